// Stand-in for the inside-guide SDK's GuideConfig: the guide page of the promoted app.
package unnamed;

public class GuideConfig {
    private String pageName;

    public String getPageName() {
        return pageName;
    }
}

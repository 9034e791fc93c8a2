/*
 * Mutable holder of request fields; all of them are public Strings that start out null.
 */
package unnamed;

public class RequestParams {
    public String adId;
    public String slotId;
    public String userId;
    public String sceneId;
    public String sign;
    public String nickName;
    public String headImgUrl;
}

// Stand-in for the inside-guide SDK's InsideGuideService (c.x.s): only its log tag is used.
package c.x.s;

public class InsideGuideService {
    public static final String TAG = "InsideGuideService";
}

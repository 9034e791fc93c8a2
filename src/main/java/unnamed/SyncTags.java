/*
 * Holds one shared tag string constant.
 */
package unnamed;

public class SyncTags {
    public final static String TAG = TextDecoder.decode("");
}

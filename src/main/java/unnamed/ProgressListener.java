/*
 * Single-method callback that receives a current and a total byte count each time it is invoked.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(long currentBytes, long totalBytes);
}

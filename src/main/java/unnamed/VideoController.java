/*
 * Playback controls for a video: mute, start, pause, replay and stop.
 */
package unnamed;

public interface VideoController {
    void setMuted(boolean muted);
    void startVideo();
    void pauseVideo();
    void replay();
    void stopVideo();
}

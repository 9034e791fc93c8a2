/*
 * Watches system volume-change broadcasts and reports the current music-stream volume to a single
 * listener. register creates a receiver and registers it on the stored context. The receiver holds
 * the monitor through a weak reference and, for each matching broadcast, reads the volume from the
 * monitor's AudioManager. A listener must be set through setListener before any callback can fire.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

public class VolumeChangeMonitor {
    private static final String LOG_TAG = "ALIVE3." + VolumeChangeMonitor.class.getSimpleName();

    public VolumeChangeListener listener;
    public VolumeChangeReceiver receiver;
    public Context context;

    public AudioManager audioManager;

    @SuppressLint("WrongConstant")
    public VolumeChangeMonitor(Context context) {
        this.context = context;
        // The AudioManager is taken from the application context, while the receiver is registered
        // on the context passed in.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void register() {
        // Each call creates and registers a new receiver and replaces the stored one.
        receiver = new VolumeChangeReceiver(this);
        IntentFilter totalFilter = new IntentFilter();
        String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
        totalFilter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(receiver, totalFilter);
    }

    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public static class VolumeChangeReceiver extends BroadcastReceiver {

        /**
         * The weak reference lets the monitor be collected even while the receiver stays
         * registered, and after that broadcasts are ignored.
         */
        public WeakReference<VolumeChangeMonitor> monitorRef;

        public VolumeChangeReceiver(VolumeChangeMonitor monitor) {
            this.monitorRef = new WeakReference<>(monitor);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics helper is notified of every broadcast before any filtering.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
            String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                // If the extra is missing, the stream type becomes -1, so only broadcasts that
                // name STREAM_MUSIC go further.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    VolumeChangeMonitor monitor = monitorRef.get();
                    if (monitor != null && monitor.listener != null) {
                        // The value stays -1 when there is no AudioManager, and the check below
                        // then blocks the callback, so only volumes of 0 or more are reported.
                        int currVolume = -1;
                        if (monitor.audioManager != null) {
                            currVolume = monitor.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                        if (!(currVolume < 0)) {
                            monitor.listener.onVolumeChanged(currVolume);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the music-stream volume as the AudioManager reports it, at most once per matching
     * broadcast.
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}

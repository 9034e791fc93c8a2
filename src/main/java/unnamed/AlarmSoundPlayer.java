/*
 * Plays a bundled raw audio clip on the music stream when playAlarm is called, restarting it from
 * the beginning at most once every 30 seconds. The constructor gets the audio and power services
 * and records the stream's maximum volume. Each playAlarm reads the current stream volume, and
 * adjustVolume turns it into a player volume stored in volumeLevel. One lazily created MediaPlayer
 * is reused across calls, and a call inside the 30-second window only re-applies the volume to a
 * clip that is still playing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.elravo.noahkeeplive.R;

/**
 * 每 30 秒最多从头播放一次音频
 */
public class AlarmSoundPlayer implements KeepAliveListener {

    private static final String TAG = "ALIVE3." + AlarmSoundPlayer.class.getSimpleName();
    public Context context;
    public AudioManager audioManager;
    public PowerManager powerManager;
    /**
     * 最大音量
     */
    public int maxVolume;
    /**
     * Time of the last restart in milliseconds; starting at 0 sends the first call straight to
     * playback.
     */
    public long lastPlayTime = 0;
    public MediaPlayer mediaPlayer;
    /**
     * Stays at 0 until adjustVolume receives a positive stream volume.
     */
    public float volumeLevel = 0;

    @SuppressLint("WrongConstant")
    public AlarmSoundPlayer(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If either service is missing, maxVolume stays 0 and the failure is only printed.
        if (audioManager != null && powerManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } else {
            try {
                throw new Exception("get service failed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据手机当前音量计算播放音量
     */
    public final void adjustVolume(int audioVolume) {
        // A volume of 0 leaves volumeLevel as it was.
        if (audioVolume > 0) {
            // With maxVolume 15 and volume 15, p is 1.0, so percent is 4 and the level is 4/15/15
            // ≈ 0.018. With volume 12, p is 0.8, so percent is 4.5 and the level is 4.5/15/12 =
            // 0.025.
            float p = 1.0f * audioVolume / maxVolume;
            float percent;
            if (p > 0.93333334f) {
                percent = 4f;
            } else if (p > 0.73333335f) {
                percent = 4.5f;
            } else {
                percent = 8f;
            }
            volumeLevel = percent / (float)maxVolume / (float)audioVolume;
        }
    }

    @Override
    public void playAlarm() {

        long limitTime = 30L * 1000;

        // Inside the window the clip is not restarted; only a clip that is still playing gets its
        // volume refreshed.
        if (lastPlayTime + limitTime > System.currentTimeMillis()) {

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                adjustVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                mediaPlayer.setVolume(volumeLevel, volumeLevel);

            }
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.m1);
            mediaPlayer.setLooping(false);
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // 直接获取手机当前音量
        int audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        adjustVolume(audioVolume);

        mediaPlayer.setVolume(volumeLevel, volumeLevel);
        mediaPlayer.setLooping(false);

        mediaPlayer.start();

        // Stamped after start, so the next 30-second window counts from this restart.
        lastPlayTime = System.currentTimeMillis();
    }

}

/*
 * Keeps MediaPlayers in a map keyed by URL and hands file caching to AudioDownloader. play builds
 * an AudioPlayer, sets its audio output by API level, sets the data source and starts asynchronous
 * preparation. It then stores the player in the map and schedules a ReleaseTask on the UI thread
 * for five minutes later, which removes that URL's entry. preload, isCached, getLocalPath,
 * releaseAll and clearCache pass straight through to AudioDownloader.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayerManager {

    public static final String TAG = TextDecoder.decode("");

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    public static final int RELEASE_DELAY_MS = 5 * 60 * 1000;

    private static SoundPlayerManager instance;

    // key = url, value = preparedAudioPlayer
    private Map<String, MediaPlayer> audios;
    /**
     * A subdirectory of the app cache directory, created in the constructor if it does not exist.
     */
    private File cacheDir;

    /**
     * The first context passed in builds the instance; contexts passed on later calls are ignored.
     */
    public static SoundPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayerManager(context);
        }
        return instance;
    }

    private SoundPlayerManager(Context context) {
        String cacheDirPath = context.getCacheDir().getAbsolutePath();
        cacheDir = new File(cacheDirPath, TextDecoder.decode(""));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        audios = new HashMap<>();
    }

    /**
     * 播放音频
     */
    public void play(Context context, String url) {
        final MediaPlayer mediaPlayer = new AudioPlayer();
        // API 21 and above use AudioAttributes with the movie content type; older levels fall back
        // to STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder attr = new AudioAttributes.Builder();
            attr.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);
            mediaPlayer.setAudioAttributes(attr.build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Set to false when setDataSource throws IOException; in that case nothing is prepared,
        // stored or scheduled.
        boolean b = true;
        try {
            Uri uri = Uri.parse(url);
            Log.i(null, TextDecoder.decode("") + uri);
            mediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            b = false;
        }

        if (b) {
            mediaPlayer.prepareAsync();
            // A second play with the same URL replaces the stored player. Each scheduled task
            // removes whatever entry that URL maps to when the task runs.
            audios.put(url, mediaPlayer);

            ThreadUtils.runInUIThreadDelayed(new ReleaseTask(url), RELEASE_DELAY_MS);
        }
    }

    /**
     * Returns the removed player, or null when the URL has no entry.
     */
    public MediaPlayer removePlayer(String url) {
        if (audios.containsKey(url)) {
            return audios.remove(url);
        } else {
            return null;
        }
    }

    public boolean hasPlayer(String url) {
        return audios.containsKey(url);
    }

    public void preload(String url) {
        LogUtils.logi(null, TextDecoder.decode("") + url);
        // The callback is empty, so the download result is ignored.
        AudioDownloader.download(url, AudioDownloader.getDownloadTarget(url), result -> {
        });
    }

    public boolean isCached(String url) {
        // A URL counts as cached only when the file at AudioDownloader's path both exists and is
        // readable.
        final String destFile = AudioDownloader.getCachedPath(url);
        final File file = new File(destFile);
        return file.exists() && file.canRead();
    }

    /**
     * Removes only the map entry for the URL.
     */
    public void releasePlayer(String url) {
        audios.remove(url);
    }

    public void releaseAll() {
        LogUtils.logw(null, TextDecoder.decode(""));
        AudioDownloader.releaseAll();
    }

    public String getLocalPath(final String url) {
        return AudioDownloader.getCachedPath(url);
    }

    /**
     * 清理资源
     */
    public void clearCache() {
        LogUtils.logw(null, TextDecoder.decode(""));
        AudioDownloader.clearCache();
    }

    /**
     * 释放资源的任务
     */
    public final class ReleaseTask implements Runnable {
        private final String url;

        public ReleaseTask(String url) {
            this.url = url;
            LogUtils.logi(null, TextDecoder.decode(""));
        }

        @Override
        public void run() {
            LogUtils.logi(null, TextDecoder.decode(""));
            releasePlayer(url);
        }
    }

}

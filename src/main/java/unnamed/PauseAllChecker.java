/*
 * Polls once per second on its own HandlerThread for a marker file in the app cache directory.
 * When the marker is present, it asks the download IPC service to pause all tasks and then deletes
 * the marker. createMarker requests a pause from any code in the app without a service reference,
 * and deleteMarker clears the request. start3 must run before stop, because stop uses the thread
 * and handler that start3 creates.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCService;

import java.io.File;
import java.io.IOException;

public class PauseAllChecker implements Handler.Callback {
    private final IFileDownloadIPCService service;
    /**
     * Cached lazily by getMarkerFile and shared by the static methods and every instance.
     */
    private static File markerFile;
    private final static String MARKER_FILE_NAME = ".filedownloader_pause_all_marker.b";
    private final static int MSG_CHECK = 0;
    private final static Long CHECK_INTERVAL_MS = 1000L;
    private HandlerThread checkThread;
    private Handler checkHandler;


    public PauseAllChecker(IFileDownloadIPCService service) {
        this.service = service;
    }

    public static void deleteMarker() {
        final File markerFile = getMarkerFile();
        if (markerFile.exists()) {
            final boolean deleted = markerFile.delete();
            FileDownloadLog.d(PauseAllChecker.class, "delete marker file " + deleted);
        }
    }

    public static void createMarker() {
        final File markerFile = getMarkerFile();
        // Creates the cache directory if it is absent, so createNewFile does not fail for a
        // missing parent.
        if (!markerFile.getParentFile().exists()) {
            markerFile.getParentFile().mkdirs();
        }

        // An existing marker means a pause is already pending, so the file is left as it is.
        if (markerFile.exists()) {
            FileDownloadLog.w(PauseAllChecker.class, "marker file " + markerFile.getAbsolutePath() + " exists");
            return;
        }

        try {
            final boolean created = markerFile.createNewFile();
            FileDownloadLog.d(PauseAllChecker.class, "create marker file" + markerFile.getAbsolutePath() + " " + created);

        } catch (IOException e) {
            FileDownloadLog.e(PauseAllChecker.class, e, "create marker file failed");
        }

    }

    private static boolean markerExists() {
        return getMarkerFile().exists();
    }

    /**
     * The app context from FileDownloadHelper must be available before the first call, because the
     * path is built from its cache directory.
     */
    private static File getMarkerFile() {
        if (markerFile == null) {
            final Context context = FileDownloadHelper.getAppContext();
            markerFile = new File(context.getCacheDir() + File.separator + MARKER_FILE_NAME);
        }

        return markerFile;
    }

    public void stop() {
        checkHandler.removeMessages(MSG_CHECK);
        checkThread.quit();
    }

    public void start3() {
        checkThread = new HandlerThread("PauseAllChecker");

        checkThread.start();

        checkHandler = new Handler(checkThread.getLooper(), this);
        checkHandler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL_MS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The marker is deleted in finally, so a failed remote call does not trigger another pause
        // attempt on every later tick.
        if (markerExists()) {
            try {
                service.pauseAllTasks();
            } catch (RemoteException e) {
                FileDownloadLog.e(this, e, "pause all failed");
            } finally {
                deleteMarker();
            }
        }

        // Each handled message schedules the next one, giving a steady one-second loop until stop
        // removes the pending message.
        checkHandler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL_MS);
        return true;

    }


}

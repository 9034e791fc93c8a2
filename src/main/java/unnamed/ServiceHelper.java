/*
 * Connects to a service in another package whose names come from EncodedStrings. buildIntent first
 * tries to start a companion service in that package, then returns the intent the base connector
 * uses. buildResult reads a value from the returned binder and records whether the package is
 * installed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ServiceHelper extends BaseServiceConnector {

    public ServiceHelper(Context context) {
        super(context);
    }

    @Override
    public Intent buildIntent() {
        launchService();

        Intent intent = new Intent();
        intent.setClassName(EncodedStrings.get(138), EncodedStrings.get(140));
        intent.setAction(EncodedStrings.get(144));
        intent.putExtra(EncodedStrings.get(142), extraValue);
        return intent;
    }

    /* 启动或初始化 service */
    private void launchService() {
        try {
            Intent intent = new Intent();
            intent.setClassName(EncodedStrings.get(138), EncodedStrings.get(139));
            intent.setAction(EncodedStrings.get(141));
            intent.putExtra(EncodedStrings.get(142), extraValue);
            intent.putExtra(EncodedStrings.get(143), true);
            // startService returns a non-null ComponentName when a matching service was found;
            // either way the method ends, and exceptions are only logged.
            if (context.startService(intent) != null) {
                return;
            }
        } catch (Throwable e) {
            DebugLogger.getInstance().log(e);
        }
    }

    /**
     * Installed means getPackageInfo did not throw; any exception, such as a missing package,
     * yields false.
     */
    private boolean isPackageInstalled() {
        boolean isPackageInstalled = false;
        try {
            context.getPackageManager().getPackageInfo(EncodedStrings.get(138), 0);
            isPackageInstalled = true;
        } catch (Exception e) {
        }
        return isPackageInstalled;
    }

    @Override
    public BaseServiceConnector.ServiceResult buildResult(IBinder iBinder) {
        BaseServiceConnector.ServiceResult result = new BaseServiceConnector.ServiceResult();
        result.value = readFromBinder(EncodedStrings.get(69), iBinder, EncodedStrings.get(145), 3);
        // The install check runs after the binder read, so a result always has both fields set.
        result.installed = isPackageInstalled();
        return result;
    }
}

/*
 * Contract for permission flows on a FragmentActivity: showing a rationale, forwarding to settings
 * and requesting permissions, each taking a StringListCallback.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public interface PermissionRequester {
    void showRationale(FragmentActivity activity, StringListCallback callback,
                       List<String> list, boolean isRequestOnDenied);

    void onForwardToSettings(FragmentActivity activity, StringListCallback callback,
                             List<String> list, boolean isRequestOnDenied);

    void requestPermissions(FragmentActivity activity, StringListCallback callback, List<String> list);
}

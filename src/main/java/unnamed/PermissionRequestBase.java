/*
 * Base for one step in a permission-request chain driven by a PermissionX PermissionBuilder. It
 * builds a RationaleChain and a Request2 that take this step as their callback, and exposes them
 * through getViewState and getAdState. When the step finishes, it either hands control to the next
 * step in delegate or, at the end of the chain, collects the denied permissions and reports them
 * to the builder's result callback.
 */
package unnamed;

import android.Manifest;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionRequestBase implements AdRequestListener {

    public PermissionBuilder permissionBuilder;
    public AdRequestListener delegate;
    public Request2 settingsChain;
    public RationaleChain rationaleChain;

    public PermissionRequestBase(PermissionBuilder permissionBuilder) {
        this.permissionBuilder = permissionBuilder;
        rationaleChain = new RationaleChain(permissionBuilder, this);
        settingsChain = new Request2(this.permissionBuilder, this);
    }

    @Override
    public RationaleChain getViewState() {
        return rationaleChain;
    }

    @Override
    public Request2 getAdState() {
        return settingsChain;
    }

    /**
     * With no next step, merges three builder lists into the denied list. Only when OooO0o is set,
     * background location goes to the granted list if already held, or to the denied list if not.
     */
    @Override
    public void finish() {
        if (delegate != null) {
            delegate.request();
        } else {
            List<String> tempPermissions = new ArrayList<>();
            tempPermissions.addAll(permissionBuilder.OooOO0o);
            tempPermissions.addAll(permissionBuilder.OooOOO0);
            tempPermissions.addAll(permissionBuilder.OooO0o0);
            if (permissionBuilder.OooO0o) {
                if (PermissionXUtils.isGranted(permissionBuilder.OooO00o, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    permissionBuilder.OooOO0O.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                } else {
                    tempPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
            }
            if (permissionBuilder.OooOOOo != null) {
                // True only when the merged denied list is empty; for example, one leftover
                // permission makes it false.
                boolean allGranted = tempPermissions.isEmpty();
                // Copied into a new list for the callback, while deniedList is the same list built
                // above, not a copy.
                List<String> grantedList = new ArrayList<>(permissionBuilder.OooOO0O);
                List<String> deniedList = tempPermissions;
                permissionBuilder.OooOOOo.onResult(allGranted, grantedList, deniedList);
            }
        }

    }


}

/*
 * A permission-request step. It splits permissionBuilder.OooO0Oo into permissions already granted,
 * which are added to OooOO0O, and ones still refused. With none refused it finishes at once.
 * Otherwise, if OooO0oO is set and a handler is present, it hands the refused list to that handler
 * a single time; if not, it passes the whole list back to the builder. onResult merges newly
 * granted permissions into OooOO0O before passing the combined set back.
 */
package unnamed;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequest extends PermissionRequestBase {

    public PermissionRequest(PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void onResult(List<String> grantedList) {
        // Copying into a HashSet drops duplicates, so a permission already in OooOO0O and in
        // grantedList appears once.
        Set<String> tempSet = new HashSet<>(permissionBuilder.OooOO0O);
        tempSet.addAll(grantedList);
        permissionBuilder.OooOO0O(tempSet, this);
    }

    @Override
    public void request() {
        List<String> refusedPermissionList = new ArrayList<>();
        for (String permission : permissionBuilder.OooO0Oo) {
            if (PermissionXUtils.isGranted(permissionBuilder.OooO00o, permission)) {
                permissionBuilder.OooOO0O.add(permission);
            } else {
                refusedPermissionList.add(permission);
            }
        }

        if (refusedPermissionList.isEmpty()) {
            finish();
        } else {
            if (permissionBuilder.OooO0oO
                    && (permissionBuilder.OooOOo0 != null || permissionBuilder.OooOOo != null)) {
                // Clearing the flag means a later request for this builder skips this branch and
                // goes straight to OooOO0O, after the refused names are added to OooOO0o.
                permissionBuilder.OooO0oO = false;
                permissionBuilder.OooOO0o.addAll(refusedPermissionList);
                // When both handlers are set, OooOOo is used and OooOOo0 is ignored.
                if (permissionBuilder.OooOOo != null) {
                    permissionBuilder.OooOOo.handle(
                            rationaleChain, refusedPermissionList, true);
                } else {
                    permissionBuilder.OooOOo0.OooO00o(rationaleChain, refusedPermissionList);
                }
            } else {
                // Passes the full OooO0Oo list, including permissions already found granted, not
                // just the refused ones.
                permissionBuilder.OooOO0O(permissionBuilder.OooO0Oo, this);
            }
        }
    }


}

/*
 * Immutable result for one permission: its name, whether it was granted, and whether a rationale
 * should be shown, which RxPermissionChecker sets only for denied permissions.
 */
package unnamed;

public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}

/*
 * Holds a PermissionEvents target; attach stores it, then calls onAttached for subclass setup.
 */
package unnamed;

public abstract class BaseController {

    public PermissionEvents target;

    public void attach(PermissionEvents target) {
        this.target = target;
        onAttached();
    }

    public abstract void onAttached();

    public abstract void onDetached();
}

/*
 * Immutable value holding a setting's name, path and enabled flag, all set once by the constructor
 * and read through getters.
 */
package unnamed;

public class SettingItem {

    private String name;
    private String path;
    private boolean enabled;

    public SettingItem(String name, String path, boolean enabled) {
        this.name = name;
        this.path = path;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Value object that pairs a key and a value with mode and version numbers and compares all four
 * fields.
 */
package unnamed;

import android.os.Build;

public class VersionedKey {

    public final String key;
    public final String value;
    /**
     * mode and version are mutable but take part in equals and hashCode, so changing them after
     * use as a hash key makes the entry unfindable.
     */
    public int mode;
    public int version;

    public VersionedKey(String key, String value) {
        this.key = key;
        this.value = value;
        // mode becomes 3 on API 24 and above and otherwise keeps its default of 0; version always
        // starts at 1.
        if (Build.VERSION.SDK_INT >= 24) {
            this.mode = 3;
        }

        this.version = 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VersionedKey)) return false;
        VersionedKey versionedKey = (VersionedKey) obj;
        if (this.mode != versionedKey.mode) return false;
        if (this.version != versionedKey.version) return false;
        if (this.key != null ? !this.key.equals(versionedKey.key) : versionedKey.key != null)
            return false;
        return this.value != null ? this.value.equals(versionedKey.value) : versionedKey.value == null;
    }

    @Override
    public int hashCode() {
        // Null key or value adds 0, and each field is folded in with the factor 31, which keeps
        // hashCode consistent with equals.
        int result = this.key != null ? this.key.hashCode() : 0;
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        result = 31 * result + this.mode;
        result = 31 * result + this.version;
        return result;
    }
}

/*
 * Collects name/value parameters into three lists (primary, secondary and tertiary) across a tree
 * of groups. Only the root group, the one built with a null parent, creates the lists. Each add
 * method on a child forwards up the parent chain, so all items land in the root's lists.
 * Subclasses give the tag and can override the prefix, the suffix and isEnabled. readStaticFields
 * reads a library's version from two static fields by reflection.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ParamGroup {
    /**
     * A null parent makes this group the root. A non-null parent makes it a child that forwards
     * every add.
     */
    private final ParamGroup parent;

    /**
     * Only the root gets these lists; in a child group all three stay null. Example: a
     * grandchild's addPrimaryItem calls its parent, which calls the root, and the root appends to
     * its own list.
     */
    public List<ParamItem> primaryItems;
    public List<ParamItem> secondaryItems;
    public List<ParamItem> tertiaryItems;

    public String getPrefix() {
        return "";
    }

    public String getSuffix() {
        return "";
    }

    /**
     * Defaults to false, so subclasses must override it to report themselves as enabled.
     */
    public boolean isEnabled(Context ctx) {
        return false;
    }

    public abstract String getTag();

    public abstract void initialize(Context ctx);

    public ParamGroup(ParamGroup parent) {
        this.parent = parent;
        if (parent == null) {
            primaryItems = new ArrayList<>();
            secondaryItems = new ArrayList<>();
            tertiaryItems = new ArrayList<>();
        }
    }

    // 以标签为键添加值，有后缀时附加后缀
    public void addSecondaryTagged(String value) {
        // Empty or null values are dropped, so no secondary item is added for them.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (TextUtils.isEmpty(getSuffix())) {
            addSecondaryItem(getTag(), value);
        } else {
            // When a suffix exists, the value becomes the value, then the decoded text, then the
            // suffix, all stored under getTag().
            addSecondaryItem(getTag(), value + TextDecoder.decode("") + getSuffix());
        }
    }

    // 以给定键添加主数据，有后缀时附加后缀
    public void addPrimaryTagged(String value) {
        // The given value becomes the item's name, and the stored value is decoded text. Unlike
        // addSecondaryTagged, empty input is not skipped.
        if (TextUtils.isEmpty(getSuffix())) {
            addPrimaryItem(value, TextDecoder.decode(""));
        } else {
            addPrimaryItem(value, TextDecoder.decode("") + getSuffix());
        }
    }

    // 添加主数据，有父节点时交给父节点记录
    public void addPrimaryItem(String key, String value) {
        if (parent == null) {
            // The root appends items in call order and does not check for duplicate names.
            ParamItem primary = new ParamItem();
            primary.name = key;
            primary.value = value;
            primaryItems.add(primary);
        } else {
            parent.addPrimaryItem(key, value);
        }
    }

    // 添加次要数据，有父节点时交给父节点记录
    public void addSecondaryItem(String key, String value) {
        if (parent == null) {
            ParamItem secondary = new ParamItem();
            secondary.name = key;
            secondary.value = value;
            secondaryItems.add(secondary);
        } else {
            parent.addSecondaryItem(key, value);
        }
    }

    // 添加第三类数据，有父节点时交给父节点记录
    public void addTertiaryItem(String key, String value) {
        if (parent == null) {
            ParamItem tertiary = new ParamItem();
            tertiary.name = key;
            tertiary.value = value;
            tertiaryItems.add(tertiary);
        } else {
            parent.addTertiaryItem(key, value);
        }
    }

    // 添加带级别的第三类数据，有父节点时交给父节点记录
    public void addLeveledTertiaryItem(String key, int level, String value) {
        if (parent == null) {
            ParamItem tertiary = new ParamItem();
            tertiary.name = key;
            // Unlike addTertiaryItem, this also records a level.
            tertiary.level = level;
            tertiary.value = value;
            tertiaryItems.add(tertiary);
        } else {
            parent.addLeveledTertiaryItem(key, level, value);
        }
    }

    /**
     * Reads the static version code and name fields of a library class.
     *
     * @param clsName class holding the version fields
     * @return the version record, or null if the fields can't be read
     */
    public LibraryInfo.VersionRecord readStaticFields(String clsName) {
        LibraryInfo.VersionRecord versionRecord = new LibraryInfo.VersionRecord();
        try {
            Class<?> cls = Class.forName(clsName);
            // Both field names are fixed, so a library whose class lacks either field makes the
            // lookup throw.
            Field codeField = cls.getDeclaredField(TextDecoder.decode(""));
            Field nameField = cls.getDeclaredField(TextDecoder.decode(""));
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            // A null receiver is used, which works only because both fields are static.
            Object codeVal = codeField.get(null);
            Object nameVal = nameField.get(null);
            // A field holding the wrong type throws ClassCastException here, which is caught like
            // any other failure below.
            versionRecord.code = (Integer) codeVal;
            versionRecord.name = (String) nameVal;
            return versionRecord;
        } catch (Exception ignored) {
        }
        // Any failure (a missing class or field, access, or a wrong type) returns null and
        // discards the partly filled record.
        return null;
    }
}

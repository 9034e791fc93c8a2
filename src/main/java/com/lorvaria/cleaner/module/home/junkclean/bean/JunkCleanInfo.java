/*
 * Mutable entry holding a junk category, a display name and an icon resource, all filled through
 * setters after no-argument construction. Until set, type and name are null and icon is 0.
 */
package com.lorvaria.cleaner.module.home.junkclean.bean;

import com.lorvaria.cleaner.module.home.junkclean.IJunkType;

public class JunkCleanInfo {
    private IJunkType type;
    private String name;
    private int icon;

    public IJunkType getType() {
        return type;
    }

    public void setType(IJunkType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

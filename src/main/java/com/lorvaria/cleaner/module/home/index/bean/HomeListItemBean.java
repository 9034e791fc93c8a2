/*
 * Immutable pair of a display title and an icon resource id, which HomeListItemView.bind puts on
 * screen.
 */
package com.lorvaria.cleaner.module.home.index.bean;

public class HomeListItemBean {
    public final String title;
    public final int icon;

    public HomeListItemBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}

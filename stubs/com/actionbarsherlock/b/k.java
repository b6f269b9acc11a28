/*
 * Stand-in for the action bar library's submenu (short name k), handing on to
 * android.view.SubMenu.
 */
package com.actionbarsherlock.b;

import android.view.SubMenu;

public class k {

    private final SubMenu subMenu;

    public k(SubMenu subMenu) {
        this.subMenu = subMenu;
    }

    /** setIcon. */
    public k d(int iconRes) {
        subMenu.setIcon(iconRes);
        return this;
    }

    /** getItem. */
    public h u() {
        return new h(subMenu.getItem());
    }

    /** add. */
    public h a(int groupId, int itemId, int order, int titleRes) {
        return new h(subMenu.add(groupId, itemId, order, titleRes));
    }
}

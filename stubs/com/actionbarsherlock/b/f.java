/*
 * Stand-in for the action bar library's menu (short name f), handing on to android.view.Menu.
 */
package com.actionbarsherlock.b;

import android.view.Menu;
import android.view.MenuItem;

public class f {

    private final Menu menu;

    public f(Menu menu) {
        this.menu = menu;
    }

    /** findItem. */
    public h b(int id) {
        MenuItem item = menu.findItem(id);
        return item == null ? null : new h(item);
    }

    /** add. */
    public h a(int groupId, int itemId, int order, int titleRes) {
        return new h(menu.add(groupId, itemId, order, titleRes));
    }

    /** addSubMenu. */
    public k b(int groupId, int itemId, int order, int titleRes) {
        return new k(menu.addSubMenu(groupId, itemId, order, titleRes));
    }
}

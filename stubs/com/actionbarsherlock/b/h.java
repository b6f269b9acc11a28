/*
 * Stand-in for the action bar library's menu item (short name h), handing on to
 * android.view.MenuItem.
 */
package com.actionbarsherlock.b;

import android.view.MenuItem;
import android.view.View;

public class h {

    private final MenuItem item;

    public h(MenuItem item) {
        this.item = item;
    }

    /** setIcon. */
    public h a(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    /** setShowAsAction. */
    public void b(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    /** setVisible. */
    public h a(boolean visible) {
        item.setVisible(visible);
        return this;
    }

    /** getItemId. */
    public int b() {
        return item.getItemId();
    }

    /** setActionView. */
    public h a(View view) {
        item.setActionView(view);
        return this;
    }

    /** setOnActionExpandListener. */
    public h a(MenuItem.OnActionExpandListener listener) {
        item.setOnActionExpandListener(listener);
        return this;
    }
}

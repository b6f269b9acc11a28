/*
 * Stand-in for the action bar library's activity (short name h): a plain android.app.Activity,
 * whose own action bar serves the app.
 */
package com.actionbarsherlock.a;

import android.app.Activity;

public class h extends Activity {

    /** Invalidates the options menu. */
    public void c() {
        invalidateOptionsMenu();
    }
}

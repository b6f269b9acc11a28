/*
 * Stand-in for the action bar library's menu inflater (short name g), holding an
 * android.view.MenuInflater.
 */
package com.actionbarsherlock.b;

import android.view.MenuInflater;

public class g {

    final MenuInflater inflater;

    public g(MenuInflater inflater) {
        this.inflater = inflater;
    }
}

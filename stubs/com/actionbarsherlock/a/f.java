/*
 * Stand-in for the action bar library's dialog fragment (short name f): an
 * android.app.DialogFragment whose dialog comes from c(Bundle).
 */
package com.actionbarsherlock.a;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

public class f extends DialogFragment {

    /** onCreateDialog. */
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    public Activity g() {
        return getActivity();
    }

    public Activity B() {
        return getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}

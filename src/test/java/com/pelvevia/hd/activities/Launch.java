package com.pelvevia.hd.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import org.robolectric.Robolectric;

/** Starts the app as its launcher does, and waits for its version check to end. */
public final class Launch {

    public static PagerTabMainActivity start(Intent intent) throws InterruptedException {
        PagerTabMainActivity activity = Robolectric.buildActivity(PagerTabMainActivity.class, intent).setup().get();
        activity.versionCheck.join();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment tab(PagerTabMainActivity activity, int index) {
        return activity.getFragmentManager().findFragmentByTag("tab" + index);
    }

    /** Selects an item of the options menu that the shown tab has put up; false if it has none. */
    public static boolean clickMenu(PagerTabMainActivity activity, int id) {
        idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu.findItem(id) == null) {
            return false;
        }
        menu.performIdentifierAction(id, 0);
        idle();
        return true;
    }
}

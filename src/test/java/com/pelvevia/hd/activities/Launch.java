package com.pelvevia.hd.activities;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** The options menu that the window built and shows in the action bar. */
    public static Menu optionsMenu(PagerTabMainActivity activity) {
        idle();
        Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
        return ReflectionHelpers.getField(panel, "menu");
    }

    /** Selects an item of the options menu that the shown tab has put up; false if it has none. */
    public static boolean clickMenu(PagerTabMainActivity activity, int id) {
        Menu menu = optionsMenu(activity);
        if (menu.findItem(id) == null) {
            return false;
        }
        menu.performIdentifierAction(id, 0);
        idle();
        return true;
    }
}

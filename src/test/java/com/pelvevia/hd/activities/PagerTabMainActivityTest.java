/*
 * Starts the main activity under Robolectric and checks the three tabs and their starting state,
 * and a dashboard button that opens its site. It also checks the version check against a local
 * HTTP server, both buttons of the update dialog, the settings check box, shared text, and the
 * help and exit menu items. Preferences are read straight from the "pref" file.
 */
package com.pelvevia.hd.activities;

import static com.pelvevia.hd.activities.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.ui.DashboardFragment;
import com.pelvevia.hd.ui.DownloadedFragment;
import com.pelvevia.hd.ui.LinkFragment;
import com.pelvevia.hd.ui.UpdateDialogFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PagerTabMainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startOpensThreeTabsAndADashboardButtonOpensItsSite() throws Exception {
        PagerTabMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        System.out.println("Opened " + activity.getClass().getSimpleName() + " with tabs "
                + activity.getActionBar().getTabAt(0).getText() + ", " + activity.getActionBar().getTabAt(1).getText()
                + ", " + activity.getActionBar().getTabAt(2).getText());
        assertTrue(tab(activity, 0) instanceof DashboardFragment);
        assertTrue(tab(activity, 1) instanceof LinkFragment);
        assertTrue(tab(activity, 2) instanceof DownloadedFragment);
        // Adding the first action-bar tab selects it, so once start has idled the looper, only the
        // dashboard is shown.
        assertFalse(tab(activity, 0).isHidden());
        assertTrue(tab(activity, 1).isHidden() && tab(activity, 2).isHidden());
        // onCreate is expected to have made both folders.
        assertTrue(new File(LinkFragment.appDir).isDirectory());
        assertTrue(new File(LinkFragment.imageDir).isDirectory());

        // hs_break is a dashboard button; its click should select the browser tab and load the
        // address that R.string.breakv holds.
        activity.findViewById(R.id.hs_break).performClick();
        idle();
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        assertFalse(tab(activity, 1).isHidden());
        assertTrue(tab(activity, 0).isHidden());
        WebView page = (WebView) activity.findViewById(R.id.wv);
        assertEquals(context.getString(R.string.breakv), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void versionCheckAgainstTheServerStoresNeedUpdateAndRegisters() throws Exception {
        // The server listens on the port of the api_server address, so the version check's
        // requests reach it.
        int port = Uri.parse(context.getString(R.string.api_server)).getPort();
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The server reports version 9.9, which the test treats as newer than the app, so
        // needupdate, register and the update dialog are all expected.
        HttpServer server = ApiServer.start(port, "9.9");
        try {
            PagerTabMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
            // start joins the check thread and idles the looper, so the preferences and the dialog
            // are settled before these reads.
            assertTrue(pref.getBoolean("needupdate", false));
            assertTrue(pref.getBoolean("register", false));
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
        } finally {
            server.stop(0);
        }
        // A server reporting 1.0 should clear needupdate; the default of true in getBoolean makes
        // the assert fail if the key is missing.
        server = ApiServer.start(port, "1.0");
        try {
            PagerTabMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
            assertFalse(pref.getBoolean("needupdate", true));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updateDialogOpensTheDownloadPageOrTheMarketListing() throws Exception {
        PagerTabMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "update");
        idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button is expected to open an http download page.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://"));

        dialog = new UpdateDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "update");
        idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button is expected to open the app's market listing.
        assertEquals("market://details?id=com.pelvevia.hd.activity", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsChangesTheSkipChoice() {
        // commit writes at once, so the stored choice is in place before Settings reads it.
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("skipMessage", "checked").commit();
        Settings settings = Robolectric.setupActivity(Settings.class);
        CheckBox skip = (CheckBox) settings.findViewById(R.id.skip);
        assertTrue(skip.isChecked());
        // performClick toggles the box, and the listener stores the new choice straight away.
        skip.performClick();
        assertEquals("NOT checked", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("skipMessage", ""));
    }

    @Test
    public void sharedTextLoadsInTheBrowser() throws Exception {
        String link = "http://www.dailymotion.com/video/x2shared";
        // Shared text with no data URI still selects the browser tab, and the link itself should
        // be loaded.
        PagerTabMainActivity activity = start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link));
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        WebView page = (WebView) activity.findViewById(R.id.wv);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void helpOpensTheHelpScreenAndExitCloses() throws Exception {
        PagerTabMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // The browser tab is selected first, because clickMenu finds only the items the shown tab
        // puts up.
        activity.getActionBar().setSelectedNavigationItem(1);
        // Item 5 is expected to start Help, and item 2 to finish the main activity.
        assertTrue(clickMenu(activity, 5));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Help.class.getName(), help.getComponent().getClassName());
        Help screen = Robolectric.buildActivity(Help.class, help).setup().get();
        assertNotNull(screen.findViewById(android.R.id.content));

        assertTrue(clickMenu(activity, 2));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Exercises the browser tab of the main activity under Robolectric. Before each test, openBrowser
 * starts the activity, selects tab 1 and keeps its LinkFragment and web view in fields. The tests
 * then drive the fragment through its WebView clients, options menu items, the hidden page's
 * JavaScript bridge and its dialogs. The helpers feed page titles and HTML and then pump the main
 * looper so that posted work runs. Background work is awaited by loops that idle, sleep 20 ms and
 * retry up to 250 times, about five seconds in all.
 */
package com.pelvevia.hd.ui;

import static com.pelvevia.hd.activities.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelvevia.hd.activities.PagerTabMainActivity;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.utilities.AppUtils;
import com.pelvevia.hd.utilities.StringConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkFragmentTest {

    /**
     * Several tests compare this address with the last loaded URL, so the fragment must load it
     * unchanged.
     */
    private static final String VIDEO = "http://www.dailymotion.com/video/x7abc";
    private final Context context = RuntimeEnvironment.getApplication();
    private PagerTabMainActivity activity;
    private LinkFragment browser;
    private WebView page;

    @Before
    public void openBrowser() throws Exception {
        activity = start(new Intent(Intent.ACTION_MAIN));
        // Selecting navigation item 1 before looking up tab 1 puts the browser tab in front.
        // idle() then runs work posted by that selection before any test step begins.
        activity.getActionBar().setSelectedNavigationItem(1);
        browser = (LinkFragment) tab(activity, 1);
        page = browser.getPageView();
        idle();
    }

    /**
     * Returns the resource string itself. Some of these resources are toast texts and others are
     * page addresses, such as the start page and the error pages.
     */
    private String toast(int resId) {
        return context.getString(resId);
    }

    /** Opens a video page; its title makes the fragment check the address a second later. */
    private void openVideoPage() {
        page.loadUrl(VIDEO);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "video");
        // Idling the main looper for a full second runs the delayed address check. A shorter idle
        // would leave that check pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Calls the HtmlViewer bridge on the hidden view directly, as if the hidden page had reported
     * its HTML. The following idle() delivers whatever the fragment posts back to the main thread.
     */
    private void showHtml(String html) {
        ((JsBridge) shadowOf(browser.hiddenView).getJavascriptInterface("HtmlViewer")).showHTML(html);
        idle();
    }

    /**
     * Each round idles first, so results posted from background threads can show their dialog. The
     * latest dialog matches only if it is showing and its title equals the given one; after 250
     * misses the method throws an AssertionError naming that title.
     */
    private AlertDialog waitForDialog(String title) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString())) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Builds a result page: a file-name input holding "clip", a thumbnail image and one download
     * link per format. The link extension is the lower-cased format, so MP4 gives clip.mp4?sig=1.
     * A last "Not implemented" link is always added. A later test expects two choices for MP4 and
     * WEBM, so that link is not offered.
     */
    private static String links(String thumbnail, String... formats) {
        StringBuilder html = new StringBuilder("<input class='file-name' value='clip'><img src='" + thumbnail + "'>");
        for (String format : formats) {
            html.append("<a class='link-download' href='http://cdn.example/v/clip.").append(format.toLowerCase())
                    .append("?sig=1'>").append(format).append("</a>");
        }
        return html.append("<a class='link-download' href='http://cdn.example/x'>Not implemented</a>").toString();
    }

    @Test
    public void browserFollowsPagesAndShowsErrorPages() throws Exception {
        WebViewClient client = shadowOf(page).getWebViewClient();
        View progress = activity.findViewById(R.id.progressbar);
        client.onPageStarted(page, VIDEO, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(page, VIDEO);
        assertEquals(View.GONE, progress.getVisibility());

        // The error code decides which error page loads: a bad URL loads the error404 page, and a
        // failed host lookup loads the general error page.
        client.onReceivedError(page, WebViewClient.ERROR_BAD_URL, "bad", VIDEO);
        assertEquals(toast(R.string.error404), shadowOf(page).getLastLoadedUrl());
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host", VIDEO);
        assertEquals(toast(R.string.error), shadowOf(page).getLastLoadedUrl());

        // The client loads an ordinary URL itself and returns true.
        assertTrue(client.shouldOverrideUrlLoading(page, VIDEO));
        assertEquals(VIDEO, shadowOf(page).getLastLoadedUrl());
        // An address containing this constant is also claimed, but it is not loaded: the last URL
        // stays VIDEO and a dialog is shown instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://www.example.com/" + StringConstants.decryptFifth()));
        assertEquals(VIDEO, shadowOf(page).getLastLoadedUrl());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // With two history entries the page can go back, so the back press calls goBack once and
        // the activity does not finish.
        shadowOf(page).pushEntryToHistory(toast(R.string.dm));
        shadowOf(page).pushEntryToHistory(VIDEO);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLastPageIsLoadedAgainAtTheNextStart() {
        // A fresh activity starts on the dm page. After VIDEO is loaded and the activity is
        // destroyed, a second activity starts on VIDEO, so the last address outlives the activity.
        ActivityController<PagerTabMainActivity> first = Robolectric.buildActivity(PagerTabMainActivity.class).setup();
        assertEquals(toast(R.string.dm), shadowOf((WebView) first.get().findViewById(R.id.wv)).getLastLoadedUrl());
        ((WebView) first.get().findViewById(R.id.wv)).loadUrl(VIDEO);
        first.destroy();
        PagerTabMainActivity second = Robolectric.buildActivity(PagerTabMainActivity.class).setup().get();
        assertEquals(VIDEO, shadowOf((WebView) second.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void aVideoPageShowsDownloadAndStartsTheFetch() {
        // A page titled "home" at the mc address keeps menu item 1, the download item, hidden
        // after the one-second check.
        page.loadUrl(toast(R.string.mc));
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(optionsMenu(activity).findItem(1).isVisible());

        openVideoPage();
        idle();
        assertTrue(optionsMenu(activity).findItem(1).isVisible());
        // A video page shows the item, loads the fetch script built for VIDEO into the hidden view
        // and starts the poll timer.
        assertEquals(StringConstants.buildFetchScript(VIDEO), shadowOf(browser.hiddenView).getLastLoadedUrl());
        assertNotNull(browser.pollTimer);
    }

    @Test
    public void theHiddenPageGivesLinksNotFoundOrTimesOut() {
        openVideoPage();
        assertTrue(clickMenu(activity, 1));
        assertEquals(toast(R.string.fetching), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, browser.smoothProgress.getVisibility());
        // A "Video not found" result box sets state 2, shows links_not_found and hides the
        // progress bar.
        showHtml("<result-box class='center'>Video not found</result-box>");
        assertEquals(2, browser.state);
        assertEquals(toast(R.string.links_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, browser.smoothProgress.getVisibility());

        openVideoPage();
        // These fields are set directly, so that HTML without any result is treated as a time-out:
        // state 2, the time_out toast and a cancelled timer.
        browser.fetchRequested = true;
        browser.retries = 26;
        showHtml("<p>still working</p>");
        assertEquals(2, browser.state);
        assertEquals(toast(R.string.time_out), ShadowToast.getTextOfLatestToast());
        assertNull(browser.pollTimer);

        // HTML with download links sets state 0, keeps the HTML in pendingHtml for the next menu
        // click and stops polling.
        openVideoPage();
        String html = links("http://localhost/t.png", "MP4");
        showHtml(html);
        assertEquals(0, browser.state);
        assertEquals(html, browser.pendingHtml);
        assertNull(browser.pollTimer);
    }

    @Test
    public void downloadEnqueuesTheChosenFormatAndSavesTheThumbnail() throws Exception {
        // The download path runs only with mounted storage and an installed download provider.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installDownloadProvider();
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port. The server returns an 8×8 PNG as the thumbnail.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/t.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The thumbnail is named after the file-name value. It is deleted first so that the length
        // check shows this run wrote it.
        File thumbnail = new File(LinkFragment.imageDir, "clip.jpg");
        thumbnail.delete();
        try {
            openVideoPage();
            showHtml(links("http://localhost:" + server.getAddress().getPort() + "/t.png", "MP4", "WEBM"));
            assertTrue(clickMenu(activity, 1));
            AlertDialog choice = waitForDialog("clip");
            assertEquals(2, shadowOf(choice).getItems().length);
            // Index 1 is WEBM, the second format passed to links.
            choice.getListView().setItemChecked(1, true);
            choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(manager).getRequestCount());
            DownloadManager.Request request = null;
            // Request ids are not known, so ids are scanned from 0 until one is found. This only
            // ends because exactly one request was counted above.
            for (long id = 0; request == null; id++) {
                request = shadowOf(manager).getRequest(id);
            }
            assertEquals("http://cdn.example/v/clip.webm?sig=1", shadowOf(request).getUri().toString());
            // The destination name joins the file-name value with the chosen format's lower-cased
            // extension.
            assertTrue(shadowOf(request).getDestination().getPath().endsWith("/pelveVia/clip.webm"));
            // The thumbnail is written off the main thread, so its size is polled for up to about
            // five seconds.
            for (int i = 0; i < 250 && thumbnail.length() == 0; i++) {
                Thread.sleep(20);
            }
            assertTrue(thumbnail.length() > 0);
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void downloadWithoutLinksStorageOrDownloadManagerTellsWhy() throws Exception {
        openVideoPage();
        // Only the "Not implemented" link is present, so after the asynchronous lookup the toast
        // reads failed_to_fetch.
        showHtml(links("http://localhost/t.png"));
        assertTrue(clickMenu(activity, 1));
        for (int i = 0; i < 250 && !toast(R.string.failed_to_fetch).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(toast(R.string.failed_to_fetch), ShadowToast.getTextOfLatestToast());

        openVideoPage();
        showHtml(links("http://localhost/t.png", "MP4"));
        assertTrue(clickMenu(activity, 1));
        // Storage is not yet marked mounted here, so accepting the dialog gives the memory-card
        // toast.
        waitForDialog("clip").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Memory card not found.", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installDownloadProvider();
        // With the provider installed but disabled, the Info dialog appears. Its positive button
        // opens the app-details settings for that package. The menu click reuses pendingHtml from
        // the step before.
        activity.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertTrue(clickMenu(activity, 1));
        waitForDialog("clip").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog("Info").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
    }

    private void installDownloadProvider() {
        // A package with this name makes the provider visible to package manager lookups.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(activity.getPackageManager()).installPackage(provider);
    }

    private void enterUrl(String url) {
        // Menu item 4 opens a dialog whose view is the URL field. Its positive button submits the
        // text.
        assertTrue(clickMenu(activity, 4));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void enterUrlLoadsSupportedSitesOnly() {
        enterUrl("https://vimeo.com/m/123456");
        assertEquals("https://www.vimeo.com/m/123456", shadowOf(page).getLastLoadedUrl());
        enterUrl("www.dailymotion.com/video/x7abc");
        assertEquals(VIDEO, shadowOf(page).getLastLoadedUrl());
        enterUrl("https://www.youtube.com/watch?v=abc");
        assertEquals("Update", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        enterUrl("not a site");
        assertEquals(toast(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        assertEquals(VIDEO, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void copyLinkPutsThePageAddressOnTheClipboard() {
        page.loadUrl(VIDEO);
        // Menu item 3 copies the current page address as the first clip item.
        assertTrue(clickMenu(activity, 3));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(VIDEO, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Content has been copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNoticeOpensTheDownloadPageAndItsSkipBoxKeepsItAway() {
        AppUtils.showUpdateDialog(activity);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts an ACTION_VIEW activity.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        AppUtils.showUpdateDialog(activity);
        notice = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) notice.findViewById(R.id.skip)).setChecked(true);
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("checked", AppUtils.getStringPref("skipMessage", activity));
        AppUtils.showUpdateDialog(activity);
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void fullScreenVideoCoversTheWindowUntilHidden() {
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        // A one-element array lets the lambda record that the callback ran.
        boolean[] hidden = { false };
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // The custom view is wrapped in a FullscreenContainer added as the decor view's last
        // child. The container consumes touches, and the window is locked to portrait with
        // FLAG_FULLSCREEN set.
        View container = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(container instanceof FullscreenContainer);
        assertSame(container, video.getParent());
        assertTrue(container.onTouchEvent(null));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Hiding removes the container, calls the callback, clears the flag and restores the
        // unspecified orientation.
        chrome.onHideCustomView();
        assertNull(container.getParent());
        assertTrue(hidden[0]);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}

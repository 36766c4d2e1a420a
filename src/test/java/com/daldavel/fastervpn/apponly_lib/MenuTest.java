package com.daldavel.fastervpn.apponly_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldavel.fastervpn.Launch;
import com.daldavel.fastervpn.R;
import com.daldavel.fastervpn.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Locale;

import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final Locale LOCALE = Locale.getDefault();
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        Locale.setDefault(LOCALE);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void proxyTo(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    private static Intent started() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateItemShowsTheStoresAnswerAndOpensItsDownload() throws Exception {
        server = UpdateServer.start(0, "stubs/catalog.properties");
        proxyTo(server.getLocalPort());
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.update);
        Launch.awaitWorkers();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Version 2.0"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://download.example/vpn/fastervpn-2.apk", intent.getDataString());
        assertTrue(new APOUpdate(activity).getLastUpdateTime() > 0);
    }

    @Test
    public void latestVersionIsToldOnlyWhenAskedAndNoAnswerShowsNoUpdate() throws Exception {
        MainActivity activity = start();
        try (ServerSocket closed = new ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
        new APOUpdate(activity).runUpdate();
        Launch.awaitWorkers();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new APOUpdate(activity).getLastUpdateTime());

        server = UpdateServer.start(0, "stubs/catalog.properties");
        proxyTo(server.getLocalPort());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        new APOUpdate(activity).runUpdate();
        Launch.awaitWorkers();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(new APOUpdate(activity).getLastUpdateTime() > 0);
        new APOUpdate(activity).runUpdate(true);
        Launch.awaitWorkers();
        assertEquals("This is the latest version.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void rateItemAsksAndRateItNowOpensTheStorePage() {
        MainActivity activity = start();
        APORate rate = new APORate(activity);
        assertFalse(rate.isRated());
        shadowOf(activity).clickMenuItem(R.id.rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate Me", text(dialog, R.id.title_text));
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.daldavel.fastervpn", started().getDataString());
        assertTrue(rate.isRated());
    }

    @Test
    public void rateDialogCountsCallsTakesGivenTextAndSpeaksChinese() {
        MainActivity activity = start();
        APORate rate = new APORate(activity);
        for (int call = 1; call <= 5; call++) {
            rate.askForRateAfterTimes(2);
            assertEquals("call " + call, call >= 3 ? 1 : 0, ShadowDialog.getShownDialogs().size());
        }
        rate.showRateDialog("Please rate us");
        assertEquals("Please rate us", text(ShadowDialog.getLatestDialog(), R.id.content_text));
        Locale.setDefault(Locale.CHINESE);
        new APORate(activity).showRateDialog();
        assertEquals("邀请评价", text(ShadowDialog.getLatestDialog(), R.id.title_text));
    }

    @Test
    public void shareItemSendsTheDefaultOrGivenText() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Free & Fast VPN"));
        new APOShare(activity).shareApp("Try it");
        assertEquals("Try it", started().getStringExtra(Intent.EXTRA_TEXT));
        Locale.setDefault(Locale.CHINESE);
        new APOShare(activity).shareApp("");
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).startsWith("一款很好用的免费VPN"));
    }
}

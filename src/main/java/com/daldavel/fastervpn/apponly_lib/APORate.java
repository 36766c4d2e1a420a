/*
 * Drives an in-app rating prompt: showRateDialog builds a localized dialog whose confirm button
 * calls openRateView, which stores the current time under RateTime and opens the store page for
 * this package. isRated reads that timestamp back and reports true while it is under 30 days old.
 * askForRateAfterTimes keeps a CallTimes counter in the same preferences file so the dialog
 * appears once every few calls. Store pages are tried first as a market: URI, with a web URL used
 * when starting that intent throws.
 */
package com.daldavel.fastervpn.apponly_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.daldavel.fastervpn.R;

import java.util.Locale;

public class APORate {
    /**
     * Starts the store intents and owns the dialog; the application context below backs the
     * preferences.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Language code captured once at construction; only "zh" switches the dialog text, and the
     * code is also sent in the web fallback URL.
     */
    private String mLang;

    public APORate(Activity activity) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mLang = Locale.getDefault().getLanguage();
    }

    /**
     * Answers from the stored RateTime, so it turns false again once 30 days pass after the last
     * store visit.
     */
    public boolean isRated() {
        // 3600 * 24 * 30 = 2,592,000 seconds.
        int secondsFor30days = 3600 * 24 * 30;

        SharedPreferences settings = mContext.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Activity.MODE_PRIVATE);
        boolean isRated = settings.getBoolean("IsRated", false);
        long rateTime = settings.getLong("RateTime", 0);

        // An IsRated flag with no timestamp is given one now, so later calls take the time-based
        // branch.
        if ( isRated && rateTime <= 0 ) {
            setRateStatus();
            return true;
        } else {
            // Example: a RateTime stored 10 days ago gives 864,000 seconds, inside the window, so
            // true; after 31 days it is 2,678,400 seconds and false.
            long sinceRate = System.currentTimeMillis() - rateTime;
            return (int) (sinceRate / 1000) <= secondsFor30days;
        }
    }

    /**
     * Writes only RateTime, not IsRated, so the isRated window starts from this write; commit
     * finishes before the store is opened.
     */
    private void setRateStatus() {
        // set the rated status
        SharedPreferences settings = mContext.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("RateTime", System.currentTimeMillis());
        editor.commit();
    }

    public void openRateView() {
        // Stamped before launching, so the 30-day window starts even if the user leaves the store
        // without rating.
        setRateStatus();
        openAppView(mActivity.getPackageName());
    }

    public void openAppListView() {
        setRateStatus();
        try {
            Uri uri = Uri.parse("market://search?q=pub:Sample+Studio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(goToMarket);
        } catch (Exception e) {
            Intent webIntent = new Intent();
            webIntent.setAction(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            mActivity.startActivity(webIntent);
        }
    }

    public void openAppView(String packageName) {

        try {
            Uri uri = Uri.parse("market://details?id="+ packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(goToMarket);
        } catch (Exception e) {
            // The fallback URL carries the package name, APOUtil.VERSION and the language code
            // captured at construction.
            String apponlyUrl = "http://store.example/interface/game/detail/?id=" + packageName + "&sdkver=" + APOUtil.VERSION + "&lang=" + mLang;
            Intent webIntent = new Intent();
            webIntent.setAction(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(apponlyUrl));
            mActivity.startActivity(webIntent);
        }
    }

    public void showRateDialog(String content) {

        String titleString = "Rate Me";
        String contentString = "If you enjoy this app, would you mind taking a moment to rate it? It won't take more than a minute.\nThanks for your support!";
        String confirmString = "Rate It Now";
        String cancelString = "Remind Me Later";

        if (mLang.equalsIgnoreCase("zh")) {
            titleString = "邀请评价";
            contentString = "非常感谢您支持我们的产品，我们邀请您在应用市场中给予评价，您的评价对我们非常重要，一个五星的评价可以鼓励我们坚持不懈的改进产品";
            confirmString = "评价";
            cancelString = "稍后提示";
        }

        // Null or text of at most one character keeps the default message; a one-character
        // argument such as "x" is ignored.
        if (content != null && content.length() > 1) {
            contentString = content;
        }

        // The layout must contain title_text, content_text, cancel_button and confirm_button, or
        // findViewById returns null here.
        final Dialog dialog = new Dialog(mActivity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_rate_layout);
        ((TextView) dialog.findViewById(R.id.title_text)).setText(titleString);
        TextView contentText = dialog.findViewById(R.id.content_text);
        contentText.setText(contentString);

        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setText(cancelString);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only closes; nothing is stored, so isRated stays as it was.
                dialog.cancel();
            }
        });

        TextView confirmButton = dialog.findViewById(R.id.confirm_button);
        confirmButton.setText(confirmString);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes first, then openRateView stamps RateTime and opens the store.
                dialog.cancel();
                openRateView();
            }
        });

        dialog.show();
    }

    public void showRateDialog() {
        showRateDialog(null);
    }

    /**
     * Shows the dialog on the call after the stored count reaches times, then resets it to 0. With
     * times = 3 the stored values go 1, 2, 3, and the fourth call shows the dialog and stores 0,
     * so it repeats every fourth call; times = 0 shows it on every call.
     */
    public void askForRateAfterTimes(int times) {

        // init
        SharedPreferences settings = mContext.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Activity.MODE_PRIVATE);

        // previous count
        int callTimes = settings.getInt("CallTimes", 0);

        // new count
        int newCallTimes = 0;
        if ( callTimes >= times ) {
            showRateDialog(null);
            // clear
        } else {
            newCallTimes = callTimes + 1;
        }

        // save
        SharedPreferences.Editor editor = settings.edit();
        // Written on every call, including the reset to 0 after the dialog.
        editor.putInt("CallTimes", newCallTimes);
        editor.commit();
    }
}

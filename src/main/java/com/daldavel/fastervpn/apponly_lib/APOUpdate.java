/*
 * Checks a remote update service and reports the result in dialogs. runUpdate stores whether
 * negative results should be shown and starts a worker thread running updateRunnable, which reads
 * this package's versionCode, fetches JSON with httpGet, records the check time and passes the
 * body to parseUpdateJsonString. Results travel back to updateHandler as Message codes: 1 carries
 * desc and download_url for the update dialog, -2 marks an empty response, and -1 marks no update
 * or an error. The handler runs on the looper of the thread that constructed the object, so the
 * dialogs are built there and not on the worker.
 */
package com.daldavel.fastervpn.apponly_lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class APOUpdate {
    /**
     * Preferences key for the time of the last check that got a response body, read back by
     * getLastUpdateTime.
     */
    final private String keyCheckUpdateTime = "KeyUpdateCheckTime";
    /**
     * Set by runUpdate before the worker starts and read later by the handler; when false, only a
     * found update produces a dialog.
     */
    private boolean mAlwaysShowResult;
    private Activity mActivity;
    private Context mContext;
    private String mLang;

    public APOUpdate(Activity activity) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mLang = Locale.getDefault().getLanguage();
    }

    /**
     * Created by the no-argument constructor during object construction, so it binds to that
     * thread's Looper; constructing APOUpdate on a thread without one throws.
     */
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            if ( msg.what == 1 ) {
                String desc = msg.getData().getString("desc");
                String download_url = msg.getData().getString("download_url");
                showUpdateDialog(desc, download_url);
            } else {
                // -2 reports a failed check; every other code, including -1 from parse errors and
                // exceptions, reports the latest version.
                showNoUpdateDialog(msg.what == -2 ? "The update check failed." : "This is the latest version.");
            }
            super.handleMessage(msg);
        }
    };

    private void showUpdateDialog(final String desc, final String downloadURL) {
        new AlertDialog.Builder(mActivity).setTitle("Update")
                .setMessage(desc)
                .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens downloadURL with ACTION_VIEW; "Later" only
                        // dismisses.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadURL));
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private void showNoUpdateDialog(String message) {
        if (!mAlwaysShowResult) {
            return;
        }

        new AlertDialog.Builder(mActivity).setTitle("Update")
                .setMessage(message)
                .setNegativeButton("OK", null)
                .show();
    }

    /**
     * A positive "result" means an update exists and requires desc and download_url; a missing key
     * makes getString throw, and the outer catch sends -1 just as a non-positive result does.
     */
    private void parseUpdateJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int result = jsonObject.getInt("result");
            if ( result > 0 ) {
                String desc = jsonObject.getString("desc");
                String download_url = jsonObject.getString("download_url");

                String app_name = "";
                try {
                    // The app label is looked up as a best effort; if the package is not found,
                    // app_name stays empty.
                    app_name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.loadLabel(mContext.getPackageManager()).toString();
                } catch (PackageManager.NameNotFoundException e) {

                }

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("desc", desc);
                data.putString("download_url", download_url);
                data.putString("app_name", app_name);
                msg.setData(data);
                msg.what = 1;
                updateHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                updateHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = -1;
            updateHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the response body with line breaks dropped, or "" on a non-200 status or any
     * exception. Example: a body of the two lines {"result":0 and } comes back as {"result":0}.
     */
    private String httpGet(String address) {
        String result = "";
        HttpURLConnection connection = null;
        try {
            URL url = new URL(address);
            connection = (HttpURLConnection)url.openConnection();
            // Each of connecting and reading may block the worker for up to 30 seconds.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            int code = connection.getResponseCode();
            if ( code == 200 ) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String inputLine = "";
                    while((inputLine = reader.readLine())!=null){
                        result += inputLine;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }

        return result;
    }

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String currentPackageName = mContext.getPackageName();
                int currentVersion = mContext.getPackageManager().getPackageInfo(currentPackageName, 0).versionCode;
                // Locale.US keeps %d in ASCII digits whatever the device locale is.
                String checkUpdateURL =
                        String.format(Locale.US, "https://store.example/interface/game/update/?id=%s&version=%d&lang=%s",
                                currentPackageName,
                                currentVersion,
                                mLang);
                String jsonString = httpGet(checkUpdateURL);
                if ( jsonString != null && jsonString.length() > 0) {
                    // Stored before parsing, so a reply that fails to parse still counts as a
                    // check.
                    APOUtil.setValue(mContext, keyCheckUpdateTime, System.currentTimeMillis());
                    parseUpdateJsonString(jsonString);
                    Log.i("dev", "jsonString = " + jsonString);
                } else {
                    // An empty body, from a non-200 status or a network error inside httpGet,
                    // becomes code -2.
                    Message msg = new Message();
                    msg.what = -2;
                    updateHandler.sendMessage(msg);
                    Log.i("dev", "jsonString is null");
                }
            } catch (Exception e) {
                Log.i("dev", "runable error");
                // Errors here, such as a failed package lookup, are reported as -1.
                Message msg = new Message();
                msg.what = -1;
                updateHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    };

    private String txt(int id) {
        return mContext.getString(id);
    }

    public long getLastUpdateTime() {
        // Returns 0 when no check has ever received a body.
        return APOUtil.getLongByKey(mContext, keyCheckUpdateTime);
    }

    // Default of the parameters is false.
    public void runUpdate(boolean alwaysShowResult) {
        mAlwaysShowResult = alwaysShowResult;
        // Each call starts a new thread, and every such thread reports to the same handler.
        new Thread(updateRunnable).start();
    }

    public void runUpdate() {
        runUpdate(false);
    }

}

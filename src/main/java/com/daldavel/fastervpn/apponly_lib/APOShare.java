/*
 * Shares a text message through a plain-text ACTION_SEND intent, substituting a default download
 * message (Chinese when the system language is "zh") when the caller passes null or an empty
 * string.
 */
package com.daldavel.fastervpn.apponly_lib;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

public class APOShare {

    private Context mContext;
    private String mLang;

    public APOShare(Context context) {
        mContext = context;
        mLang = Locale.getDefault().getLanguage();
    }

    public void shareApp(String content) {
        Intent textIntent = new Intent();

        // TextUtils.isEmpty treats null and "" alike, so both get the default text.
        if (TextUtils.isEmpty(content) ) {
            content = "Free & Fast VPN!!! Download URL \"https://download.example/vpn\"";
            if (mLang.equalsIgnoreCase("zh")) {
                content = "一款很好用的免费VPN，快来试试吧。下载地址：\"https://download.example/vpn\"";
            }
        }

        textIntent.putExtra(Intent.EXTRA_TEXT, content);
        textIntent.setType("text/plain");
        textIntent.setAction(Intent.ACTION_SEND);
        // No chooser is wrapped around the intent; the system picks the target app or asks the
        // user.
        mContext.startActivity(textIntent);
    }
}

/*
 * Builds message dialogs from one layout in three variants, all through createMessageDialog. A
 * null or empty title or sub-content hides its view, empty button labels fall back to the ok and
 * cancel strings, and the content is parsed as HTML. Either button cancels the dialog before
 * calling its listener. Back and outside taps are disabled, so the user must press a button.
 */
package com.daldavel.fastervpn.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavel.fastervpn.R;

public class DialogUtil {
    public static Dialog dialogWith1Btn(final Context context, String title, String content,
                                        final View.OnClickListener okListener) {
        // Passing true for is1BtnLayout hides the cancel button. The result is a single button
        // with the default ok label.
        return createMessageDialog(context, title, content, "",
                "", "", true, okListener, null, false);
    }

    /**
     * Two buttons with the caller's label on ok and the default cancel label. Cancel only closes
     * the dialog, because no cancel listener is passed.
     */
    public static Dialog dialogWith2Btn1Listener(final Context context, String title, String content,
                                                 String okButtonText, final View.OnClickListener okListener) {
        return createMessageDialog(context, title, content, "",
                okButtonText, "", false, okListener, null, false);
    }

    /**
     * Full variant with sub-content plus both labels and both listeners. A null listener is
     * skipped on click.
     */
    public static Dialog dialogWith2Btn2Listener(final Context context, String title, String content, String subContent,
                                                 String okButtonText, String cancelButtonText, final View.OnClickListener okListener,
                                                 final View.OnClickListener cancelListener) {
        return createMessageDialog(context, title, content, subContent,
                okButtonText, cancelButtonText, false, okListener, cancelListener, false);
    }

    /**
     * All three callers pass false for isContentLeft, so content is centred. The dialog is
     * returned unshown, and the caller must call show.
     */
    private static Dialog createMessageDialog(final Context context, String title, String content, String subContent,
                                              String okButtonText, String cancelButtonText,
                                              boolean is1BtnLayout, final View.OnClickListener okListener,
                                              final View.OnClickListener cancelListener, boolean isContentLeft) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_message_layout);
        LinearLayout topPanel = dialog.findViewById(R.id.topPanel);
        TextView txtTitle = dialog.findViewById(R.id.title_text);
        // TextUtils.isEmpty treats null and empty alike, so either one hides the whole title
        // panel.
        if (TextUtils.isEmpty(title)) {
            topPanel.setVisibility(View.GONE);
        } else {
            topPanel.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }
        TextView contentText = dialog.findViewById(R.id.content_text);
        if (isContentLeft) {
            contentText.setGravity(Gravity.LEFT);
        } else {
            contentText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        // content is parsed as HTML, so tags such as <b> format the text, and characters like < or
        // & must be escaped to appear literally.
        contentText.setText(Html.fromHtml(content));
        TextView txtSubContent = dialog.findViewById(R.id.sub_content_text);
        if (TextUtils.isEmpty(subContent)) {
            txtSubContent.setVisibility(View.GONE);
        } else {
            txtSubContent.setVisibility(View.VISIBLE);
            txtSubContent.setText(subContent);
        }
        TextView cancelBtn = dialog.findViewById(R.id.cancel_button);
        // The label is filled in even for the one-button layout, where the cancel button is then
        // hidden.
        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelButtonText = context.getString(R.string.cancel);
        }
        cancelBtn.setText(cancelButtonText);
        if (is1BtnLayout) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs before the listener, so a listener that opens another dialog does so
                // after this one has closed.
                dialog.cancel();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        TextView okBtn = dialog.findViewById(R.id.confirm_button);
        if (TextUtils.isEmpty(okButtonText)) {
            okButtonText = context.getString(R.string.ok);
        }
        okBtn.setText(okButtonText);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        // With outside taps and the back key blocked, the dialog closes only through its buttons
        // or through code holding the returned reference.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }
}

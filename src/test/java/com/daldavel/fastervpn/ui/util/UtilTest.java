package com.daldavel.fastervpn.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.daldavel.fastervpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final List<String> clicks = new ArrayList<>();

    @After
    public void tearDown() {
        MyLog.isDebug = false;
    }

    private View.OnClickListener listener(final String name, final Dialog[] dialog) {
        return v -> clicks.add(name + (dialog[0].isShowing() ? " while open" : " after close"));
    }

    private static TextView view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void twoButtonDialogShowsItsTextsAndEachButtonClosesThenCallsItsListener() {
        Dialog[] dialog = new Dialog[1];
        dialog[0] = DialogUtil.dialogWith2Btn2Listener(RuntimeEnvironment.getApplication(), "Title", "<b>Body</b>",
                "Sub", "Yes", "No", listener("ok", dialog), listener("cancel", dialog));
        dialog[0].show();
        assertEquals("Title", view(dialog[0], R.id.title_text).getText().toString());
        assertEquals("Body", view(dialog[0], R.id.content_text).getText().toString());
        assertEquals("Sub", view(dialog[0], R.id.sub_content_text).getText().toString());
        assertEquals("Yes", view(dialog[0], R.id.confirm_button).getText().toString());
        assertEquals("No", view(dialog[0], R.id.cancel_button).getText().toString());
        dialog[0].onBackPressed();
        assertTrue("only its buttons close it", dialog[0].isShowing());
        view(dialog[0], R.id.cancel_button).performClick();
        assertEquals("[cancel after close]", clicks.toString());
        dialog[0].show();
        view(dialog[0], R.id.confirm_button).performClick();
        assertEquals("[cancel after close, ok after close]", clicks.toString());
    }

    @Test
    public void emptyPartsAreHiddenAndEmptyLabelsFallBack() {
        Dialog[] one = {DialogUtil.dialogWith1Btn(RuntimeEnvironment.getApplication(), "", "Body", null)};
        assertEquals(View.GONE, one[0].findViewById(R.id.topPanel).getVisibility());
        assertEquals(View.GONE, view(one[0], R.id.sub_content_text).getVisibility());
        assertEquals(View.GONE, view(one[0], R.id.cancel_button).getVisibility());
        assertEquals("OK", view(one[0], R.id.confirm_button).getText().toString());
        one[0].show();
        view(one[0], R.id.confirm_button).performClick();
        assertFalse("a null listener only closes it", one[0].isShowing());

        Dialog[] two = new Dialog[1];
        two[0] = DialogUtil.dialogWith2Btn1Listener(RuntimeEnvironment.getApplication(), "Title", "Body", "Go",
                listener("ok", two));
        assertEquals(View.VISIBLE, two[0].findViewById(R.id.topPanel).getVisibility());
        assertEquals(View.VISIBLE, view(two[0], R.id.cancel_button).getVisibility());
        assertEquals("Cancel", view(two[0], R.id.cancel_button).getText().toString());
        two[0].show();
        view(two[0], R.id.cancel_button).performClick();
        assertFalse(two[0].isShowing());
        assertTrue("the cancel button has no listener here", clicks.isEmpty());
    }

    @Test
    public void appCacheSavesReadsWithDefaultsAndClears() {
        assertEquals(-1, AppCache.getLong("n"));
        assertEquals("", AppCache.get("s"));
        assertEquals("d", AppCache.get("s", "d"));
        assertEquals(0, AppCache.getInt("i"));
        assertTrue(AppCache.getBoolean("b", true));
        AppCache.save("n", 5L);
        AppCache.save("s", "text");
        AppCache.save("i", 7);
        AppCache.save("b", false);
        assertEquals(5, AppCache.getLong("n"));
        assertEquals("text", AppCache.get("s", "d"));
        assertEquals(7, AppCache.getInt("i"));
        assertFalse(AppCache.getBoolean("b", true));
        AppCache.clearAttribute("s");
        assertEquals("", AppCache.get("s"));
        assertEquals(7, AppCache.getInt("i"));
        AppCache.clearAllData();
        assertEquals(0, AppCache.getInt("i"));
        assertEquals(-1, AppCache.getLong("n"));
    }

    @Test
    public void myLogIsSilentUntilDebugIsSet() {
        String tag = "SecureVPN----------->>";
        MyLog.i("a");
        MyLog.e("tag", "b");
        assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
        MyLog.isDebug = true;
        MyLog.i("a");
        MyLog.e("tag", "b");
        assertEquals("a", ShadowLog.getLogsForTag(tag).get(0).msg);
        assertEquals("b", ShadowLog.getLogsForTag("tag").get(0).msg);
    }
}

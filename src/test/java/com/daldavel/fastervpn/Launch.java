package com.daldavel.fastervpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.daldavel.fastervpn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README), not a test: surefire's default includes skip this class. It plays
 * Android's part and no more: installs stand-in launchable apps in Robolectric's package manager,
 * starts MainActivity, prints each row of the screen and writes target/screen.png. With
 * -Dmenu=rate|share|update it then clicks that menu item and prints the dialog or intent that
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (View row : rows(activity, R.id.country_list)) {
            System.out.println("country: " + ((TextView) row.findViewById(R.id.txt_name)).getText()
                    + (row.findViewById(R.id.img_selected).getVisibility() == View.VISIBLE ? ", selected" : "")
                    + (row.isEnabled() ? ", enabled" : ", disabled"));
        }
        for (View row : rows(activity, R.id.app_list)) {
            System.out.println("app: " + ((TextView) row.findViewById(R.id.txt_title)).getText()
                    + ", proxy " + (((Switch) row.findViewById(R.id.switch_app)).isChecked() ? "on" : "off"));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");

        String menu = System.getProperty("menu");
        if (menu == null) return;
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(menu, "id", activity.getPackageName()));
        awaitWorkers();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
            System.out.println("dialog: " + alert.getTitle() + ": " + alert.getMessage());
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.title_text)).getText()
                    + ": " + ((TextView) dialog.findViewById(R.id.content_text)).getText());
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) System.out.println("intent: " + intent + " " + intent.getExtras());
    }

    /** Adds a launchable app to the package manager, as a device has it installed. */
    public static void installApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** Waits for the app's unnamed worker threads to end, then runs what they posted. */
    public static void awaitWorkers() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+")) thread.join(35000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View[] rows(MainActivity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = list.getChildAt(i);
        return rows;
    }
}

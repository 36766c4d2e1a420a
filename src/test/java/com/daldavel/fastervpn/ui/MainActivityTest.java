package com.daldavel.fastervpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.daldavel.fastervpn.Launch;
import com.daldavel.fastervpn.R;
import com.daldavel.fastervpn.core.AppProxyManager;
import com.daldavel.fastervpn.core.LocalVpnService;
import com.daldavel.fastervpn.model.CountryModel;
import com.daldavel.fastervpn.net.bus.BusProvider;
import com.daldavel.fastervpn.ui.adapter.CountryAdapter;
import com.daldavel.fastervpn.ui.event.AppClickEvent;
import com.daldavel.fastervpn.ui.event.CountryClickEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCountry(CountryClickEvent event) {
        events.add(event.getModel());
    }

    @Subscribe
    public void onApp(AppClickEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(this);
        AppProxyManager.Instance = null;
        LocalVpnService.IsRunning = false;
    }

    private MainActivity start() {
        Launch.installApp("com.example.mail", "Mail");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BusProvider.getInstance().register(this);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View[] show(MainActivity activity, CountryModel... models) {
        RecyclerView list = activity.findViewById(R.id.country_list);
        list.setAdapter(new CountryAdapter(activity, Arrays.asList(models)));
        shadowOf(Looper.getMainLooper()).idle();
        return Launch.rows(activity, R.id.country_list);
    }

    @Test
    public void tappingACountrySelectsItAlone() {
        MainActivity activity = start();
        View[] rows = Launch.rows(activity, R.id.country_list);
        assertEquals(5, rows.length);
        assertEquals("United States", text(rows[0], R.id.txt_name));
        assertEquals(R.mipmap.flag_us, image(rows[0], R.id.icon_flag));
        rows[1].performClick();
        rows[2].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = Launch.rows(activity, R.id.country_list);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, rows[i].findViewById(R.id.img_selected).getVisibility());
        }
        assertEquals(2, events.size());
        assertEquals("Germany", ((CountryModel) events.get(1)).getName());
    }

    @Test
    public void signalFollowsPingBandsAndUnknownFlagFallsBack() {
        View[] rows = show(start(), new CountryModel("a", "xx", -1), new CountryModel("b", "us", 499),
                new CountryModel("c", "us", 500), new CountryModel("d", "us", 1000), new CountryModel("e", "us", 1500),
                new CountryModel("f", "us", 1999), new CountryModel("g", "us", 2000));
        int[] expected = {R.mipmap.img_signal_none, R.mipmap.img_signal_05, R.mipmap.img_signal_04,
                R.mipmap.img_signal_03, R.mipmap.img_signal_02, R.mipmap.img_signal_02, R.mipmap.img_signal_01};
        for (int i = 0; i < rows.length; i++) assertEquals(expected[i], image(rows[i], R.id.img_signal));
        assertEquals(R.mipmap.flag_none, image(rows[0], R.id.icon_flag));
    }

    @Test
    public void rowsAreLockedWhileTheVpnRuns() {
        MainActivity activity = start();
        CountryModel selected = new CountryModel("b", "us", 10);
        selected.setSelected(true);
        LocalVpnService.IsRunning = true;
        View[] rows = show(activity, new CountryModel("a", "us", 10), selected);
        int enabled = activity.getColor(R.color.enable_txt_color);
        assertFalse(rows[0].isEnabled());
        assertFalse(rows[1].isEnabled());
        assertEquals(activity.getColor(R.color.disable_txt_color), ((TextView) rows[0].findViewById(R.id.txt_name)).getCurrentTextColor());
        assertEquals(enabled, ((TextView) rows[1].findViewById(R.id.txt_name)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.bg_selected), ((android.graphics.drawable.ColorDrawable) rows[1].getBackground()).getColor());
    }

    @Test
    public void aSwitchShowsAndChangesTheAppsProxyChoice() {
        Launch.installApp("com.example.mail", "Mail");
        new AppProxyManager(RuntimeEnvironment.getApplication()).addProxyApp("com.example.mail");
        MainActivity activity = start();
        View row = null;
        for (View r : Launch.rows(activity, R.id.app_list)) if (text(r, R.id.txt_title).equals("Mail")) row = r;
        Switch toggle = row.findViewById(R.id.switch_app);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(AppProxyManager.Instance.isAppProxy("com.example.mail"));
        toggle.performClick();
        assertTrue(AppProxyManager.Instance.isAppProxy("com.example.mail"));
        assertEquals(2, events.size());
        assertSame(AppClickEvent.class, events.get(0).getClass());
    }
}

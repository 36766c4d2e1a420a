package com.daldavel.fastervpn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.daldavel.fastervpn.R;
import com.daldavel.fastervpn.apponly_lib.APORate;
import com.daldavel.fastervpn.apponly_lib.APOShare;
import com.daldavel.fastervpn.apponly_lib.APOUpdate;
import com.daldavel.fastervpn.core.AppProxyManager;
import com.daldavel.fastervpn.model.CountryModel;
import com.daldavel.fastervpn.ui.adapter.AppAdapter;
import com.daldavel.fastervpn.ui.adapter.CountryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The main screen: the server countries above, the per-app proxy switches below.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView countryList = findViewById(R.id.country_list);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        countryList.setAdapter(new CountryAdapter(this, loadCountries()));

        if (AppProxyManager.Instance == null) {
            new AppProxyManager(this);
        }
        RecyclerView appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(new AppAdapter(this));
    }

    private List<CountryModel> loadCountries() {
        List<CountryModel> countries = new ArrayList<>();
        try (InputStream in = getResources().openRawResource(R.raw.countries);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray array = new JSONArray(scanner.next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                countries.add(new CountryModel(item.getString("name"), item.getString("flag"),
                        (float) item.getDouble("ping")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("countries.json is unreadable", e);
        }
        return countries;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.rate) {
            new APORate(this).showRateDialog();
        } else if (id == R.id.share) {
            new APOShare(this).shareApp(null);
        } else if (id == R.id.update) {
            new APOUpdate(this).runUpdate(true);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}

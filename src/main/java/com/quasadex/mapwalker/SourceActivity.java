package com.quasadex.mapwalker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quasadex.mapwalker.api.app.PokeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class SourceActivity extends AppCompatActivity {
    static final String TAG = SourceActivity.class.getSimpleName();
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_source_setting);
        prefs = getSharedPreferences("Preference", Context.MODE_PRIVATE);

        Spinner spinnerSource = (Spinner) findViewById(R.id.spinnerSource);
        final ArrayAdapter<String> sourceAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.landmark_source));
        sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSource.setAdapter(sourceAdapter);
        spinnerSource.setOnItemSelectedListener(new LandmarkSourceListener(this));
        int sourceSel = prefs.getInt("LandmarkSource", 0);
        spinnerSource.setSelection(sourceSel);

        Spinner spinnerRarity = (Spinner) findViewById(R.id.spinnerRarity);
        final ArrayAdapter<String> rarityAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.landmark_rarity));
        rarityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRarity.setAdapter(rarityAdapter);
        spinnerRarity.setOnItemSelectedListener(new LandmarkRankListener(this));
        int raritySel = prefs.getInt("LandmarkFilterRank", 0);
        spinnerRarity.setSelection(raritySel);

        Spinner spinnerFilter = (Spinner) findViewById(R.id.spinnerFilter);
        List<String> poke = new ArrayList<>();
        poke.add(String.format("0. %s", getString(R.string.all)));
        if (MainActivity.pokeItems != null) {
            NumericStringComparator comparator = new NumericStringComparator(this);
            SortedSet<String> keys = new TreeSet<>(comparator);
            keys.addAll(MainActivity.pokeItems.keySet());
            for (String key: keys) {
                PokeItem item = MainActivity.pokeItems.get(key);
                if (item.rarityLevel > 0) {
                    poke.add(String.format("%s. %s", key, item.getDisplayName()));
                }
            }
        }
        ArrayAdapter<String> filterAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, poke);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFilter.setAdapter(filterAdapter);
        spinnerFilter.setOnItemSelectedListener(new LandmarkFilterIdListener(this));
        String filterId = prefs.getString("LandmarkFilterID", "0");
        int filterSel = 0;
        for (int i = 0; i < poke.size(); i++) {
            if (poke.get(i).startsWith(filterId + ". ")) filterSel = i;
        }
        spinnerFilter.setSelection(filterSel);
    }
}

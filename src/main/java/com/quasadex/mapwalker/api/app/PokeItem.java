package com.quasadex.mapwalker.api.app;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@JsonObject
public class PokeItem {

    private static final String TAG = PokeItem.class.getSimpleName();

    @JsonField
    public Map<String, String> displayName = new HashMap<>();

    @JsonField
    public String name;

    @JsonField
    public String rarity;

    @JsonIgnore
    public int rarityLevel;

    @JsonField
    public String spawnRate;

    @JsonField
    public List<PokeItemType> types;

    /**
     * Runs once all fields are read. A display_name that is null or not an object counts as empty.
     * If display_name has no "en" entry, name fills it as the English fallback. Rarity matching is
     * exact and case-sensitive: any other label, "common" or null gives level 0.
     */
    @OnJsonParseComplete
    void finishParsing() {
        if (displayName == null) {
            displayName = new HashMap<>();
        }
        if (!displayName.containsKey("en")) {
            displayName.put("en", name);
        }

        if (TextUtils.equals(rarity, "Common")) {
            rarityLevel = 1;
        } else if (TextUtils.equals(rarity, "Uncommon")) {
            rarityLevel = 2;
        } else if (TextUtils.equals(rarity, "Rare")) {
            rarityLevel = 3;
        } else if (TextUtils.equals(rarity, "Very Rare")) {
            rarityLevel = 4;
        } else if (TextUtils.equals(rarity, "Ultra Rare")) {
            rarityLevel = 5;
        } else if (TextUtils.equals(rarity, "Epic")) {
            rarityLevel = 6;
        } else {
            rarityLevel = 0;
        }
    }

    /**
     * The full locale key such as "ja_JP" beats the bare language "ja". A localized value gets
     * name appended, e.g. {"ja": "X"} with name "Y" gives "X (Y)". An English locale, like any
     * locale without its own entry, gets the "en" value alone.
     */
    public String getDisplayName() {
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().toString();

        String value;
        if (displayName.containsKey(country)) {
            value = String.format("%s (%s)", displayName.get(country), name);
        } else if (displayName.containsKey(lang) && !TextUtils.equals(lang, "en")) {
            value = String.format("%s (%s)", displayName.get(lang), name);
        } else {
            value = displayName.get("en");
        }

        return value;
    }

}

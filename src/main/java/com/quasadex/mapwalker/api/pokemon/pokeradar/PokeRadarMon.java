/*
 * One spawn from the radar feed behind the PokemonSpawn interface. JSON fields come from its
 * mapper. name, trainerLabel and key are never parsed and stay null until the setters fill them.
 * finishParse sets level to 1 and caches the hash, and getTimestamp derives a millisecond value
 * from createdAt.
 */
package com.quasadex.mapwalker.api.pokemon.pokeradar;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;

@JsonObject
public class PokeRadarMon extends PokemonSpawn {

    private static final String TAG = PokeRadarMon.class.getSimpleName();

    @JsonField
    public long createdAt;
    @JsonField
    public String spawnId;
    @JsonField
    public double latitude;
    @JsonField
    public double longitude;
    @JsonField
    public long pokedexNumber;
    @JsonField
    public String trainerName;
    @JsonField
    public String userId;

    @JsonIgnore
    private String key;
    @JsonIgnore
    private String name;
    @JsonIgnore
    private int level;
    @JsonIgnore
    private String trainerLabel;
    @JsonIgnore
    private int hashValue;

    @OnJsonParseComplete
    void finishParse() {
        // Every parsed entry starts at level 1 whatever its species; only setLevel changes it.
        level = 1;
        // The hash depends only on spawnId (0 when it is missing), and setSpawnId writes key, so
        // the hash never changes after parsing.
        hashValue = spawnId != null ? spawnId.hashCode() : 0;
    }

    public String getImageUrl() {
        // Unlike the PKGet URL the number is not zero-padded: species 7 gives 7.png.
        return String.format("https://df48mbt4ll5mz.cloudfront.net/images/pokemon/%d.png", pokedexNumber);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTrainerName() {
        // Returns the label passed to setTrainerName, null until then, not the parsed trainerName.
        return trainerLabel;
    }

    public String getId() {
        // The id is the species number, so spawns of one species share it.
        return String.valueOf(pokedexNumber);
    }

    public long getTimestamp() {
        // 创建时间加 15 分钟，转为毫秒
        return (createdAt + 15 * 60) * 1000;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isValid() {
        // Both fields must match fixed values exactly; TextUtils.equals treats a single null as
        // unequal, so an entry missing either field is invalid.
        return TextUtils.equals(trainerName, "(Poke Radar Prediction)") && TextUtils.equals(userId, "13661365");
    }

    @Override
    public void setLevel(final int level) {
        this.level = level;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setSpawnId(final String key) {
        this.key = key;
    }

    @Override
    public void setTrainerName(final String trainerLabel) {
        this.trainerLabel = trainerLabel;
    }

    @Override
    public int hashCode() {
        return hashValue;
    }
}

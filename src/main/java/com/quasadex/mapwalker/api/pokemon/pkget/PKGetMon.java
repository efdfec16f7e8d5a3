/*
 * One spawn from the PKGet feed, filled by its mapper and read through PokemonSpawn. finishParse
 * derives level from the name's length and caches a hash of species, spawnId, position and
 * timestamp. The setters change fields later but leave that hash as it was computed.
 */
package com.quasadex.mapwalker.api.pokemon.pkget;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;

@JsonObject
public class PKGetMon extends PokemonSpawn {

    private static final String TAG = PKGetMon.class.getSimpleName();

    @JsonField
    public long pokedexNumber; // PokeDex 种类
    @JsonField
    public String spawnId; // ID
    @JsonField
    public long timestamp; // 时间戳
    @JsonField
    public double latitude; // 纬度
    @JsonField
    public double longitude; // 经度
    @JsonField
    public String trainerName; // 训练师名
    @JsonField
    public String name; // 宝可梦名称

    @JsonIgnore
    private int level;
    @JsonIgnore
    private int hashValue;

    /**
     * Runs only after every field has been read. A missing name gives level 0.
     */
    @OnJsonParseComplete
    void finishParse() {
        level = name != null ? name.length() : 0;
        // Under the default locale %f prints six decimals and a null spawnId prints "null", so 16,
        // "a", 1.5, 2.5, 100 formats as "16_a_1.500000_2.500000_100"; positions that differ only
        // past the sixth decimal hash alike.
        hashValue = String.format("%d_%s_%f_%f_%d", pokedexNumber, spawnId,
                latitude, longitude, timestamp).hashCode();
    }

    public String getImageUrl() {
        // %03d pads to three digits: species 7 gives 007.png, while 151 stays 151.png.
        return String.format("https://pkget.com/images/%03d.png", pokedexNumber);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTrainerName() {
        return trainerName;
    }

    /**
     * The id is the species number, not spawnId, so two spawns of one species share it.
     */
    public String getId() {
        return String.valueOf(pokedexNumber);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isValid() {
        // Every PKGet entry counts as valid.
        return true;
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
    public void setSpawnId(final String spawnId) {
        this.spawnId = spawnId;
    }

    @Override
    public void setTrainerName(final String trainerName) {
        this.trainerName = trainerName;
    }

    @Override
    public int hashCode() {
        // Returns the hash cached by finishParse; an instance that never went through parsing
        // returns 0.
        return hashValue;
    }
}

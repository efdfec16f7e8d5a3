/*
 * Common shape for a spawn from any provider, so map code can read position, timestamp, species
 * id, name, image URL, trainer and level, and set display values, without knowing the source.
 */
package com.quasadex.mapwalker.api.pokemon;

public abstract class PokemonSpawn {

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract long getTimestamp();

    public abstract String getName();

    public abstract String getId();

    public abstract String getImageUrl();

    public abstract String getTrainerName();

    public abstract int getLevel();

    public abstract boolean isValid();

    public abstract void setName(String name);

    public abstract void setSpawnId(String spawnId);

    public abstract void setTrainerName(String trainerName);

    public abstract void setLevel(int level);

}

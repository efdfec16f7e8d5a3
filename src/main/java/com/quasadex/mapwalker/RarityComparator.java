/*
 * Comparator that orders spawns by level, highest first; the stored activity is never read.
 */
package com.quasadex.mapwalker;

import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;

import java.util.Comparator;

class RarityComparator implements Comparator<PokemonSpawn> {
	
	final protected MainActivity activity;
	
	RarityComparator(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(PokemonSpawn lhs, PokemonSpawn rhs) {
		return compareRarity(lhs, rhs);
	}
	
	/**
	 * Example: lhs level 6 and rhs level 4 give 4 - 6 = -2, so the level-6 spawn sorts first.
	 */
	public int compareRarity(PokemonSpawn lhs, PokemonSpawn rhs) {
		// Sort by level, higher first
		return rhs.getLevel() - lhs.getLevel();
	}

}

/*
 * Runnable that replaces the map's creature markers. It clears the existing ones, then, for each
 * spawn, starts an asynchronous Glide bitmap load into a MarkerTarget whose square size grows with
 * the spawn's level.
 */
package com.quasadex.mapwalker;

import com.bumptech.glide.Glide;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;

import java.util.List;

class MarkerPlacerTask implements Runnable {
	
	final protected MainActivity activity;
	final protected List<PokemonSpawn> pokemons;
	
	MarkerPlacerTask(MainActivity activity, List<PokemonSpawn> pokemons) {
		this.activity = activity;
		this.pokemons = pokemons;
	}

	@Override
	public void run() {
		activity.clearPokeMarkers();
		int count = 0;
		for (PokemonSpawn p : pokemons) {
			// Sizes by level: 6 or more gives 250, 5 gives 200, 4 gives 150, and anything lower
			// keeps 100.
			int size = 100;
			if (p.getLevel() >=6)
				size = 250;
			else if (p.getLevel() >= 5)
				size = 200;
			else if (p.getLevel() >= 4)
				size = 150;
			com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "getPKGetMons:"+p.getTrainerName()+" rarity:"+p.getLevel());
			Glide.with(activity)
				.load(p.getImageUrl())
				.asBitmap()
				.into(new MarkerTarget(activity.googleMap, size, size, p));
			count += 1;
			// The count reaches 201 before the break fires, so at most 201 image loads start per
			// run.
			if (count>200) {
				break;
			}
		}
	}

}

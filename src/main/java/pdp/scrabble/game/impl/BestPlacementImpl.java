/*
 * Finds an AI move by running two SearchPlacementImpl threads, one horizontal and one vertical,
 * over the same game, player, config and letter constraints. With more than one CPU core both run
 * at once; otherwise they run one after the other, and in both cases find joins both before
 * reading their results. Candidates from both are merged and ranked, and the higher-scoring of the
 * two single best placements is returned, or null when its score is not above 0.
 */
package pdp.scrabble.game.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import pdp.scrabble.Game;
import pdp.scrabble.Main;
import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.BestPlacement;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Placement;
import pdp.scrabble.game.Player;
import pdp.scrabble.utility.Display;

public class BestPlacementImpl implements BestPlacement
{
	private Game game = null;

	public BestPlacementImpl(final Game game)
	{
		super();

		this.game = game;
	}

	@Override
	public Placement find(final Player player, final AIConfig config, final List<Letter> required, final List<Letter> excluded)
	{
		Placement bestPlacement = null;
		Placement bestHoriPlacement = null, bestVertPlacement = null;
		SearchPlacementImpl hori = null, vert = null;
		Placement current = null;
		Iterator<Placement> itr = null;
		List<Placement> best = null, allBest = null;
		Placement p = null;
		int len = 0, i;
		int id = 0;

		if (Main.CPU_CORES_NUMBER > 1)
		{
			// For several cores
			hori = new SearchPlacementImpl(this.game, player, config, required, excluded, false);
			vert = new SearchPlacementImpl(this.game, player, config, required, excluded, true);

			hori.start();
			vert.start();

			try
			{
				hori.join();
			}
			catch (final InterruptedException ex)
			{
				Display.fatal("Search Placement", "An error occured during horizontal search");
			}

			try
			{
				vert.join();
			}
			catch (final InterruptedException ex)
			{
				Display.fatal("Search Placement", "An error occured during vertical search");
			}
		}
		else
		{
			// For 1 core
			hori = new SearchPlacementImpl(this.game, player, config, required, excluded, false);

			hori.start();

			try
			{
				hori.join();
			}
			catch (final InterruptedException ex)
			{
				Display.fatal("Search Placement", "An error occured during horizontal search");
			}

			vert = new SearchPlacementImpl(this.game, player, config, required, excluded, true);

			vert.start();

			try
			{
				vert.join();
			}
			catch (final InterruptedException ex)
			{
				Display.fatal("Search Placement", "An error occured during vertical search");
			}
		}

		best = new ArrayList<Placement>(16);

		itr = hori.getBestPlacements();
		while (itr.hasNext())
		{
			current = itr.next();
			// IDs continue from the horizontal into the vertical results, so every merged
			// candidate gets a distinct id; e.g. 3 horizontal and 2 vertical give 0 to 2 and 3 to
			// 4.
			current.setID(id++);
			best.add(current);
		}

		itr = vert.getBestPlacements();
		while (itr.hasNext())
		{
			current = itr.next();
			current.setID(id++);
			best.add(current);
		}

		// Sorting uses Placement's natural ordering; the loop below reads the list from its end,
		// so the elements sorted last are taken first.
		Collections.sort(best);

		allBest = new ArrayList<Placement>(13);

		len = best.size();

		for (i = 0; i < len; ++i)
		{
			p = best.get(len - 1 - i);

			// Only the first 13 taken from the end go into allBest; every other candidate has its
			// actions cleared.
			if (i < 13)
			{
				allBest.add(p);
			}
			else
			{
				p.clearActions();
			}
		}

		bestHoriPlacement = hori.getBestPlacement();
		bestVertPlacement = vert.getBestPlacement();

		// A tie goes to the horizontal placement; the one not chosen has its actions cleared.
		if (bestVertPlacement.getScore() > bestHoriPlacement.getScore())
		{
			bestPlacement = bestVertPlacement;
			bestHoriPlacement.clearActions();
		}
		else
		{
			bestPlacement = bestHoriPlacement;
			bestVertPlacement.clearActions();
		}

		bestHoriPlacement = null;
		bestVertPlacement = null;

		hori = null;
		vert = null;

		// A best score of 0 or less means no move, so null is returned.
		if (bestPlacement.getScore() > 0)
		{
			return bestPlacement;
		}

		return null;
	}
}

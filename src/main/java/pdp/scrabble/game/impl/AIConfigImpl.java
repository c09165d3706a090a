/*
 * Holds the search level, strategy and priority for an AI player, with getters only. The shorter
 * constructors chain into the three-argument one, filling in the missing settings with defaults.
 */
package pdp.scrabble.game.impl;

import pdp.scrabble.game.AIConfig;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchPriority;
import pdp.scrabble.game.SearchStrategy;

public class AIConfigImpl implements AIConfig
{
	private SearchPriority priority = null;

	private SearchStrategy strategy = null;

	private SearchLevel level = null;

	public AIConfigImpl(final SearchLevel level)
	{
		// Given only a level, the strategy defaults to AUTOMATIC and, through the two-argument
		// constructor, the priority to HIGHER_SCORE.
		this(level, SearchStrategy.AUTOMATIC);
	}

	public AIConfigImpl(final SearchLevel level, final SearchStrategy strategy)
	{
		this(level, strategy, SearchPriority.HIGHER_SCORE);
	}

	public AIConfigImpl(final SearchLevel level, final SearchStrategy strategy, final SearchPriority priority)
	{
		super();

		this.level = level;
		this.strategy = strategy;
		this.priority = priority;
	}

	@Override
	public SearchLevel getLevel()
	{
		return this.level;
	}

	@Override
	public SearchStrategy getStrategy()
	{
		return this.strategy;
	}

	@Override
	public SearchPriority getPriority()
	{
		return this.priority;
	}
}

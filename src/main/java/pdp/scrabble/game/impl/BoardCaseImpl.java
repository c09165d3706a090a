/*
 * One board square: it stores its coordinates v and h, its letter and word multipliers, any placed
 * letter, a state, an index and flags read by other code while words are placed and checked. The
 * constructor picks a display colour from the multiplier pair, and render draws either the placed
 * letter or the empty square with its multiplier label, or a dot at (7,7). save and load map the
 * square to a Case XML element, and clone builds a fresh square through the Factory with its
 * fields copied and the letter cloned.
 */
package pdp.scrabble.game.impl;

import java.awt.Color;
import java.awt.Graphics;

import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.Language;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.BoardCaseIndex;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Letter;

public class BoardCaseImpl implements BoardCase
{
	private int v = 0, h = 0;

	private int wordMult = 0;

	private int letterMult = 0;

	/**
	 * Whether the premium has already been consumed; load sets it for OLD squares and save does
	 * not write it.
	 */
	private boolean multUsed = false;

	private Letter letter = null;

	private Color color = null;

	private BoardCaseState state = null;

	private BoardCaseIndex index = null;

	/**
	 * checked and ignoreAdjacent are only set and read through accessors; clone copies them but
	 * save does not write them.
	 */
	private boolean checked = false;

	private boolean ignoreAdjacent = false;

	public BoardCaseImpl(final int letterMult, final int wordMult, final int v, final int h)
	{
		super();

		this.letterMult = letterMult;
		this.wordMult = wordMult;
		this.multUsed = false;
		this.state = BoardCaseState.FREE;
		this.index = BoardCaseIndex.NONE;
		this.checked = false;
		this.ignoreAdjacent = false;

		this.v = v;
		this.h = h;

		// Only the pairs (1,1), (2,1), (3,1), (1,2) and (1,3) get a colour; any other pair, such
		// as (2,2), leaves color null.
		if (letterMult == 1 && wordMult == 1)
		{
			this.color = NORMAL_CASE_COLOR;
		}

		if (letterMult == 2 && wordMult == 1)
		{
			this.color = DOUBLE_LETTER_CASE_COLOR;
		}
		if (letterMult == 3 && wordMult == 1)
		{
			this.color = TRIPLE_LETTER_CASE_COLOR;
		}
		if (letterMult == 1 && wordMult == 2)
		{
			this.color = DOUBLE_WORD_CASE_COLOR;
		}
		if (letterMult == 1 && wordMult == 3)
		{
			this.color = TRIPLE_WORD_CASE_COLOR;
		}
	}

	@Override
	public void render(final Graphics g, final int x, final int y)
	{
		// With a letter present only the letter is drawn; the square colour and multiplier label
		// are not.
		if (this.letter != null)
		{
			this.letter.render(g, x, y);
		}
		else
		{
			g.setColor(this.color);
			g.fill3DRect(x, y, CASE_SIZE, CASE_SIZE, true);

			// Center case gets a black dot
			if (this.getV() == 7 && this.getH() == 7)
			{
				g.setColor(Color.BLACK);
				g.fillOval(x + 10, y + 10, 19, 19);
			}
			else
			{
				g.setColor(MULTIPLICATOR_FONT_COLOR);
				g.setFont(Letter.FONT_VALUE);

				// The label is chosen by comparing colour references, so a normal square gets no
				// text.
				if (this.color == DOUBLE_LETTER_CASE_COLOR)
				{
					// Kind text first, factor below it; e.g. a triple-word square shows the Word
					// text and then x3.
					g.drawString(Language.getGameLang("Letter"), x + 5, y + 20);
					g.drawString("x2", x + 15, y + 30);
				}
				if (this.color == DOUBLE_WORD_CASE_COLOR)
				{
					g.drawString(Language.getGameLang("Word"), x + 7, y + 20);
					g.drawString("x2", x + 15, y + 30);
				}
				if (this.color == TRIPLE_LETTER_CASE_COLOR)
				{
					g.drawString(Language.getGameLang("Letter"), x + 5, y + 20);
					g.drawString("x3", x + 15, y + 30);
				}
				if (this.color == TRIPLE_WORD_CASE_COLOR)
				{
					g.drawString(Language.getGameLang("Word"), x + 7, y + 20);
					g.drawString("x3", x + 15, y + 30);
				}
			}
		}
	}

	@Override
	public void setLetter(final Letter letter)
	{
		this.letter = letter;
	}

	@Override
	public Letter getLetter()
	{
		return this.letter;
	}

	@Override
	public void setState(final BoardCaseState state)
	{
		this.state = state;
	}

	@Override
	public BoardCaseState getState()
	{
		return this.state;
	}

	@Override
	public void setIndex(final BoardCaseIndex index)
	{
		this.index = index;
	}

	@Override
	public BoardCaseIndex getIndex()
	{
		return this.index;
	}

	@Override
	public void setChecked(final boolean checked)
	{
		this.checked = checked;
	}

	@Override
	public boolean isChecked()
	{
		return this.checked;
	}

	@Override
	public void setAdjacentIgnorance(final boolean ignore)
	{
		this.ignoreAdjacent = ignore;
	}

	@Override
	public boolean getAdjacentIgnorance()
	{
		return this.ignoreAdjacent;
	}

	@Override
	public int getWordMult()
	{
		return this.wordMult;
	}

	@Override
	public int getLetterMult()
	{
		return this.letterMult;
	}

	@Override
	public void setMultUsed(final boolean multiplicatorUsed)
	{
		this.multUsed = multiplicatorUsed;
	}

	@Override
	public boolean getMultUsed()
	{
		return this.multUsed;
	}

	@Override
	public int getV()
	{
		return this.v;
	}

	@Override
	public int getH()
	{
		return this.h;
	}

	@Override
	public void save(final Element root)
	{
		final Element element = new Element("Case");
		root.addContent(element);

		element.setAttribute("h", String.valueOf(this.getH()));
		element.setAttribute("v", String.valueOf(this.getV()));
		element.setAttribute("lmult", String.valueOf(this.getLetterMult()));
		element.setAttribute("wmult", String.valueOf(this.getWordMult()));
		// The state is stored by enum name and read back with valueOf, so renaming a
		// BoardCaseState constant makes saved files fail to load.
		element.setAttribute("state", this.getState().name());

		if (this.letter != null)
		{
			this.letter.save(element);
		}
	}

	@Override
	public void load(final Element root)
	{
		// Position, multipliers, state and letter are restored, and an OLD square has had its
		// premium used; index, checked and ignoreAdjacent keep their current values.
		this.h = Integer.parseInt(root.getAttributeValue("h"));
		this.v = Integer.parseInt(root.getAttributeValue("v"));
		this.letterMult = Integer.parseInt(root.getAttributeValue("lmult"));
		this.wordMult = Integer.parseInt(root.getAttributeValue("wmult"));
		this.state = BoardCaseState.valueOf(root.getAttributeValue("state"));
		// multUsed is not saved; it is derived here from the state instead.
		this.multUsed = (this.state == BoardCaseState.OLD);

		final Element Eletter = root.getChild("Letter");

		// A Case element with no Letter child leaves any letter already on this square in place.
		if (Eletter != null)
		{
			// Placeholder letter filled in from its XML element.
			this.letter = Factory.FACTORY.createLetter(' ', 0, 0);
			this.letter.load(Eletter);
		}
	}

	@Override
	public BoardCase clone()
	{
		// The copy comes from Factory.createBoardCase with the same multipliers and coordinates,
		// then receives every flag, the index and the state.
		final BoardCase boardCase = Factory.FACTORY.createBoardCase(this.getLetterMult(), this.getWordMult(), this.getV(), this.getH());
		boardCase.setAdjacentIgnorance(this.ignoreAdjacent);
		boardCase.setChecked(this.checked);
		boardCase.setIndex(this.getIndex());
		boardCase.setMultUsed(this.multUsed);
		boardCase.setState(this.getState());
		final Letter l = this.getLetter();
		if (l != null)
		{
			// The copy gets a clone of the letter rather than the same reference.
			boardCase.setLetter(l.clone());
		}

		return boardCase;
	}
}

/*
 * Tile bag: a per-language file is read into a list of letter kinds (name, value, count), fill()
 * turns that list into individual Letter objects, and draws pick them at random from a fixed pool
 * of 102 slots. The arrays letters and available move together: a slot is drawable only while its
 * flag is true, and remaining counts those flags. initWithLanguage must run before fill or any
 * value lookup, since both read the configuration list. save and load write and rebuild only the
 * still-drawable letters under a Bag element.
 */
package pdp.scrabble.game.impl;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.BagConfiguration;
import pdp.scrabble.game.Letter;
import pdp.scrabble.utility.Display;
import pdp.scrabble.utility.Tool;

public class BagImpl implements Bag
{
	private List<BagConfiguration> configuration = null;

	private Letter[] letters = null;

	private boolean[] available = null;

	private int remaining = 0;

	public BagImpl()
	{
		super();

		// Fixed pool of 102 slots; once every flag is true, addLetter finds no free slot and the
		// letter is not stored.
		this.letters = new Letter[102];
		this.available = new boolean[102];
		this.configuration = new ArrayList<BagConfiguration>(16);
		this.remaining = 0;
	}

	@Override
	public void initWithLanguage(final String language)
	{
		this.configuration.clear();

		this.loadConfiguration(language);
	}

	private void loadConfiguration(final String lang)
	{
		// The path is CONFIGURATION_PATH followed by the language and ".txt", and each line
		// decodes to one BagConfiguration.
		final String filepath = new StringBuilder(BagConfiguration.CONFIGURATION_PATH).append(lang).append(".txt").toString();
		String line = null;
		BufferedReader file = null;

		try
		{
			file = new BufferedReader(new FileReader(filepath));

			for (line = file.readLine(); line != null; line = file.readLine())
			{
				this.configuration.add(BagConfiguration.decode(line));
			}

			file.close();
		}
		catch (final FileNotFoundException e)
		{
			// Errors are reported and not rethrown; a missing file leaves the configuration empty,
			// so fill adds nothing and every letter value comes out 0.
			Display.error("Load letters", "File not found:", " " + filepath);
		}
		catch (final IOException e)
		{
			Display.error("Load letters", "Can't read datas:", " " + filepath);
		}
	}

	@Override
	public void fill()
	{
		final Iterator<BagConfiguration> itr = this.configuration.iterator();
		BagConfiguration current = null;
		String name = null;
		// id runs across all kinds, so each letter from one fill gets a distinct id; e.g. nine A
		// then two B give A ids 0 to 8 and B ids 9 and 10.
		int value, number, i, id = 0;

		while (itr.hasNext())
		{
			current = itr.next();
			name = current.getName();
			value = current.getValue();
			number = current.getNumber();

			for (i = 0; i < number; ++i)
			{
				// Only the first character of the configured name becomes the letter.
				this.addLetter(Factory.FACTORY.createLetter(name.charAt(0), value, id));
				id++;
			}
		}
	}

	@Override
	public int getWordValue(final String word)
	{
		int value = 0;
		final int len = word.length();

		for (int i = 0; i < len; ++i)
		{
			// Each character is looked up on its own, so a character with no configuration entry
			// adds 0.
			value += this.getLetterValue(String.valueOf(word.charAt(i)));
		}

		return value;
	}

	@Override
	public int getLetterValue(final String letter)
	{
		final Iterator<BagConfiguration> itr = this.configuration.iterator();
		String name = null;
		BagConfiguration current = null;
		int value = 0;

		while (itr.hasNext())
		{
			current = itr.next();
			name = current.getName();
			value = current.getValue();
			// The first entry whose name equals the string wins; with no match the method returns
			// 0.
			if (letter.equals(name))
			{
				return value;
			}
		}

		return 0;
	}

	@Override
	public void clear()
	{
		for (int i = 0; i < 102; i++)
		{
			this.available[i] = false;
			this.letters[i] = null;
		}

		this.remaining = 0;
	}

	@Override
	public boolean isEmpty()
	{
		for (int i = 0; i < 102; i++)
		{
			if (this.available[i])
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public void addLetter(final Letter letter)
	{
		for (int i = 0; i < 102; i++)
		{
			if (!this.available[i])
			{
				this.available[i] = true;
				this.letters[i] = letter;
				this.remaining++;

				break;
			}
		}
	}

	@Override
	public Letter getRandomLetter()
	{
		int checked = 0;
		// Start at a random slot and scan forward (wrapping) for an available letter
		int index = Tool.random(1, 102) - 1;

		// At most 102 slots are examined, so a bag with no available slot returns null. The drawn
		// slot keeps its Letter reference; only the cleared flag marks it free, and a later
		// addLetter may overwrite it.
		while (checked < 102)
		{
			if (this.available[index])
			{
				this.available[index] = false;
				this.remaining--;

				return this.letters[index];
			}

			if (++index >= 102)
			{
				index = 0;
			}
			if (++checked >= 102)
			{
				break;
			}
		}

		return null;
	}

	@Override
	public int getOriginalNumberOf(final Character lName)
	{
		// The configuration list is indexed by Tool.getNumericValue of the letter, so the file's
		// line order must follow that numbering.
		return this.configuration.get(Tool.getNumericValue(lName)).getNumber();
	}

	@Override
	public void save(final Element root)
	{
		final Element element = new Element("Bag");
		root.addContent(element);

		if (!this.isEmpty())
		{
			for (int i = 0; i < 102; i++)
			{
				if (this.available[i])
				{
					// Drawn letters are skipped, so a saved bag holds only what can still be
					// drawn.
					this.letters[i].save(element);
				}
			}
		}
	}

	@Override
	public void load(final Element root)
	{
		// Clearing first resets remaining, so afterwards it equals the number of child elements
		// loaded.
		this.clear();

		final Element element = root.getChild("Bag");
		final Iterator<Element> Eletters = element.getChildren().iterator();
		Element Eletter = null;
		Letter letter = null;
		int i = 0;

		while (Eletters.hasNext())
		{
			Eletter = Eletters.next();

			// Placeholder letter whose fields are then read from its element.
			letter = Factory.FACTORY.createLetter(' ', 0, 0);
			letter.load(Eletter);

			// Loaded letters fill slots from 0 in document order.
			this.letters[i] = letter;
			this.available[i] = true;
			this.remaining++;

			i++;
		}
	}

	@Override
	public int getRemainingLettersNumber()
	{
		return this.remaining;
	}
}

/*
 * Checked exception holding a message key and extra info text; show() looks the key up through
 * Language and reports it, followed by the info, as a fatal board error through Display.
 */
package pdp.scrabble.game.exception;

import pdp.scrabble.Language;
import pdp.scrabble.utility.Display;

public class BoardWrongWordPlace extends Exception
{
	private static final long serialVersionUID = 1L;
	private String message = null;
	private String info = null;

	public BoardWrongWordPlace(final String message)
	{
		// With no info given, the info is empty, so show() ends the line with only a space.
		this(message, "");
	}

	public BoardWrongWordPlace(final String message, final String info)
	{
		super();

		this.message = message;
		this.info = info;
	}

	public void show()
	{
		Display.fatal(Language.getMessagesLang("Board"), Language.getMessagesLang(this.getError()) + " " + this.info);
	}

	public String getError()
	{
		return this.message;
	}

	public String getInfo()
	{
		return this.info;
	}
}

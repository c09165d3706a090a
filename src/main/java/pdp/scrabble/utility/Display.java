/*
 * Shows modal Swing message dialogs whose title and text are looked up as language tags through
 * Language. The information, warning and error methods show nothing and return false when either
 * lookup returns null. The two-argument error passes an empty suffix to the three-argument one.
 * fatal skips the lookup and uses its arguments as literal text.
 */
package pdp.scrabble.utility;

import javax.swing.JOptionPane;

import pdp.scrabble.Language;

/**
 * <b>Display</b> class is a visual message toolbox class
 */
public class Display 
{
	private Display() {}
	
	/* Information window */
	public static boolean information(String title_tag, String msg_tag)
	{
		// Both tags are resolved before the check, so a title with no translation suppresses the
		// dialog even when the message has one.
		String msg = Language.getMessagesLang(msg_tag),
			   title = Language.getMessagesLang(title_tag);
		
		if(msg != null && title != null)
		{
			JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}
	
	public static boolean information(String title_tag, String msg_tag, String text)
	{
		String msg = Language.getMessagesLang(msg_tag),
			   title = Language.getMessagesLang(title_tag);
		
		if(msg != null && title != null)
		{
			// The extra text is joined after a single space; for example, a translated message
			// "Score" and text "42" display "Score 42".
			JOptionPane.showMessageDialog(null, msg + " " + text, title, JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}
	
	/* Warning window */
	public static boolean warning(String title_tag, String msg_tag)
	{
		String msg = Language.getMessagesLang(msg_tag),
			   title = Language.getMessagesLang(title_tag);
		
		if(msg != null && title != null)
		{
			JOptionPane.showMessageDialog(null, msg, title, JOptionPane.WARNING_MESSAGE);
			return true;
		}
		return false;
	}
	
	/* Error window */
	public static boolean error(String title_tag, String msg_tag)
	{
		return Display.error(title_tag, msg_tag, "");
	}
	
	public static boolean error(String title_tag, String msg_tag, String infos)
	{
		String msg = Language.getMessagesLang(msg_tag),
			   title = Language.getMessagesLang(title_tag);
		
		if(msg != null && title != null)
		{
			// Unlike the information overload, infos is appended with no separator, so callers
			// must supply any spacing themselves.
			JOptionPane.showMessageDialog(null, msg + infos, title, JOptionPane.ERROR_MESSAGE);
			return true;
		}
		return false;
	}
	
	/* Fatal error window */
	public static void fatal(String title_tag, String msg_tag)
	{
		// With no lookup this still shows a dialog when tags cannot be resolved; the parameters
		// are shown as the raw title and message.
		JOptionPane.showMessageDialog(null, msg_tag, title_tag, JOptionPane.ERROR_MESSAGE);
	}
}

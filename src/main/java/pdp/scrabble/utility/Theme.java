package pdp.scrabble.utility;

import javax.swing.UIManager;

/**
 * <b>Theme</b> class sets the look and feel of the program
 */
public class Theme
{
	private Theme() {}
	
	/* "System" gives the platform's look and feel; the theme is not used */
	public static void initLookAndFeel(String lookAndFeel, String theme)
	{
		if ("System".equals(lookAndFeel))
		{
			try
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception e)
			{
				// Languages are not loaded yet, so the default look and feel stays silently
				System.err.println("Look and feel not available: " + e);
			}
		}
	}
}

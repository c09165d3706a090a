/*
 * Runs the modal-style flow for starting a new game: a radio list of game types, then a second
 * dialog that collects settings for the chosen type. The main window is disabled in the
 * constructor and re-enabled only by terminate(), which every finishing path (Cancel, or a valid
 * Done or Enter in a sub-dialog) calls before handing the collected data to the matching MainFrame
 * create method. select() resets the game and the side panels before opening the sub-dialog, and
 * startDialog disables this selection dialog while the sub-dialog is up. Dialogs ignore the window
 * close button, so the flow ends through these buttons.
 */
package pdp.scrabble.ihm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pdp.scrabble.Language;
import pdp.scrabble.game.SearchLevel;
import pdp.scrabble.game.SearchStrategy;
import pdp.scrabble.utility.Display;
import pdp.scrabble.utility.Tool;

/**
 * Dialog to select a type of new game
 */
public class NewGameSelection extends JDialog {
  private static final long serialVersionUID = 1L;

  /**
   * These values must match the row order of GAMES_TYPE, because select() uses the radio button's
   * position as the index.
   */
  private static final int SOLO_BASED_GAME  = 0;
  private static final int TURN_BASED_GAME  = 1;
  private static final int MULTI_BASED_GAME = 2;
  private static final int AI_BATTLE_GAME   = 3;

  /**
   * Each row holds a label and a tooltip; both go through Language.getGameLang when shown.
   */
  public static final String[][] GAMES_TYPE = {
      { "Solo training",    "Start a new solo game. Player can improve his skills by playing on its own." },
      { "Turn based game",  "Start a new game with 1-4 players on the same computer." },
      { "Multiplayer",      "Allows to play with other player on the internet." },
      { "Simulation", "Solve a simulation with two AI." }       //= Battle AI
  };
  
  private MainFrame mainFrame = null;
  private ButtonGroup choice = null;
  
  /**
   * Holds the index of the chosen row of GAMES_TYPE; Cancel resets it to solo.
   */
  private int selection = SOLO_BASED_GAME;
  
  /**
   * Create the dialog
   * 
   * @param mainFrame
   *          The scrabble window.
   */
  public NewGameSelection(MainFrame mainFrame) {
    super(mainFrame);

    // The main window stays disabled until terminate() runs.
    mainFrame.setEnabled(false);
    
    /* Copie the mainFrame */
    this.mainFrame = mainFrame;
    
    /* Select a type */
    setTitle(Language.getGameLang("New Game"));
    setResizable(false);
    setLayout(new GridLayout(2, 0));
    // The close button does nothing, so the dialog can only end through Cancel or a completed
    // sub-dialog.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }
  
  /**
   * Show the selection dialog
   */
  public void create() {
    /* Box containing all buttons */
    JPanel choices = new JPanel();
    choice = new ButtonGroup();
    for(int i=0;i<GAMES_TYPE.length;i++) {
      // The first type is preselected, so a selection always exists when Select is pressed.
      if(i==0) {
        addRadioButton(choices, choice, GAMES_TYPE[i][0], GAMES_TYPE[i][1]).setSelected(true);
      } else {
        addRadioButton(choices, choice, GAMES_TYPE[i][0], GAMES_TYPE[i][1]);
      }
    }
    
    /* Buttons Select and Cancel */
    JPanel buttons = new JPanel();JButton button = new JButton(Language.getGameLang("Select"));
    // The same button variable is reused below for Cancel; each listener was bound before the
    // reuse.
    button.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) { select();  } });
    buttons.add(button);
    
    button = new JButton(Language.getGameLang("Cancel"));
    button.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) { cancel();  } });
    buttons.add(button);
    
    /* Add to this window the components */
    add(choices);
    add(buttons);
    
    /* Show the window */
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }
  
  /**
   * Select the type of the game and create the dialog to complete the initialization
   */
  private void select() {
    /* Determine the selected game type */
    Enumeration<AbstractButton> en = choice.getElements();
    // The ButtonGroup returns buttons in the order they were added, so counting from -1 gives the
    // row of GAMES_TYPE, e.g. the third radio gives 2 (MULTI_BASED_GAME).
    int index = -1;
    while(en.hasMoreElements()) {
      AbstractButton button = en.nextElement();
      index++;
      if(button.isSelected()) {
        break;
      }
    }
    
    /* Copy the selection */
    selection = index;
    
    /* Initialization of the statistics panel */
    mainFrame.getStatsPanel().setGameType(GAMES_TYPE[selection][0]);
    // The multiplayer panel is hidden for every type; createMultiplayerBasedGame shows it again.
    mainFrame.getMultiplayerPanel().setVisible(false);
    
    /* Unlock the players panel */
    mainFrame.getPlayerPanel().unlock();
    
    /* Reset the game */
    mainFrame.game().reset();
    
    /* Call the proper creation dialog */
    mainFrame.game().setIsLoading(false);
    if(selection == SOLO_BASED_GAME) {
      createSoloBasedGame();
    }
    else if(selection == TURN_BASED_GAME) {
      createTurnBasedGame();
    }
    else if(selection == MULTI_BASED_GAME) {
      createMultiplayerBasedGame();
    }
    else if (selection == AI_BATTLE_GAME) {
      createAIBattleGame();
    }
  }
  
  /**
   * Cancel the selection and close the dialog
   */
  private void cancel() {
    // Resetting to solo means a reopened selection behaves as if nothing was picked.
    selection = SOLO_BASED_GAME;
    terminate();
  }
  
  /**
   * Close the dialog and give the focus back to the main window
   */
  private void terminate() {
    // Disposing first, then enabling and focusing the main window, returns input to it once the
    // selection window is gone.
    dispose();
    
    mainFrame.setEnabled(true);
    mainFrame.repaint();
    mainFrame.requestFocus();
  }
  
  /* Toggle the autosave option */
  private void autosave(){
	  // Flips the game's autosave flag on each click; the checkbox starts unchecked, matching an
	  // initial off state only if the game's flag is off.
	  if(!mainFrame.game().isAutoSave())
		  mainFrame.game().setAutoSave(true);
	  else
		  mainFrame.game().setAutoSave(false);
  }
  
  /**
   * create solo base game
   */
  private void createSoloBasedGame() {
    final JDialog dialog = createDialog("Player name");
    // The field starts with the translated "default" text, which must still pass the nickname rule
    // before the game starts.
    final JTextField name = new JTextField(Language.getGameLang("default"));
    final JCheckBox autosave = new JCheckBox(Language.getGameLang("Autosave"),false);
    					autosave.addActionListener(new ActionListener() {
                        	public void actionPerformed(ActionEvent e) { autosave();}
                           });
    
    dialog.add(name);
    dialog.add(autosave);
    
	name.addKeyListener(new KeyListener() {
		
		@Override
		public void keyTyped(KeyEvent e) {			
		}
		
		@Override
		public void keyReleased(KeyEvent e) {			
		}
		
		@Override
		public void keyPressed(KeyEvent e) {
			int key = e.getKeyCode();
			if(key == KeyEvent.VK_ENTER ){
				// \w{3,15} accepts 3 to 15 letters, digits or underscores, e.g. "bob_7" passes
				// while "al" or "a b c" fail.
				Pattern pattern = Pattern.compile("\\w{3,15}");
		        
		        Matcher matcher = pattern.matcher(name.getText());

		        if(!matcher.matches()) {
		          Display.error("Nickname", "Use character and numbers. Length : 3-15");
		          return;
		        }
		        
		        // On success the name dialog is closed, terminate() closes the selection window
		        // and re-enables the main window, and only then is the game created.
		        dialog.dispose();
		        
		        terminate();
		        
		        mainFrame.createSoloBasedGame(name.getText());
			}
		}
	});
    
    JButton button = new JButton(Language.getGameLang("Done"));
    dialog.add(button);
    button.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) {
      
      // The Done button repeats the Enter-key check, so both routes apply the same rule.
      Pattern pattern = Pattern.compile("\\w{3,15}");
      
      Matcher matcher = pattern.matcher(name.getText());

      if(!matcher.matches()) {
        Display.error("Nickname", "Use character and numbers. Length : 3-15");
        return;
      }
      
      dialog.dispose();
      
      terminate();
      
      mainFrame.createSoloBasedGame(name.getText());
    } });

    startDialog(dialog);
  }
  
  /**
   * Create turn base game
   */
  private void createTurnBasedGame() {
    final JDialog dialog = createDialog("Players [1-4]");

    // Four rows are always built; only the first num are shown after Next.
    final List<JTextField> names = new ArrayList<JTextField>(4);
    final List<JCheckBox> AIs = new ArrayList<JCheckBox>(4);
    final List<JCheckBox> AItime = new ArrayList<JCheckBox>(4);
    final List<JCheckBox> debug = new ArrayList<JCheckBox>(4);
    final List<JComboBox> levels = new ArrayList<JComboBox>(4);
    final List<JComboBox> strategies = new ArrayList<JComboBox>(4);
    final List<Container> playerData = new ArrayList<Container>(4);
    // Holds the chosen player count between Next and Done, or is emptied by Back.
    final Deque<Integer> number = new ArrayDeque<Integer>(1);

    final SearchLevel[] lvls = SearchLevel.values();
    final String[] vLevels = new String[lvls.length];
    for(int i=0; i<lvls.length; i++) {
      // Enum names are capitalized for display; the combo boxes hold strings, so the position is
      // what identifies the level or strategy.
      vLevels[i] = Tool.capitalize(lvls[i].name());
    }
    
    final SearchStrategy[] strategys = SearchStrategy.values();
    final String[] vStrategies = new String[strategys.length];
    for(int i=0; i<strategys.length; i++) {
      vStrategies[i] = Tool.capitalize(strategys[i].name());
    }

    for(int i=0; i<4; i++) {
      names.add(new JTextField("player"+i));

      AIs.add(new JCheckBox(Language.getGameLang("Is AI"), false));
      AItime.add(new JCheckBox(Language.getGameLang("Fast Solve"), false));
      debug.add(new JCheckBox(Language.getGameLang("Show debug"), false));
      
      levels.add(new JComboBox(vLevels));
      strategies.add(new JComboBox(vStrategies));

      // Default picks are position 1 for level and position 2 for strategy.
      levels.get(i).setSelectedIndex(1);
      strategies.get(i).setSelectedIndex(2);

      final Container container = new Container();
      container.setLayout(new GridLayout(0,6)); 
      container.add(names.get(i));
      container.add(AIs.get(i));
      container.add(AItime.get(i));
      container.add(debug.get(i));
      container.add(levels.get(i));
      container.add(strategies.get(i));
      playerData.add(container);
    }

    // The count field defaults to 2.
    final JTextField playerNum = new JTextField("2");
    final JCheckBox autosave = new JCheckBox(Language.getGameLang("Autosave"),false);
    					autosave.addActionListener(new ActionListener() {
                    	public void actionPerformed(ActionEvent e) { autosave();}
                       });
    dialog.add(playerNum);
    dialog.add(autosave);
    final JButton next = new JButton(Language.getGameLang("Next"));
    final JButton done = new JButton(Language.getGameLang("Done"));
    final JButton back = new JButton(Language.getGameLang("Back"));
    
    dialog.add(next);
    
    next.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) {
      int num = 0;
      
      try {
        // Non-numeric text becomes 0 and is rejected by the range check below, e.g. "five" or "7"
        // both show the error.
        num = Integer.parseInt(playerNum.getText());
      } catch (NumberFormatException ex) {
        num = 0;
      }
      
      if(num<1 || num>4) {
        Display.error("Player number", "Number of player not valid: [1-4]");
        return;
      }
      
      // Shown rows are reset each time Next is pressed, so values typed before a Back are
      // discarded and names become the translated "player" plus 1 to num.
      for(int i=0; i<num; i++) {
        names.get(i).setText(Language.getGameLang("player")+(i+1));
        AIs.get(i).setSelected(false);
        AItime.get(i).setSelected(false);
        debug.get(i).setSelected(false);
        levels.get(i).setSelectedIndex(1);
        strategies.get(i).setSelectedIndex(2);
      }
      
      // The count and autosave are frozen while player rows are shown, so the count pushed below
      // stays in step with the rows.
      playerNum.setEnabled(false);
      autosave.setEnabled(false);
      next.setEnabled(false);
      // Re-adding next keeps it above the player rows, which are appended after it.
      dialog.add(next);
      
      for(int i=0; i<num; i++) {
        dialog.add(playerData.get(i));
      }
      
      number.push(num);
      
      dialog.add(back);
      dialog.add(done);
      
      updateDialog(dialog);
    } });
    
    back.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) {
      playerNum.setEnabled(true);
      autosave.setEnabled(true);
      next.setEnabled(true);      

      // Removal runs over all four rows, which covers whatever number were shown.
      for(int i=0; i<names.size(); i++) {
        dialog.remove(playerData.get(i));
      }
      
      // Back pops the count that Next pushed, so the deque holds at most one value.
      number.pop();
      
      dialog.remove(back);
      dialog.remove(done);
      
      updateDialog(dialog);
    } });
    
    done.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) {
      // Emptying this list drops references to the row containers only; the field lists handed to
      // mainFrame keep all four entries, with the count saying how many are used.
      playerData.clear();
      
      dialog.dispose();

      terminate();
      
      // The pop returns the count pushed by the last Next, since Done is only shown after it.
      mainFrame.createTurnBasedGame(number.pop(), names, AIs, AItime, debug, levels, strategies);
    } });
    
    startDialog(dialog);
  }
  
  /**
   * Create multiplayer game and wait to start
   */
  private void createMultiplayerBasedGame() {
	    // Same name entry and nickname rule as the solo dialog, ending in the multiplayer creation
	    // call.
	    final JDialog dialog = createDialog("Player name");
	    final JTextField name = new JTextField(Language.getGameLang("default"));	    
	    
	    dialog.add(name);	    
	    name.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {			
			}
			
			@Override
			public void keyReleased(KeyEvent e) {			
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if(key == KeyEvent.VK_ENTER ){
					Pattern pattern = Pattern.compile("\\w{3,15}");
			        
			        Matcher matcher = pattern.matcher(name.getText());

			        if(!matcher.matches()) {
			          Display.error("Nickname", "Use character and numbers. Length : 3-15");
			          return;
			        }
			        
			        dialog.dispose();
			        
			        terminate();
			        
			        mainFrame.createMultiplayerBasedGame(name.getText());
				}
			}
		});
	    
	    JButton button = new JButton(Language.getGameLang("Done"));
	    dialog.add(button);
	    button.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) {
	      
	      Pattern pattern = Pattern.compile("\\w{3,15}");
	      
	      Matcher matcher = pattern.matcher(name.getText());

	      if(!matcher.matches()) {
	        Display.error("Nickname", "Use character and numbers. Length : 3-15");
	        return;
	      }
	      
	      dialog.dispose();
	      
	      terminate();
	      
	      mainFrame.createMultiplayerBasedGame(name.getText());
	    } });

	    // The multiplayer panel is shown as soon as this dialog opens, before a name is confirmed.
	    this.mainFrame.getMultiplayerPanel().setVisible(true);
	    startDialog(dialog);
  }
  
  /**
   * Create AI battle game
   */
  private void createAIBattleGame() {
    final JDialog dialog = createDialog("AI Battle");

    final JComboBox[] levels = new JComboBox[2];
    // The field starts with a translated label, which fails parsing until the user enters a
    // number.
    final JTextField itrs = new JTextField(Language.getGameLang("simulations [1-10000]"));
    dialog.setLayout(new GridLayout(0,1)); 
    dialog.add(itrs);
    
    for(int i=0; i<2; i++) {
      // Here the combo boxes hold the SearchLevel values themselves, and both start at position 2.
      levels[i] = new JComboBox(SearchLevel.values());
      levels[i].setSelectedIndex(2);
      dialog.add(levels[i]);
    }    

    JButton button = new JButton(Language.getGameLang("Done"));
    dialog.add(button);
    button.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) {
      int num = 0;
      
      try {
        num = Integer.parseInt(itrs.getText());
      } catch (NumberFormatException ex) {
        num = 0;
      }
      
      // Accepts 1 to 10000 simulations; e.g. 0, "abc" or 20000 show the error and keep the dialog
      // open.
      if(num<1 || num>10000) {
        Display.error("Number of simulation", "Number not valid: [1-10000]");
        return;
      }
      
      dialog.dispose();
      
      terminate();

      // The combo box array is passed on as is, so the creation method reads the chosen levels
      // from it.
      mainFrame.createAIBattleGame(num, levels);
    } });

  
    startDialog(dialog);
  }
  
  /* ajoute un bouton radio */
  private JRadioButton addRadioButton(Container container, ButtonGroup bg,  String name,  String toolTip) {
    JRadioButton radio = new JRadioButton(Language.getGameLang(name));
    radio.setToolTipText(Language.getGameLang(toolTip));
    container.add(radio);
    // Adding the radio to the group makes selection exclusive among the game types.
    bg.add(radio);
    return radio;
  }
  
  /* Create a non-closable dialog with the given title */
  private JDialog createDialog(String title) {
    final JDialog dialog = new JDialog(mainFrame, Language.getGameLang(title));
    
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.setResizable(false);
    dialog.setLayout(new GridLayout(0,1)); 
    // A minimum size keeps a dialog with a single field usable after pack().
    dialog.setMinimumSize(new Dimension(160, 64));
    
    return dialog;
  }
  /* Show the dialog and disable this one */
  private void startDialog(JDialog dialog) {    
    updateDialog(dialog);
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
    // This selection dialog is disabled while the sub-dialog is open; it is later disposed by
    // terminate() rather than re-enabled.
    setEnabled(false);
  }
  /* Relayout and recenter the dialog */
  private void updateDialog(JDialog dialog) {
    // pack() resizes to the current components, which matters after Next or Back adds or removes
    // rows, and recentering keeps the resized dialog in the middle.
    dialog .pack();
    dialog.validate();
    dialog.repaint();
    dialog.setLocationRelativeTo(null);
  }
}

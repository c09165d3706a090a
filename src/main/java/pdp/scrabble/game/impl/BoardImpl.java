/*
 * Holds the Scrabble grid and enforces the placement rules for the letters put down in one turn.
 * Cases filled during the turn are tracked in newCases. validate or validateAI then runs
 * checkBoardRules, which checks the center rule, alignment, gaps and contact. Through
 * checkWordExistence it also looks up the main word and every cross word in the dictionary,
 * summing the turn score into points. Confirming through validate turns NEW cases OLD and notifies
 * observers, while cancel hands the placed letters back and frees their cases. The grid has a
 * one-case border, so neighbour reads at -1 or one past the edge stay inside the array.
 */
package pdp.scrabble.game.impl;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.Game;
import pdp.scrabble.Main;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.Board;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.BoardCaseIndex;
import pdp.scrabble.game.BoardCaseState;
import pdp.scrabble.game.Dictionary;
import pdp.scrabble.game.Letter;
import pdp.scrabble.game.Player;
import pdp.scrabble.game.Rack;
import pdp.scrabble.game.exception.BoardWrongWordPlace;
import pdp.scrabble.utility.Debug;
import pdp.scrabble.utility.Display;

public class BoardImpl extends Observable implements Board 
{
	/**
	 * Grid padded by one case on every side; getCase and setCase shift indexes by one, so board
	 * coordinates from -1 up to 16 are accepted.
	 */
	private BoardCase map[][] = null;
	private Dictionary dictionary = null;
	/**
	 * True after any confirmed validate; cleared only by clear() or set through setData.
	 */
	private boolean centerUsed = false;
	/**
	 * Score of the turn being checked: reset by prepareTurn, then each accepted word score and the
	 * full-rack bonus are added.
	 */
	private int points = 0;
	/**
	 * Number of cases placed in the checked turn, taken from newCases at the start of
	 * checkBoardRules.
	 */
	private int length = 0;
	private boolean isAutoSave = false;
	/**
	 * Words accepted in the last check: the main word first, then cross words in the order found.
	 */
	private List<String> words = null;
	/**
	 * Cases whose cross word was already checked in the current pass; their checked flag stops
	 * repeated recursion, and resetCheckedStates clears them.
	 */
	private List<BoardCase> checkedCases = null;
	/**
	 * Cases filled during the current turn, in placement order. Every rule check reads this list,
	 * and it is emptied by confirmation (outside auto-save), saveTurn, cancel and clear.
	 */
	private List<BoardCase> newCases = null;
	/**
	 * Lowered by a failing rule when isAI is set, instead of throwing.
	 */
	private boolean valide = false;
	/**
	 * Selects the non-throwing mode of the rule checks: set by validateAI, cleared by validate.
	 */
	private boolean isAI = false;
	/**
	 * Count of cases turned OLD over all confirmed turns since construction or clear().
	 */
	private int droppedLetters = 0;
	/**
	 * Observer list used in place of the one inside Observable; the overridden notifyObservers
	 * walks it without needing setChanged.
	 */
	private ArrayList<Observer> listObs = new ArrayList<Observer>(1);
	
	public BoardImpl()
	{
		map = new BoardCase[18][18];
		centerUsed = false;
		points = 0;
		length = 0;
		words = new ArrayList<String>(1);
		checkedCases = new ArrayList<BoardCase>(4);
		newCases = new ArrayList<BoardCase>(7);
		droppedLetters = 0;
		// Loading fills the configured cases first. The loop below then puts a case with both
		// multipliers 0 into every slot still null, which covers the padding border and the whole
		// grid if the file could not be read.
		loadConfigBoard(Main.RESSOURCES_PATH + "board.txt");
		
		for (int v=0; v < 18; v++)
		{
			for (int h=0; h < 18; h++)
			{
				if (map[v][h] == null)
				{
					map[v][h] = Factory.FACTORY.createBoardCase(0, 0, v, h);
				}
			}
		}
	}
	
	private void loadConfigBoard(String cfgBoard)
	{
		// Declared outside the loop, so a digit other than 0 to 4 keeps the multipliers of the
		// previous case.
		int letterMult = 1;
		int wordMult = 1;
		int h = 0, v = 0, mult = 0;
		
		// On a missing or unreadable file the error is reported and loading stops, leaving the
		// unfilled slots to the constructor's fill loop.
		try
		{
			BufferedReader file = new BufferedReader (new FileReader (cfgBoard));
			String line = file.readLine();
			 
			while (line != null)
			{
				for (h=0; h < HORI_DIM; h++)
				{
					// The first character of each line is skipped; digits 0 to 4 give plain,
					// double letter, triple letter, double word and triple word, so '3' yields
					// letterMult 1 and wordMult 2.
					mult = Integer.parseInt(String.valueOf(line.charAt(h + 1)));
					
					if (mult == 0)
					{
						letterMult = 1;
						wordMult = 1;
					}
					
					else if (mult == 1)
					{
						letterMult = 2;
						wordMult = 1;
					}
					
					else if (mult == 2)
					{
						letterMult = 3;
						wordMult = 1;
					}
					
					else if (mult == 3)
					{
						letterMult = 1;
						wordMult = 2;
					}

					else if(mult == 4)
					{
						letterMult = 1;
						wordMult = 3;
					}
					
					setCase(v, h, Factory.FACTORY.createBoardCase(letterMult, wordMult, v, h));
				}
				
				// Reading stops after row 14, so at most 15 lines are used; further lines are
				// ignored, and a shorter file ends the loop at its end.
				if (v < 14)
				{
					line = file.readLine();
				}
				
				else 
				{
					break;
				}
				
				v++;
			}
			
			file.close();
		} 
		
		catch (FileNotFoundException e) { Display.error("Load board configuration", "File not found:", " " + cfgBoard); }
		catch (IOException e) { Display.error("Load board configuration", "Can't read datas:", " " + cfgBoard); }	
	}
	
	public void setCase(int vertIndex, int horiIndex, BoardCase boardCase) 
	{
		// Shifts into the padded array, so -1 and the row or column past the last playable one
		// land on the border.
		map[vertIndex + 1][horiIndex + 1] = boardCase;
	}

	public BoardCase getCase(int vertIndex, int horiIndex) 
	{
		return map[vertIndex + 1][horiIndex + 1];
	}

	public void setCaseLetter(int vertIndex, int horiIndex, Letter letter, boolean add)  
	{
		BoardCase boardCase = getCase(vertIndex, horiIndex);
		boardCase.setLetter(letter);
		// A letter set here is always marked NEW; switchCasesLetter overrides that state right
		// after.
		boardCase.setState(BoardCaseState.NEW);
		
		// Only tracked cases are checked and scored by validation; switchCasesLetter passes false
		// because it moves the list entry itself.
		if (add)
		{
			newCases.add(boardCase);
		}
	}
	
	private void setCaseState(int vertIndex, int horiIndex, BoardCaseState bcs) 
	{	
		getCase(vertIndex, horiIndex).setState(bcs);
	}
	
	public void resetCase(int vertIndex, int horiIndex) 
	{	
		// Returns the case to empty and unchecked, with no FIRST/LAST mark and its premiums usable
		// again.
		BoardCase boardCase = getCase(vertIndex, horiIndex);
		boardCase.setLetter(null);
		boardCase.setState(BoardCaseState.FREE);
		boardCase.setAdjacentIgnorance(false);
		boardCase.setChecked(false);
		boardCase.setMultUsed(false);
		boardCase.setIndex(BoardCaseIndex.NONE);
	}
	
	public void removeCaseNew(BoardCase newCase)
	{
		int len = newCases.size();
		for (int i=0; i < len; i++)
		{
			// Matches by identity and removes only the first occurrence; the case itself keeps its
			// letter and state.
			if (newCases.get(i) == newCase)
			{
				newCases.remove(i); break;
			}
		}
	}
	
	public int numberOfNewCases()
	{
		return newCases.size();
	}
	
	public void validate(boolean confirm) throws BoardWrongWordPlace 
	{
		// Non-AI mode makes every failed rule throw instead of lowering valide.
		isAI = false;
		
		try 
		{
			checkBoardRules();
			resetCheckedStates();
		}
		
		catch (BoardWrongWordPlace bwwp) 
		{
			// Checked flags are cleared before rethrowing so the next attempt starts clean; the
			// new exception carries the same error and info.
			resetCheckedStates();
			throw new BoardWrongWordPlace(bwwp.getError(), bwwp.getInfo());
		}

		if (confirm)
		{
			// Confirmation ends the first-word center requirement until clear() or setData.
			centerUsed = true;
			// Set old state to all new letters
			for (int v=0; v < VERT_DIM; v++)
			{
				for (int h=0; h < HORI_DIM; h++)
				{
					if (getCase(v, h).getState() == BoardCaseState.NEW)
					{
						setCaseState(v, h, BoardCaseState.OLD);
						// OLD cases count as existing tiles for later contact and cross-word
						// checks, and multUsed stops their premiums from scoring again.
						getCase(v, h).setMultUsed(true);
						droppedLetters++;
						// Each confirmed case is passed to the observers as the update argument.
						if (!listObs.isEmpty())
						{
							notifyObservers(getCase(v, h));
						}
					}
				}
			}

			// Clear new cases only not in auto save mode
			if (!isAutoSave())
			{
				// In auto-save mode the list is left for saveTurn, which writes these cases and
				// then empties it.
				newCases.clear();
			}
		}
	}
	
	public boolean validateAI()
	{
		boolean state = false;
		try 
		{
			// AI mode turns each failed rule into valide = false plus an early return, so the
			// result comes back as the return value. Nothing is confirmed and newCases is left as
			// it is.
			isAI = true;
			state = checkBoardRules();
		}
		
		catch (BoardWrongWordPlace ex) 
		{
			// nothing to do: AI player logic
		}
		
		// Runs after success and failure alike, so checked flags never carry into the next trial.
		resetCheckedStates();	
		
		return state;
	}

	public void prepareTurn() 
	{
		// Words and score describe a single check, so they are discarded before each one.
		words.clear();
		// Reset turn score
		setWordPoints(0);
	}

	private boolean checkBoardRules() throws BoardWrongWordPlace
	{
		valide = true;
		// Order matters below: alignment gives the direction that assignIndex needs,
		// checkWordUnifiedRules reads the FIRST/LAST marks it sets, and that check calls
		// checkWordExistence, which fills words and points. With no placed cases the turn passes
		// with score 0 and no words.
		int casesNum = newCases.size();
		setWordLength(casesNum);
		prepareTurn();
		
		// Check new words
		if (casesNum > 0)
		{
			// Check if center case use is required
			checkCenterRules();

			// Check alignement
			boolean isVert = checkAlignementRules(newCases, casesNum);
			
			// Index first and last letters of the entire word
			assignIndex(newCases, casesNum, isVert);

			// Check if word is unified horizontally or vertically
			checkWordUnifiedRules(newCases, casesNum, isVert);
			
			// Check word letters are joined to an old one
			checkWordHitRules(newCases, casesNum);
			
			// Add scrabble bonus if all seven letters hand are used
			if (casesNum == Rack.MAX_RACK_LETTERS)
			{
				// A full rack placed in one turn earns the bonus on top of the word scores already
				// summed.
				points += Game.SCRABBLE_PTS;
			}
			
			// In AI mode a failed rule only lowered valide, so the failure is reported here;
			// validateAI then resets the checked flags.
			if (isAI && !valide)
			{
				return false;
			}
		}
		
		resetCheckedStates();
		return true;
	}
	
	private void assignIndex(List<BoardCase> newCases, int newCasesNum, boolean isVertical)
	{
		// Marks the placed cases with the smallest and largest column (row for a vertical word) as
		// FIRST and LAST; columns 5, 3, 4 mark entry 1 FIRST and entry 0 LAST. With one case both
		// marks go to entry 0 and LAST, set second, wins; checkWordUnifiedRules still works
		// because its positions default to 0.
		int min = newCases.get(0).getH();
		int minID = 0;
		int max = min;
		int maxID = 0;

		if (isVertical)
		{
			min = newCases.get(0).getV();
			max = min;
		}

		for (int i=1; i < newCasesNum; i++)
		{
			int result = newCases.get(i).getH();
			
			if (isVertical) 
			{
				result = newCases.get(i).getV();	
			}
			
			if (min > result)
			{
				min = result;
				minID = i;
			}
			
			if (max < result)
			{
				max = result;
				maxID = i;
			}
		}
		
		newCases.get(minID).setIndex(BoardCaseIndex.FIRST);
		newCases.get(maxID).setIndex(BoardCaseIndex.LAST);
	}

	/**
	 * Only enforced until a validated word has covered (7, 7); after that centerUsed stays true
	 * until clear() starts a new game.
	 */
	private void checkCenterRules() throws BoardWrongWordPlace
	{
		// Center not used yet: first word
		if (!centerUsed)
		{
			// Center case must be used by the first word
			if (getCase(7, 7).getState() == BoardCaseState.FREE)
			{
				centerUsed = false;
				
				if (isAI) 
				{
					valide = false; return;
				}
				
				throw new BoardWrongWordPlace("Word must use center case !");
			}
		}
	}

	private boolean checkAlignementRules(List<BoardCase> newCases, int newCasesNum) throws BoardWrongWordPlace
	{
		// Counts placed cases sharing the first case's row (vertCount) and its column (horiCount);
		// a count equal to the total means all of them lie on that line.
		int vertTest = newCases.get(0).getV();
		int horiTest = newCases.get(0).getH();
		int vertCount = 1;
		int horiCount = 1;

		BoardCase boardCase = null;
		
		for (int i=1; i < newCasesNum; i++)
		{
			boardCase = newCases.get(i);
			
			if (boardCase.getV() == vertTest)
			{
				vertCount++;
			}
			
			if (boardCase.getH() == horiTest)
			{
				horiCount++;
			}
		}
		
		// Letters are aligned vertically or horizontally
		if (vertCount == newCasesNum || horiCount == newCasesNum)
		{
			// A lone letter fits both lines. It is read as vertical when an OLD letter sits
			// directly above or below it, otherwise horizontal; a new letter at (5, 3) under an
			// OLD one at (4, 3) returns true.
			if (newCasesNum == 1)
			{
				if (getCase(vertTest + 1, horiTest).getState() == BoardCaseState.OLD ||
					getCase(vertTest - 1, horiTest).getState() == BoardCaseState.OLD)
				{
					return true;
				}
				
				return false;
			}
			
			else 
			{
				// Same row means a horizontal word (false); same column means a vertical one
				// (true).
				if (vertCount == newCasesNum)
				{
					return false;
				}
				
				return true;
			}
		}
	
		// The AI path returns false (horizontal), so the remaining checks still run on the
		// unaligned cases.
		if (isAI) 
		{
			valide = false; return false;
		}
		
		throw new BoardWrongWordPlace("Letters must be aligned !");
	}

	private void checkWordUnifiedRules (List<BoardCase> newCases, int numberOfNewCases, boolean isVert) throws BoardWrongWordPlace
	{
		BoardCase boardCase = null;
		int first = 0;
		int last = 0;
		
		// Recovers the list positions of the cases marked by assignIndex; both default to 0.
		for (int i=0; i < numberOfNewCases; i++)
		{
			boardCase = newCases.get(i);
			if (boardCase.getIndex() == BoardCaseIndex.FIRST)
			{
				first = i;
			}
			
			if (boardCase.getIndex() == BoardCaseIndex.LAST)
			{
				last = i;
			}
		}

		int axis = 0; int firstP = 0; int lastP = 0;
		
		// Check all letters are joined vertically
		if (isVert)
		{
			axis = newCases.get(first).getH();
			firstP = newCases.get(first).getV();
			lastP = newCases.get(last).getV();
			// Any FREE case between the extreme placed letters is a gap, while cases already
			// holding letters may fill the span; new letters at rows 3 and 5 pass only if row 4 is
			// filled.
			for (int v=firstP; v <= lastP; v++)
			{
				if (getCase(v, axis).getState() == BoardCaseState.FREE)
				{
					if (isAI) 
					{
						valide = false; return;
					}
					
					throw new BoardWrongWordPlace("Word letters must be verticaly unified !");
				}
			}
		}
		
		// Check all letters are joined horizontally
		else
		{	
			axis = newCases.get(first).getV();
			firstP = newCases.get(first).getH();
			lastP = newCases.get(last).getH();
			for (int h=firstP; h <= lastP; h++)
			{
				if (getCase(axis, h).getState() == BoardCaseState.FREE)
				{
					if (isAI) 
					{
						valide = false; return;
					}
					
					throw new BoardWrongWordPlace("Word letters must be horizontaly unified !");
				}
			}	
		}
		
		// Only a gap-free span is looked up; checkWordExistence then widens it over adjoining
		// letters.
		checkWordExistence(isVert, axis, firstP, lastP);
	}

	private void checkWordHitRules(List<BoardCase> newCases, int newCasesNum) throws BoardWrongWordPlace
	{
		BoardCase bCase = null;
		int numberOfHit = 0;
		
		// A placed case counts as a hit when an OLD case sits next to it on either axis.
		for (int i=0; i < newCasesNum; i++)
		{
			bCase = newCases.get(i);
			
			// Check vertical or horizontal neighbours
			if (caseJoinedTo(bCase.getV(), bCase.getH(), true, BoardCaseState.OLD) || 
				caseJoinedTo(bCase.getV(), bCase.getH(), false, BoardCaseState.OLD))
			{
				numberOfHit++;
			}
		}
		
		// Fail if no case is joined while center is already used
		if (numberOfHit == 0 && getCase(7, 7).getState() == BoardCaseState.OLD)
		{
			// Reached only when nothing touches an OLD case after a letter is already fixed on the
			// center, so the first word is exempt from contact.
			if (isAI) 
			{
				valide = false; return;
			}
			
			throw new BoardWrongWordPlace("New word must be joined to an other one !");
		}
	}

	/**
	 * Builds the whole word through a span of one line (axis is the row for horizontal words, the
	 * column for vertical ones), resolves jokers, checks the dictionary, adds the score, then
	 * recurses for each placed case forming a cross word. New letters at row 4, columns 2 to 3,
	 * beside an OLD letter at (4, 4) give the word of columns 2 to 4.
	 */
	private void checkWordExistence(boolean isVertical, int axis, final int first, final int last) throws BoardWrongWordPlace
	{
		StringBuilder word = new StringBuilder("");
		BoardCase boardCase = null;
		List<Letter> jokers = new ArrayList<Letter>(1);
		Letter letter = null;
		int firstP = first;
		int lastP = last;
		
		// The span is widened outward until a FREE case, so letters already on the board at either
		// end join the word; reads at the edges land on the padding border.
		if (isVertical)
		{
			// Append whole word start
			for (; getCase(firstP - 1, axis).getState() != BoardCaseState.FREE; firstP--){}
			
			// Append whole word end
			for (; getCase(lastP + 1, axis).getState() != BoardCaseState.FREE; lastP++){}
			
			// Concatenate word
			for (int v=firstP; v <= lastP; v++)
			{
				letter = getCase(v, axis).getLetter();
				word = word.append(letter.getName());
				
				// Joker cases are collected in board order so the chosen characters can be written
				// back to them.
				if (letter.getName() == Bag.JOKER)
				{
					jokers.add(letter);
				}
			}
		}
	
		else
		{
			// Append whole word start
			for (; getCase(axis, firstP - 1).getState() != BoardCaseState.FREE; firstP--){}
			
			// Append whole word end
			for (; getCase(axis, lastP + 1).getState() != BoardCaseState.FREE; lastP++){}
			
			// Concatenate word
			for (int h=firstP; h <= lastP; h++)
			{
				letter = getCase(axis, h).getLetter();
				word = word.append(letter.getName());
				
				if (letter.getName() == Bag.JOKER)
				{
					jokers.add(letter);
				}
			}
		}
		
		// Check if word has joker letter in
		final int numOfJoker = jokers.size();
		// tryJokers rewrites the joker positions in word with the first dictionary match, or
		// restores them if none matches; only the first two jokers receive a character.
		if (numOfJoker > 0)
		{
			Character[] joker = tryJokers(word);
			jokers.get(0).setJokerChar(joker[0]);
			
			if (numOfJoker == 2)
			{
				jokers.get(1).setJokerChar(joker[1]);
			}
			
			jokers.clear(); jokers = null;
			joker = null;
		}
		
		// Check word exists
		if (!dictionary.contains(word))
		{
			// AI mode records the miss and skips scoring and cross-word checks for this word.
			if (isAI)
			{
				valide = false; return;
			}
			
			throw new BoardWrongWordPlace("This word doesn't exist:", " " + word);
		}
		
		// Get new word score value
		int score = calculateWordPoints(isVertical, axis, firstP, lastP);
		Debug.console("checkWordExistence", "word = ", word + " | score = " + score);
		// The recorded word has any joker positions already replaced by the matched letters.
		words.add(word.toString());
	
		// Update global score with new word
		points += score;
		
		// Check for adjacent words
		if (isVertical)
		{
			// Each NEW case of this word with an OLD neighbour across the line starts a one-case
			// span in the other direction, which the recursive call widens. The checked flag,
			// listed in checkedCases, keeps a case from starting the same cross word twice, and
			// cases with adjacent-ignorance are skipped.
			for (int v=firstP; v <= lastP; v++)
			{
				boardCase = getCase(v, axis);
				if (!boardCase.getAdjacentIgnorance() && !boardCase.isChecked() && 
					boardCase.getState() == BoardCaseState.NEW)
				{					
					if (getCase(v, axis - 1).getState() == BoardCaseState.OLD || getCase(v, axis + 1).getState() == BoardCaseState.OLD)
					{
						boardCase.setChecked(true);
						checkedCases.add(boardCase);
						// The case's row v becomes the axis, and its column is both ends of the
						// span.
						checkWordExistence(!isVertical, v, axis, axis);
					}
				}
			}
		}
		
		else
		{
			for (int h=firstP; h <= lastP; h++)
			{
				boardCase = getCase(axis, h);
				if (!boardCase.getAdjacentIgnorance() && !boardCase.isChecked() && 
					boardCase.getState() == BoardCaseState.NEW)
				{						
					if (getCase(axis - 1, h).getState() == BoardCaseState.OLD || getCase(axis + 1, h).getState() == BoardCaseState.OLD)
					{
						boardCase.setChecked(true);
						checkedCases.add(boardCase);
						// The case's column h becomes the axis, and the current row is both ends
						// of the span.
						checkWordExistence(!isVertical, h, axis, axis);
					}
				}
			}
		}
	}
	
	/**
	 * Requires at least one joker in word, since setCharAt(-1) would throw. Each letter of
	 * Bag.AVAILABLE_LETTERS, or each pair for two jokers, is tried in array order until the
	 * dictionary accepts the word, so two jokers cost up to the square of that array's length in
	 * lookups.
	 */
	private Character[] tryJokers(StringBuilder word)
	{
		final int len = word.length();
		int j1 = -1, j2 = -1;
		Character[] jokerChar = new Character[2];
		jokerChar[0] = Bag.JOKER;
		jokerChar[1] = Bag.JOKER;
		
		for (int i=0; i < len; i++)
		{
			// Get the joker position
			if (word.charAt(i) == Bag.JOKER)
			{
				if (j1 == -1)
					j1 = i;
				
				else if (j2 == -1)
					j2 = i;
			}
		}
		
		final int chars = Bag.AVAILABLE_LETTERS.length;
		
		for (int c1=0; c1 < chars; c1++)
		{
			word.setCharAt(j1, Bag.AVAILABLE_LETTERS[c1]);
			
			if (j2 > -1)
			{
				for (int c2=0; c2 < chars; c2++)
				{
					word.setCharAt(j2, Bag.AVAILABLE_LETTERS[c2]);

					// On a match the substituted letters stay in word, so the caller's dictionary
					// check passes and the recorded word shows them.
					if (dictionary.contains(word))
					{
						jokerChar[0] = Bag.AVAILABLE_LETTERS[c1];
						jokerChar[1] = Bag.AVAILABLE_LETTERS[c2]; 
						
						return jokerChar;
					}
				}
			}
			
			else
			{
				if (dictionary.contains(word))
				{
					jokerChar[0] = Bag.AVAILABLE_LETTERS[c1];
					
					return jokerChar;
				}
			}
		}
		
		// If no matches word return to normal word
		if (j1 > -1)
		{
			// Without a match the jokers are put back, so the caller's lookup fails, and the
			// returned array still holds JOKER.
			word.setCharAt(j1, Bag.JOKER);
		}
		
		if (j2 > -1)
		{
			word.setCharAt(j2, Bag.JOKER);
		}
		
		return jokerChar;
	}
	
	private boolean caseJoinedTo(int v, int h, boolean isVertical, BoardCaseState state)
	{	
		// isVertical looks at the cases above and below, otherwise left and right; edge reads land
		// on the padding border.
		int addV = 0; int addH = 0;
		
		if (isVertical)
			addV = 1;
		
		else
			addH = 1;
		
		if (getCase(v - addV, h - addH).getState() == state || getCase(v + addV, h + addH).getState() == state)
			return true;

		return false;
	}
	
	private void resetCheckedStates() 
	{
		// Clears the marks left by checkWordExistence so the next validation checks those cross
		// words again.
		Iterator<BoardCase> itr = checkedCases.iterator();
		
		while (itr.hasNext())
		{
			itr.next().setChecked(false);
		}
		
		checkedCases.clear();
	}
	
	public void resetCheckMultiplicator()
	{
		// Makes every premium count again, including those consumed by confirmed turns.
		for (int v=0; v < VERT_DIM; v++)
		{
			for (int h=0; h < HORI_DIM; h++)
			{
				getCase(v, h).setMultUsed(false);
			}
		}
	}
	
	/**
	 * Each letter value is multiplied by its letter premium, and the sum by the product of the
	 * word premiums. Example: values 1, 3, 1 with double letter on the 3 and double word on the
	 * last case give (1 + 6 + 1) * 2 = 16. A case's premiums count in every word formed through it
	 * in the turn it is placed; multUsed is set once the turn is validated.
	 */
	private int calculateWordPoints(boolean isVert, int axis, final int first, final int last)
	{
		BoardCase boardCase = null;
		Letter letter = null;
		int wordMult = 1;
		int score = 0;
		int letterValue = 0;
		
		for (int index=first; index <= last; index++)
		{
			if (isVert)  // Vertical
				boardCase = getCase(index, axis);
			
			else // Horizontal
				boardCase = getCase(axis, index);
			
			letter = boardCase.getLetter();
			letterValue = letter.getValue();
				
			if (!boardCase.getMultUsed()) 
			{
				letterValue *= boardCase.getLetterMult();
				wordMult *= boardCase.getWordMult();
			}
			
			score += letterValue;
		}
		
		// Word premiums multiply: two double-word cases in one word give wordMult 4.
		score *= wordMult;	
		
		return score;
	}
	
	public void clear() 
	{
		// Restores every playable case and empties the turn lists; points, length and words stay
		// until the next prepareTurn.
		for (int v=0; v < VERT_DIM; v++)
		{
			for (int h=0; h < HORI_DIM; h++)
			{
				resetCase(v, h);
			}
		}
		
		checkedCases.clear();
		newCases.clear();
		droppedLetters = 0;
		// The next validated word must again cover the center.
		centerUsed = false;
	}
	
	public void cancel(Player player)
	{
		BoardCase boardCase = null;
		int len = newCases.size();
		
		// Each placed letter loses its joker choice and, if a player is given, goes back to that
		// player before its case is freed; resetCase leaves newCases alone, so the indexes stay
		// valid.
		for (int i=0; i < len; i++)
		{
			boardCase = newCases.get(i);
			boardCase.getLetter().setJokerChar(Bag.NON_JOKER);
			
			if (player != null)
			{
				player.addLetter(boardCase.getLetter());
			}
			
			resetCase(boardCase.getV(), boardCase.getH());
		}
		
		
		newCases.clear();
	}
	
	public void switchCasesLetter(int v1, int h1, int v2, int h2)
	{
		BoardCase case1 = getCase(v1, h1);
		BoardCase case2 = getCase(v2, h2);
		Letter letter1 = case1.getLetter();
		Letter letter2 = case2.getLetter();
		BoardCaseState state1 = case1.getState();
		BoardCaseState state2 = case2.getState();
		
		// When a placed letter moves onto a FREE case, the list entry for case2 is replaced by
		// case1, so the tile is still tracked as placed this turn.
		if (state1 == BoardCaseState.FREE)
		{
			int len = newCases.size();
			BoardCase boardCase = null;
			
			for (int i=0; i < len; i++)
			{
				boardCase = newCases.get(i);
				
				if (boardCase == case2)
				{
					newCases.set(i, case1); 
					break;
				}
			}
		}
	
		// setCaseLetter marks both cases NEW, then the swapped states are applied, so each case
		// takes the other's letter and state.
		setCaseLetter(v1, h1, letter2, false);
		setCaseState(v1, h1, state2);
		setCaseLetter(v2, h2, letter1, false);
		setCaseState(v2, h2, state1);
	}
	
	public void setDictionary(Dictionary dictionary)
	{
		this.dictionary = dictionary;
	}

	public void setWordPoints(int points) 
	{
		this.points = points;
	}

	public int getWordPoints() 
	{
		return points;
	}
	
	public void setWordLength(int length) 
	{
		this.length = length;
	}

	public int getWordLength() 
	{
		return this.length;
	}
	
	public List<String> getFormedWords() 
	{
		// Read-only view of the live list; its content changes with the next check.
		return Collections.unmodifiableList(words);
	}
	
	public void saveTurn(Element root)
	{
		// Writes only this turn's cases under a new Board element and then empties newCases.
		Element element = new Element("Board");
		root.addContent(element);
		Iterator<BoardCase> it = newCases.iterator();
		BoardCase boardCase = null;
		
		while (it.hasNext())
		{
			boardCase = it.next();
			boardCase.save(element);
		}
		
		// Reset new cases to accept new ones
		newCases.clear();
	}

	public int getNumberOfDroppedLetters()
	{
		return droppedLetters;
	}

	public void save(Element root)
	{
		// Writes every playable case; load puts each back by its h and v attributes.
		Element element = new Element("Board");
		root.addContent(element);
		
		for (int v=0; v < VERT_DIM; v++)
		{
			for (int h=0; h < HORI_DIM; h++)
			{
				getCase(v, h).save(element);
			}
		}
	}

	public void load(Element root)
	{
		if (root != null)
		{
			// Each child's h and v attributes select the case that loads its own data; a null root
			// leaves the board unchanged.
			Element element = root.getChild("Board");
			Iterator<Element> Eboard = element.getChildren().iterator();
			Element EboardCase = null;
			int h = 0; int v = 0;
			
			while (Eboard.hasNext())
			{
				EboardCase = Eboard.next();
				h = Integer.parseInt(EboardCase.getAttributeValue("h"));
				v = Integer.parseInt(EboardCase.getAttributeValue("v"));
				
				getCase(v, h).load(EboardCase);
			}
		}
	}
	
	public void addObserver(Observer o) 
	{
		listObs.add(o);
	}

	public void deleteObserver(Observer o) 
	{
		listObs.remove(o);
	}

	public void deleteObservers() 
	{
		// Replaces the list rather than clearing it.
		listObs = new ArrayList<Observer>(1);
	}

	public void notifyObservers(Object arg)
	{
		// Calls every registered observer without any changed flag; validate calls this only when
		// the list is non-empty.
		for (Observer obs : listObs) 
		{
			obs.update(this, arg);
		}
	}
	
	public void setData(boolean centerUsed, int points, int length, List<String> words)
	{
		this.centerUsed = centerUsed;
		this.points = points;
		this.length = length;
		
		// Copies the strings one by one into this board's own list, so later changes to the source
		// list do not reach it.
		this.words.clear();
		Iterator<String> itr = words.iterator();
		
		while(itr.hasNext())
		{
			this.words.add(itr.next());
		}
	}
	
	public boolean isAutoSave()
	{
		return isAutoSave;
	}
	
	public void setAutoSave(boolean autoSave)
	{
		isAutoSave = autoSave;
	}
	
	public Board clone()
	{
		
		// The copy shares the dictionary, gets the score data through setData and a clone of each
		// playable case; newCases, checkedCases, droppedLetters, the auto-save flag and observers
		// are not copied.
		Board board = Factory.FACTORY.createBoard();
		board.setDictionary(dictionary);
		board.setData(centerUsed, points, length, words);
		
		for (int v=0; v < VERT_DIM; v++)
		{
			for (int h=0; h < HORI_DIM; h++)
			{
				BoardCase boardCase = getCase(v, h).clone();
				board.setCase(v, h, boardCase);
			}
		}
		
		return board;
	}
}

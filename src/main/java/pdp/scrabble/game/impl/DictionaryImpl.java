/*
 * Stores a word list as a character tree of DicMap nodes. Each word becomes a path of nodes from
 * the root, one node per character, and the node of its final character is flagged with setLast.
 * initWithLanguage has to run before any lookup, because it fills the tree line by line through
 * addWord. contains and isLast then walk the same path from the root. Every node comes from the
 * factory with the array-backed kind.
 */
package pdp.scrabble.game.impl;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import pdp.scrabble.Factory;
import pdp.scrabble.game.DicMap;
import pdp.scrabble.game.Dictionary;
import pdp.scrabble.utility.Display;

/**
 * Dictionary represents a dictionary. <br>
 */
public class DictionaryImpl implements Dictionary {
	private static final boolean XML_EXPORT = false;
	
	private DicMap map = null;
	
	public DictionaryImpl() {
		this.map = Factory.FACTORY.createDicMap(true);			
	}
	
	@Override
	public void initWithLanguage(String language) {
		// The path is PATH + language + EXTENSION, so language "fr" reads the file PATH + "fr" +
		// EXTENSION.
		String filepath = new StringBuilder(PATH).append(language).append(EXTENSION).toString();
		
		Element  root = null;

		try {
			BufferedReader file = new BufferedReader(new FileReader(filepath));
			
			// Each line is added as it stands, without trimming, so any trailing space becomes a
			// character in the tree.
			String ligne = file.readLine();

			while(ligne != null) {	
				addWord(root, ligne);						
				ligne = file.readLine();
			}
			file.close();
		} catch(FileNotFoundException e) {
			Display.error("Load letters", "File not found:", " " + filepath);
		} catch (IOException e) {
			Display.error("Load letters", "Can't read datas:", " " + filepath);
		}
	}
	
	@Override
	public void addWord(Element root, String word) {
		// Existing child nodes are reused and missing ones are created, so words that share a
		// prefix share nodes: adding "CAT" after "CAR" reuses C and A and adds only T. An empty
		// word runs no loop and marks nothing.
		DicMap last = this.map;
		int len = word.length();
		Character key = null;
		DicMap tree = null;
		
		for(int i = 0; i < len; i++) {
			key = word.charAt(i);
			tree = last.get(key);
			
			if(tree==null) {
				tree = Factory.FACTORY.createDicMap(true);
				last.put(key, tree);
			}
			// Only the final node is marked, so "CA" inside "CAR" does not count as a word unless
			// it is added on its own.
			if(i == len-1)
				tree.setLast();
			last = tree;
		}
	}
	
	@Override
	public boolean contains(StringBuilder word) {
		DicMap last = this.map;
		DicMap tree = null;
		int len = word.length();
		
		for(int i = 0; i < len; i++) {			
			tree = last.get(Character.valueOf(word.charAt(i)));
						
			if(tree == null) {
				return false;	
			}
			else {					
				last = tree;					
			}
		}
		if(last.isLast())	
			return true;
		else
			return false;
	}
	
	private Element addKey(Element root, Character key) {
		String k = key.toString();
		Element child = root.getChild(k);
		if(child == null) {
			Element element = new Element(k);
			root.addContent(element);
			return element;
		}
		else {
			return child;
		}
	}

	@Override
	public boolean isLast(String word) {
		DicMap last = this.map;
		DicMap tree = null;
		
		if(word == null)
			return false;
		
		int len = word.length();

		for(int i = 0; i < len; i++) {	
			tree = last.get(Character.valueOf(word.charAt(i)));
			if(tree == null)
				return false;
			else
				last = tree;
		}

		if(last.isLast()) {
			for(int i = 0; i < 26; i++) {	
				if(last.get(i)!=null) {
					return false;
				}
			}
			return true;
		}
		else
			return false;
	}

	@Override
	public void load(String filename) {
		Document gamesave = null;
		SAXBuilder sxb = new SAXBuilder();
		// Do not resolve external entities
		sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Element root = null;

		try {
			gamesave = sxb.build(filename);
			root = gamesave.getRootElement();		
		}
		catch(Exception e) {
			Display.error("Load","An error occured during loading !");
			return;
		}

		Iterator<Element> itr = root.getChildren().iterator();
		
		createMap(itr);
	}
	
	/**
	 * Recurses depth first into every element that has content.
	 */
	private void createMap(Iterator<Element> itr) {
		while(itr.hasNext()) {
			Element element = itr.next();
			if(element.getContentSize() != 0) {
				createMap(element.getChildren().iterator());
			}
		}
	}
}

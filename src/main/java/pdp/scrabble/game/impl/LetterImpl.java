/*
 * Holds one tile: its base character, point value, optional joker character, id and draw colour.
 * getName returns the joker character when it lies in 'A' to 'Z' and the base name otherwise. This
 * lets a played joker read as the letter it stands for while keeping its own value. render, save
 * and equals all go through getName. save and load write and read attributes of a "Letter"
 * element.
 */
package pdp.scrabble.game.impl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

import pdp.scrabble.Factory;
import pdp.scrabble.game.Bag;
import pdp.scrabble.game.BoardCase;
import pdp.scrabble.game.Letter;

public class LetterImpl implements Letter, Serializable {
	/** Serial version ID. */
	private static final long serialVersionUID = 1L;
	
	/** Name of the letter. */
	private char name 		= 0;
	/** Value of the letter. */
	private int value 		= 0;
	/** Joker of the letter. */
	private char joker		= 0;
	/** Unique ID. */
	private int id			= 0;
	/** Color of the letter. */
	private Color color 	= null;

	public LetterImpl(char name, int value, int id) {
		this.name 	= name;
		this.value	= value;
		// New tiles start as non-jokers.
		this.joker	= Bag.NON_JOKER;
		this.id		= id;
		
		this.color = Letter.BACKGROUND_COLOR;
	}

	@Override
	public void render(Graphics g, int x, int y) {
		// The caller's font is kept here and restored after drawing, so the Graphics object is
		// handed back unchanged.
		Font font = g.getFont();
		
		g.setColor(color);
		// Draws a raised square of CASE_SIZE. The character is drawn at offset (14, 24) from the
		// corner and the value at (26, 32).
		g.fill3DRect(x, y, BoardCase.CASE_SIZE, BoardCase.CASE_SIZE, true);
		
		g.setColor(Color.BLACK);
	
		g.setFont(Letter.FONT_LETTER);
		g.drawString(String.valueOf(this.getName()), x + 14, y + 24);

		g.setFont(Letter.FONT_VALUE);
		g.drawString(String.valueOf(this.getValue()), x + 26, y + 32);

		g.setFont(font);
	}

	@Override
	public void clear() {
		// Only name, joker and value are zeroed; id and colour stay as they were.
		name 	= 0;
		joker 	= 0;
		value 	= 0;
	}

	@Override
	public void setJokerChar(char name) {
		joker = name;
	}
	
	@Override
	public char getJokerChar() {
		return joker;
	}

	@Override
	public void setName(char name) {
		this.name = name;
	}
	
	@Override
	public char getName() {
		// With joker 'E' this returns 'E'. Any joker character outside 'A' to 'Z', such as the 0
		// that clear sets, falls back to the base name.
		if(joker>='A' && joker<='Z')
			return joker;
		else
			return name;
	}
	
	@Override
	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
	
	@Override
	public int getID() {
		return id;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public void save(Element root) {
		Element e = new Element("Letter");
		root.addContent(e);
		// Writes the effective name, so a joker standing for 'E' is saved with name "E".
		e.setAttribute(new Attribute("name", String.valueOf(this.getName())));
		e.setAttribute(new Attribute("value", String.valueOf(this.getValue())));
		e.setAttribute(new Attribute("id", String.valueOf(this.getID())));
		// The colour is stored as one packed RGB int. Color(int) on load rebuilds it fully opaque.
		e.setAttribute(new Attribute("color", String.valueOf(this.color.getRGB())));
	}

	@Override
	public void load(Element root) {
		// Only the first character of the attribute is used. The joker field is not read here, so
		// it keeps whatever value it already had.
		this.name 	= root.getAttributeValue("name").charAt(0);
		this.value 	= Integer.parseInt(root.getAttributeValue("value"));
		this.id 	= Integer.parseInt(root.getAttributeValue("id"));
		this.color 	= new Color(Integer.parseInt(root.getAttributeValue("color")));
	}

	@Override
	public boolean equals(Letter letter) 
	{
		// Compares effective name, value, joker character and id; colour plays no part.
		if(letter == null)
			return false;
		else
			return (this.getName() 		== letter.getName() 	&&
					this.getValue() 	== letter.getValue() 	&&
					this.getJokerChar() 	== letter.getJokerChar() 	&&
					this.getID() 		== letter.getID());
	}

	@Override
	public Letter clone() {
		// The copy keeps the base name, the joker character and the same Color instance.
		Letter letter = Factory.FACTORY.createLetter(this.name, this.getValue(), this.getID());
		letter.setJokerChar(this.getJokerChar());
		letter.setColor(this.color);
		return letter;
	}
}

/*
 * Mutable pair of board coordinates v and h, set at construction or later and printed in
 * parentheses.
 */
package pdp.scrabble.game.impl;

import pdp.scrabble.game.Location;

public class LocationImpl implements Location {
	private int v = 0;
	private int h = 0;
	
	public LocationImpl(int v, int h) {
		this.v = v;
		this.h = h;
	}
	
	@Override
	public void setLocation(int v, int h) {
		setV(v);
		setH(h);
	}

	@Override
	public void setV(int v) {
		this.v = v;
	}

	@Override
	public void setH(int h) {
		this.h = h;
	}

	@Override
	public int getV() {
		return v;
	}

	@Override
	public int getH() {
		return h;
	}
	
	@Override
	public String toString() {
		// v = 3 and h = 7 give "(3, 7)".
		return new StringBuilder("(").append(this.getV()).append(", ").append(this.getH()).append(")").toString();
	}
}

/*
 * Holds one recognized gesture as read-only values. Each constructor fills one group of fields
 * (the scale; x, y and finger; or finger and count) and leaves the others at zero. toString prints
 * the group that matches the type: scale for PINCH, finger and x/y for SWIPE, finger and count for
 * TAP.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

public class GestureEvent {
	
	private GestureType type;
	
	private float x;
	
	private float y;
	
	private float scale;
	
	private int finger;
	
	private int count;
	
	public GestureEvent(final GestureType type, final float scale) {
		this.type = type;
		this.scale = scale;
	}
	
	public GestureEvent(final GestureType type, final float x, final float y, final int finger) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.finger = finger;
	}
	
	public GestureEvent(final GestureType type, final int finger, final int count) {
		this.type = type;
		this.finger = finger;
		this.count = count;
	}
	
	public GestureType getType() {
		return type;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getScale() {
		return scale;
	}
	
	public int getFinger() {
		return finger;
	}
	
	public int getCount() {
		return count;
	}
	
	@Override
	public String toString() {
		// The NONE name is the default, so a NONE event, or any type without a case below, prints
		// only that name.
		String result = GestureType.NONE.name();
		
		switch(this.type) {
		case SWIPE:
			result = this.type.name() + String.format(" : finger=%d, x=%f, y=%f", this.finger, this.x, this.y);
			break;
		case TAP:
			result = this.type.name() + String.format(" : finger=%d, count=%d", this.finger, this.count);
			break;
		case PINCH:
			result = this.type.name() + String.format(" : v=%f", this.scale);
			break;
		default:
			break;
		}
		
		return result;
	}
}

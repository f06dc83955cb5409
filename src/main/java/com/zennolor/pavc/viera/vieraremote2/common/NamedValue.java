/*
 * Mutable holder for a name, a value and an enabled flag. Name and value start null, the flag
 * starts false, and each setter replaces its field.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public class NamedValue {
	
	private String name = null;
	
	private String value = null;
	
	private boolean enabled = false;

	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}



	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}



	public String getValue() {
		return value;
	}



	public void setValue(String value) {
		this.value = value;
	}



	public boolean isEnabled() {
		return enabled;
	}
	
	
	
	

}

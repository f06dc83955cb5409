/*
 * Holds ordered string key/value pairs in two parallel lists, where the key and value at the same
 * index form one pair; the lists can be read by index and serialized.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import java.io.Serializable;

public class StringPairList implements Serializable {

	// /////////////////////////////////////////////
	// Member Variables
	// /////////////////////////////////////////////
	private java.util.List keys = null;
	private java.util.List values = null;


	// /////////////////////////////////////////////
	// Creation
	// /////////////////////////////////////////////
	public StringPairList() {
		keys = new java.util.ArrayList();
		values = new java.util.ArrayList();
	}


	public int size() {
		return keys.size();
	}

	public String getKey(int index) {
		return (String) keys.get(index);
	}

	/**
	 * Appends to both lists so their indices stay aligned; duplicate and null keys are kept as
	 * given.
	 */
	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	public String getValue(int index) {
		return (String) values.get(index);
	}

	public void clear() {
		if (keys != null && values != null) {
			keys.clear();
			values.clear();
		}
	}
}

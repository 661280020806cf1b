/*
 * Stores entries under lowercased String keys, so lookups through these String overloads ignore
 * case; the demo prints true for "KEY".
 */
package com.dornevan.util;

import java.util.HashMap;

public class CIMap extends HashMap {

	public boolean containsKey(String s){
		return super.containsKey(s.toLowerCase());
	}

	public Object get(String s){
		return super.get(s.toLowerCase());
	}

	public void put(String s, Object obj){
		super.put(s.toLowerCase() ,obj);
	}

	public static void main(String[] args) {
		CIMap map = new CIMap();
		map.put("key", "value");
		System.out.println("get KEY:" + map.containsKey("KEY"));
	}

}

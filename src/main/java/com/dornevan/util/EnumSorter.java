/*
 * Returns strings from an enumeration or vector as a new TPSVector in ascending char-code order.
 * Elements are copied into a String array, bubble-sorted with compareStrings, then copied into a
 * fresh vector.
 */
package com.dornevan.util;

public class EnumSorter {

	public EnumSorter() {
	}

	public TPSVector getSortedStringVector(TPSEnumeration enumeration) {
		TPSVector vector = enumToVector(enumeration);
		return sortStringVector(vector);
	}

	public TPSVector getSortedStringVector(TPSVector someVector) {
		return sortStringVector(someVector);
	}

	private TPSVector enumToVector(TPSEnumeration enumeration) {
		TPSVector vector = new TPSVector();
		while (enumeration.hasMoreElements()) {
			Object obj = enumeration.nextElement();
			vector.add(obj);
		}
		return vector;
	}

	private TPSVector sortStringVector(TPSVector vecLastNames) {
		String list[] = getStringArrayFromVector(vecLastNames);
		// Pass i carries the largest remaining string to index length - i, so the inner bound
		// shrinks by one each pass.
		for (int i = 1; i < list.length; i++) {

			for (int j = 0; j < list.length - i; j++) {

				// Swaps only when the pair is out of order, so equal strings keep their input
				// order; e.g. {"b","a"}: compareStrings("b","a") is false, giving {"a","b"}.
				if (!compareStrings(list[j], list[j + 1])) {

					String s = list[j];
					list[j] = list[j + 1];
					list[j + 1] = s;

				}

			}

		}
		return arrayToVector(list);
	}

	private TPSVector arrayToVector(Object[] array) {
		TPSVector vcList = new TPSVector();
		for (int i = 0; i < array.length; i++) {
			vcList.addElement(array[i]);
		}
		return vcList;

	}

	private String[] getStringArrayFromVector(TPSVector someVector) {
		String[] list = new String[someVector.size()];

		for (int i = 0; i < someVector.size(); i++) {
			// A non-String element throws ClassCastException here.
			list[i] = (String) someVector.elementAt(i);
		}
		return list;
	}

	/**
	 * Returns true when s1 should stay before s2, comparing chars by code value. When one string
	 * is a prefix of the other, the shorter one comes first; equal strings keep their order.
	 */
	private boolean compareStrings(String s1, String s2) {
		boolean lessThan = s1.length() <= s2.length();
		int loopindex = s1.length() < s2.length() ? s1.length() : s2.length();
		for (int i = 0; i < loopindex; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if (c1 < c2) {
				lessThan = true;
				break;
			}
			if (c1 > c2) {
				lessThan = false;
				break;
			}
		}

		return lessThan;
	}

}

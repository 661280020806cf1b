/*
 * Pins down how RE behaves. isMatch requires the whole input to match, while getMatch finds the
 * first match anywhere or returns null. REMatch exposes groups and start and end offsets.
 */
package com.dornevan.regexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RETest {

	@Test
	public void isMatchIsWholeInputGetMatchFinds() {
		RE re = new RE("[0-9]{6}");
		assertTrue(re.isMatch("010909"));
		assertFalse(re.isMatch("010909.00"));
		assertEquals("010909", re.getMatch("nr 010909.00").toString());
		assertNull(re.getMatch("none"));
	}

	@Test
	public void groupsAndAllMatchPositions() {
		// Group 1 takes six digits, then any digits and dots up to the spaces; group 2 is the rest
		// after them.
		REMatch m = new RE("^([0-9]{6}[0-9.]{0,}) +(.*)").getMatch("010909.00 .15 mm SB SA");
		assertEquals("010909.00", m.toString(1));
		assertEquals(".15 mm SB SA", m.toString(2));
		REMatch[] all = new RE("ab").getAllMatches("xabyab");
		assertEquals(2, all.length);
		// The end index is exclusive: the second "ab" starts at 4 and ends at 6.
		assertEquals(4, all[1].getStartIndex());
		assertEquals(6, all[1].getEndIndex());
	}
}

/*
 * Checks that the shared Meldungen instance resolves a message key with no substitution arguments
 * to its text from the configured language file.
 */
package de.ralnezo.ise.sprache;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MeldungenTest {

	private Meldungen meldungen;

	@Before
	public void setup(){
		this.meldungen = Meldungen.getMe();
	}


	@Test
	public void holeMeldungsText() throws Exception {
		String meldungsText = meldungen.holeMeldungsText("assistentenpanel.0");
		Assert.assertEquals("Titel", meldungsText);
	}
}

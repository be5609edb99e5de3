package de.ralnezo.ise.sprache;

import de.ralnezo.ise.util.PropertyUtils;

import java.util.Properties;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * Testet den Wechsel der Sprache, wie ihn der Sprachauswahl-Dialog vornimmt, und die Sprachdateien
 * untereinander.
 */
public class SprachwechselTest {

	@After
	public void deutschWiederherstellen() {
		Meldungen.setSprache(Sprache.DEUTSCH);
		Meldungen.reset(Sprache.DEUTSCH);
	}

	@Test
	public void englischNachSetSpracheUndReset() throws Exception {
		Meldungen.setSprache(Sprache.ENGLISH);
		Meldungen.reset(Sprache.ENGLISH);

		Assert.assertEquals("Title", Msg.TITEL.get());
		Assert.assertEquals("Click 'Next' to start the download of the program components.",
				Msg.HINWEIS_WEITER_FUER_DOWNLOAD.getWith(Msg.HINWEIS_WEITER.get()));
	}

	@Test
	public void sprachdateienHabenGleicheSchluesselUndGleichesPaketKennwort() throws Exception {
		Properties deutsch = PropertyUtils.loadProperties(Sprache.DEUTSCH.getSprachPropertyFile());
		Properties englisch = PropertyUtils.loadProperties(Sprache.ENGLISH.getSprachPropertyFile());

		Assert.assertEquals(deutsch.keySet(), englisch.keySet());
		// Das Kennwort des Pakets haengt nicht von der gewaehlten Sprache ab.
		Assert.assertEquals(deutsch.getProperty("hinweis.gad"), englisch.getProperty("hinweis.gad"));
	}
}

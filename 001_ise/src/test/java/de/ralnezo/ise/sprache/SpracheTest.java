package de.ralnezo.ise.sprache;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

/**
 * Testet die Enumeration Sprache.
 *
 */
public class SpracheTest {

    /**
     * Testet, ob die Defaulteinstellung aus der mvsc-install.properties gelesen wird.
     *
     * @throws Exception im Fehlerfall
     */
    @Test
    public void spracheAusPropertiesLesen() throws Exception {
        Sprache spracheAusProperties = Sprache.leseSpracheAusProperties();
        // Passes only while the test classpath properties set DE, or set no language at all,
        // because either case returns German.
        Assert.assertEquals(Sprache.DEUTSCH, spracheAusProperties);
    }

    /**
     * Testet auf Existenz aller Sprachdateien der Sprachkonstanten.
     *
     * @throws Exception im Fehlerfall
     */
    @Test
    public void allePropertiesDateienExistieren() throws Exception {

        for (Sprache sprache : Sprache.values()) {

            // getResource returns null for a missing file, so the test fails with a
            // NullPointerException before the exists assertion is reached; toURI also needs the
            // resource to be a plain file rather than sit inside a jar.
            File propFile = new File(getClass().getResource(sprache.getSprachPropertyFile()).toURI());

            Assert.assertTrue("Property-Datei " + sprache.getSprachPropertyFile()
                    + " zur Sprache " + sprache.getSprachKonstante()
                    + " wurde nicht gefunden!", propFile.exists());
        }
    }
}

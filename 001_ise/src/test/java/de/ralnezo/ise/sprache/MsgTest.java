package de.ralnezo.ise.sprache;

import java.util.Enumeration;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;

/**
 * Testet die Vollstaendigkeit der Keys und Meldungen aus den Sprach-Properties-Dateien mit der
 * Enumeration {@link Msg}.
 *
 */
public class MsgTest {

    /**
     * Holt einen einzelnen Wert aus der Properties-Datei.
     *
     * @throws Exception im Fehlerfall
     */
    @Test
    public void einzelWert() throws Exception {
        String message = Msg.TITEL.get();
        // Depends on the German file being active, because Meldungen chooses its language before
        // this test runs.
        Assert.assertEquals("Titel", message);
    }

    /**
     * Ermittelt, ob es in der Enumeration Konstanten gibt, die es nicht in den
     * Properties-Dateien gibt.
     *
     * @throws Exception im Fehlerfall
     */
    @Test
    public void konstantenOhneSchluessel() throws Exception {

        for (Msg msg : Msg.values()) {
            // Checks only the language Meldungen currently has loaded; the other language files
            // are not checked by this loop.
            String propertyValue = msg.get();
            Assert.assertNotNull("Msg-Konstante ohne Eintrag in Properties-Sprach-Datei: " + msg.toString(),
                    propertyValue);
        }
    }

    /**
     * Testet ob die Properties-Dateien mehr Eintraege haben, als sie zur Enumeration haben
     * muessen.
     *
     * @throws Exception im Fehlerfall
     */
    @Test
    public void unbenutzteSchluessel() throws Exception {
        Properties properties = Meldungen.getMe().getProperties();
        Enumeration<Object> keys = properties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // The assertion itself never fails; an orphaned key makes Msg.from throw, and that
            // exception fails the test.
            Assert.assertNotNull(Msg.from(key));
        }
    }

    /**
     * Testet das Einfuegen eines Fuelltextes.
     *
     * @throws Exception im Fehlerfall
     */
    @Test
    public void testGetWith_zweiParameterEinfuegen() throws Exception {
        String messageMitParametern =
                Msg.HINWEIS_WEITER_FUER_DOWNLOAD.getWith("Weiter");

        // The expected text shows the fill value being placed into the
        // hinweis.weiter.fuer.download template including the quotes around it.
        Assert.assertEquals(
                "Klicken Sie auf 'Weiter' um den Download der Programm-Komponenten zu starten.",
                messageMitParametern);
    }
}

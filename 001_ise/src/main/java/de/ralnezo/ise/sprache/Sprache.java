package de.ralnezo.ise.sprache;

import de.ralnezo.ise.util.ApplicationProperties;
import de.ralnezo.ise.util.PropertyUtils;

import java.util.Locale;
import java.util.Properties;

/**
 * Alle verfuegbaren Sprachen in der Anwendung.
 */
public enum Sprache {

    /**
     * Deutsch
     */
    DEUTSCH("/sprache.de", "DE", Locale.GERMAN, "/1486076994_flag-germany.png", "Deutsch"),

    /**
     * Englisch
     */
    ENGLISH("/sprache.eng", "GB", Locale.ENGLISH, "/1486077021_flag-united-kingdom.png", "English");

    /**
     * Pfad zur Sprach-Properties-Datei
     */
    private String sprachPropertyFile;

    /**
     * Konstante, mit der die Sprache im Spracheintrag aller Properties-Dateien referenziert wird.
     */
    private String sprachKonstante;

    /**
     * ISO-kompatibles Locale.
     */
    private Locale locale;

    /**
     * Pfad zum Dateinamen der PNG-Flagge.
     */
    private String flagge;

    /**
     * Sprache die im Auswahl-Dialog angezeigt wird.
     */
    private String bezeichnungImDialog;

    /**
     * Konstruktor.
     *
     * @param sprachPropertyFile Pfad der Sprach-Properties-Datei
     * @param sprachKonstante    ISO-2-kompatible Konstante
     * @param locale             Locale, die vom Java-System nutzbar ist
     * @param flaggenDateiname   Bild-Datei, die ein zur Sprache passendes Flaggenbild anzeigt
     * @param bezeichnungImDialog Bezeichnung der Sprache im Auswahl-Dialog
     */
    private Sprache(String sprachPropertyFile,
            String sprachKonstante,
            Locale locale,
            String flaggenDateiname,
            String bezeichnungImDialog) {

        this.sprachPropertyFile = sprachPropertyFile;
        this.sprachKonstante = sprachKonstante;
        this.locale = locale;
        this.flagge = flaggenDateiname;
        this.bezeichnungImDialog = bezeichnungImDialog;
    }

    /**
     * @return the sprachPropertyFile
     */
    public String getSprachPropertyFile() {
        return this.sprachPropertyFile;
    }

    /**
     * @return the sprachKonstante
     */
    public String getSprachKonstante() {
        return this.sprachKonstante;
    }

    /**
     * @return the flagge
     */
    public String getFlagge() {
        return this.flagge;
    }

    /**
     * Ermittelt die default-Sprache aus den Properties-Dateien.
     *
     * @return Sprache, in welcher die Software installiert wurde.
     */
    public static Sprache leseSpracheAusProperties() {
        Properties properties = PropertyUtils.loadApplicationProperties();
        // A null properties object falls through to German, and so does a missing or unknown
        // language entry; equals on the constant tolerates a null value.
        if (properties != null) {
            String gewaehlteSprache =
                    properties.getProperty(ApplicationProperties.DEFAULT_LANGUAGE.getPropKey());
            // Sprache ermittelt - liefere sie zurueck
            for (Sprache sprache : values()) {
                // Compares against the sprachKonstante ("DE", "GB"), not the locale language code,
                // so the properties file has to use these constants.
                if (sprache.getSprachKonstante().equals(gewaehlteSprache)) {
                    return sprache;
                }
            }
        }

        // keine Sprache in der Properties-Datei gesetzt - setze Deutsch als default
        return defaultToGerman();
    }

    /**
     * Ermittelt die zum locale passende Sprache.
     *
     * @param locale produktunabhaengige Sprachbezeichnung
     *
     * @return de.ralnezo.ise.sprache.Sprache
     */
    public static Sprache fromLocale(Locale locale) {
        if (locale != null) {
            for (Sprache sprache : values()) {
                // Only the language part is compared, so a regional locale such as en_US still
                // maps to ENGLISH. Any unmatched language falls back to German.
                if (sprache.locale.getLanguage().equals(locale.getLanguage())) {
                    return sprache;
                }
            }
        }
        return defaultToGerman();
    }

    /**
     * Gibt eine Warnung aus und liefert die default Sprache zurueck.
     *
     * @return Deutsch
     */
    private static Sprache defaultToGerman() {
        // The message names the install properties file even when this is reached from fromLocale,
        // where no properties file was read.
        System.err.println("Keine default Sprache in der Properties-Datei "
                + PropertyUtils.MVSC_INSTALL_PROPERTIES
                + " gefunden - setze Deutsch (DE) fuer die Anwendung.");
        return Sprache.DEUTSCH;
    }

    /**
     * Ermittelt die Bezeichnung im Dialog.
     *
     * @return bezeichnungImDialog der Sprache.
     */
    public String getBezeichnungImDialog() {
        return this.bezeichnungImDialog;
    }

    /**
     * Liefert die in {@link Meldungen} gesetzte Sprache.
     *
     * @return Installationssprache.
     */
    public static Sprache installationsSprache() {
        // Reads the static field directly and may be null if Meldungen has not set its language
        // yet.
        return Meldungen.sprache;
    }

}

/*
 * Maps each message constant to a key in the language property files and fetches the localized
 * text through the shared Meldungen instance. get looks up the plain text for the constant's key.
 * getWith passes fill-in values along with that key. from goes the other way, resolving a raw key
 * back to its constant. The enum holds only keys and never texts, so the returned text depends on
 * what Meldungen delivers at the moment of the call.
 */
package de.ralnezo.ise.sprache;

import org.apache.commons.lang.ArrayUtils;

/**
 * Ermoeglicht enumerationsweise Zugriff auf die Sprachen-Properties.
 */
public enum Msg {

    /**
     * Each constant carries exactly one property key, and the constant's name need not match the
     * key's prefix. For example, HINWEIS_VERKNUEPFUNG_NICHT_ANGELEGT uses a "fehler." key and
     * HINWEIS_AKTUALISIERE uses "progresstaskupdate.29", so the key string, not the name, decides
     * which text appears.
     */
    HINWEIS_WEITER("hinweis.weiter"),
    HINWEIS_FERTIG_STELLEN("hinweis.fertig.stellen"),
    HINWEIS_OK("hinweis.ok"),
    HINWEIS_INSTALLATION("hinweis.installation"),
    HINWEIS_UPDATE("hinweis.update"),
    HINWEIS_ABBRECHEN("hinweis.abbrechen"),
    HINWEIS_GAD("hinweis.gad"),
    FRAGE_WIRKLICH_BEENDEN("frage.wirklich.beenden"),
    HINWEIS_WEITER_FUER_DOWNLOAD("hinweis.weiter.fuer.download"),
    OPTION_INSTALLATION_UND_UPDATE("option.installation.und.update"),
    OPTION_SPRACHAUSWAHL("option.sprachauswahl"),
    TITEL_SPRACHAUSWAHL("titel.sprachauswahl"),
    WARNUNG_ANDERE_VERSION("warnung.andere.version.gefunden"),
    HINWEIS_KEINE_INSTALLATION_GEFUNDEN("hinweis.keine.installation.gefunden"),
    HINWEIS_INSTALLATIONSORDNER_ANGEBEN("hinweis.installationsordner.angeben"),
    HINWEIS_ANWENDUNG_STARTEN("hinweis.anwendung.starten"),
    HINWEIS_VERKNUEPFUNG_ANLEGEN("hinweis.verknuepfung.anlegen"),
    HINWEIS_VERKNUEPFUNG("hinweis.verknuepfung"),
    HINWEIS_VERKNUEPFUNG_NICHT_ANGELEGT("fehler.verknuepfung.nicht.angelegt"),
    HINWEIS_AKTUALISIERE_DATEI("hinweis.aktualisiere.datei"),
    HINWEIS_AKTUALISIERE("progresstaskupdate.29"),
    HINWEIS_FEHLER_OHNE_EXCEPTION("hinweis.fehler.ohne.exception"),
    HINWEIS_FERTIG_EXTRAHIERT("hinweis.fertig.extrahiert"),
    HINWEIS_SICHERE_DATEI("progresstaskupdate.31"),
    FEHLER_FILEHEADER_EXISTIERT_NICHT("fehler.fileheader.existiert.nicht"),
    FRAGE_VERZEICHNIS_ANLEGEN("frage.verzeichnis.anlegen"),

    HINWEIS_ZURUECK("hinweis.zurueck"),

    /**
     * The keys from here on follow a lower-case class-like prefix plus a numeric suffix. The tests
     * in this package check that every constant finds a property entry and that every property key
     * resolves to a constant, so a key changed here must be changed in the property files as well.
     */
    TITEL("assistentenpanel.0"),
    BESCHREIBUNG("assistentenpanel.1"),
    HINWEIS("assistentenpanel.5"),

    BITTE_INSTALLATIONSVARIANTE_WAEHLEN("choosepanel.0"),

    BITTE_NAMEN_NEUER_ORDNER_ANGEBEN("dirchooser.1"),
    ORDNER_ERSTELLEN("dirchooser.12"),
    NEUER_ORDNER("dirchooser.2"),

    NODE_OHNE_PARENT("filetreemodel.1"),

    SLASH_UPDATE("mainframeautomatisch.0"),
    WIRKLICH_ABBRECHEN("mainframeautomatisch.4"),

    SLASH_INSTALLATION_UND_UPDATE("mainframemanuell.0"),
    ASSISTENT_ABBRECHEN("mainframemanuell.4"),

    DOWNLOAD_STARTEN("page0downloadarchiv.2"),

    BITTE_WARTEN_BIS_DOWNLOAD_FERTIG("page1downloadstatus.0"),
    DOWNLOAD_AKTIV("page1downloadstatus.1"),

    INSTALLATIONSVARIANTE_WAEHLEN("page2chooseinstalltype.0"),
    VARIANTE_NEUINSTALLATION("page2chooseinstalltype.2"),
    VARIANTE_UPDATE("page2chooseinstalltype.4"),
    PAGE2CHOOSEINSTALLTYPE_5("page2chooseinstalltype.5"),

    LIZENZ_GELESEN_UND_AKZEPTIERT("page3licenseagreement.0"),
    LIZENZ_NICHT_AKZEPTIERT("page3licenseagreement.1"),
    LIZENZVEREINBARUNGEN("page3licenseagreement.2"),

    VERZEICHNIS("page4chooseinstallpath.0"),
    ORT_WAEHLEN("page4chooseinstallpath.1"),
    ALTES_VERZEICHNIS_WAEHLEN("page4chooseinstallpath.10"),
    VERZEICHNIS_UNGUELTIG("page4chooseinstallpath.11"),
    AUSGEWAEHLTES_VERZEICHNIS_UNGUELTIG("page4chooseinstallpath.12"),
    SLASH_MEGABYTE("page4chooseinstallpath.13"),
    INSTALLATIONSORT_WAEHLEN("page4chooseinstallpath.14"),
    ANGEGEBENES_VERZEICHNIS_EXISTIERT_NOCHT_NICHT("page4chooseinstallpath.17"),
    ANGEGEBENES_VERZEICHNIS_KONNTE_NICHT_ANGELEGT_WERDEN("page4chooseinstallpath.18"),
    ANGEGEBENES_VERZEICHNIS_NICHT_GEFUNDEN("page4chooseinstallpath.19"),
    DATEN_WERDEN_UEBERSCHRIEBEN("page4chooseinstallpath.24"),
    ZUM_AKTUALISIEREN_UPDATE_AUSFUEHREN("page4chooseinstallpath.25"),
    FRAGE_INSTALLATION_FORTSETZEN("page4chooseinstallpath.26"),
    VERFUEGBARER_FESTPLATTENSPEICHER("page4chooseinstallpath.3"),
    BITTE_INSTALLATIONSVERZEICHNIS_ANGEBEN("page4chooseinstallpath.31"),
    BITTE_INSTALLATIONSVERZEICHNIS_AUSWAEHLEN("page4chooseinstallpath.33"),
    EMPFEHLUNG_LEERER_ORDNER("page4chooseinstallpath.34"),
    NEUE_VERZEICHNISSE_AUTOMATISCH_UNTERHALB_DER_GEWAEHLTEN_ANLEGEN("page4chooseinstallpath.35"),
    HINWEIS_PROGRAMM_VERZEICHNIS_UNGEEIGNET_WINDOWS_7_8_10("page4chooseinstallpath.36"),
    VERZEICHNIS_DER_ZU_AKTUALISIERENDEN_SOFTWARE_WAEHLEN("page4chooseinstallpath.37"),
    FRAGEZEICHEN_MEGABYTE("page4chooseinstallpath.4"),
    BENOETIGTER_FESTPLATTENSPEICHER("page4chooseinstallpath.5"),
    ZWANZIG_MEGABYTE("page4chooseinstallpath.6"),
    NEUSTALLATION_VERZEICHNIS_WAEHLEN("page4chooseinstallpath.7"),
    BITTE_IHR_VERZEICHNIS_WAEHLEN("page4chooseinstallpath.8"),
    UPDATE_INSTALLATION_VERZEICHNIS_WAEHLEN("page4chooseinstallpath.9"),

    INSTALLATION_STARTEN("page5installation.0"),
    PROGRAMMVERSION_AKTUALISIEREN("page5installation.1"),
    BITTE_WARTEN_BIS_INSTALLATION_FERTIG("page5installation.3"),
    UPDATE_ERFOLGREICH("page5installation.4"),
    UPDATE_FERTIG_ANWENDUNG_WIRD_GESTARTET("page5installation.5"),

    INSTALLATION_ERFOLGREICH("page6installationfinished.0"),
    ANWENDUNG_KANN_JETZT_VERWENDET_WERDEN("page6installationfinished.1"),
    INSTALLATION_ERFOLGREICH_ABGESCHLOSSEN("page6installationfinished.14"),
    PROXY_EINSTELLUNGEN("page6installationfinished.8"),
    PROXY_EINSTELLUNGEN_NICHT_ERFOLGREICH_ERMITTELT("page6installationfinished.9"),

    ANWENDUNG_BEREITS_INSTALLIERT("page7installationalreadyexists.0"),
    BITTE_FUER_AKTUALISIERUNG_UPDATEFUNKTION_NUTZEN("page7installationalreadyexists.1"),
    INSTALLATION_WURDE_BEREITS_DURCHGEFUEHRT("page7installationalreadyexists.10"),
    FRAGE_DESKTOP_VERKNUEPFUNG_ANLEGEN("page7installationalreadyexists.2"),

    DOWNLOAD_ERFOLGREICH("progresstaskdownload.2"),
    DOWNLOAD_FEHLGESCHLAGEN("progresstaskdownload.3"),

    DATEI("progresstaskinstall.0"),
    ERFOLGREICH_ENTPACKT("progresstaskinstall.1"),
    ENTPACKE("progresstaskinstall.2"),
    INSTALLATION_ABGESCHLOSSEN("progresstaskinstall.3"),
    INSTALLATION_FEHLGESCHLAGEN("progresstaskinstall.4"),

    SICHERE_ALTE_DATEIEN("progresstaskupdate.21"),
    SICHERUNG_ABGESCHLOSSEN("progresstaskupdate.22"),
    ENTPACKE_NEUE_DATEIEN("progresstaskupdate.23"),
    UPDATE_ABGESCHLOSSEN("progresstaskupdate.24"),
    UPDATE_FEHLGESCHLAGEN("progresstaskupdate.25"),
    SICHERE_DOPPELPUNKT("progresstaskupdate.33"),

    INTERNETVERBINDUNG_ANGEBEN("proxydialog.0"),
    DOWNLOAD_SERVER_NICHT_ERREICHBAR("proxydialog.1"),
    KENNWORT("proxydialog.10"),
    ERNEUT_VERSUCHEN("proxydialog.11"),
    PROXY_ANGABEN_UNVOLLSTAENDIG("proxydialog.15"),
    BITTE_PROXY_ADRESSE_ANGEBEN("proxydialog.17"),
    BITTE_PROXY_PORT_ANGEBEN("proxydialog.18"),
    BITTE_BESTEHENDE_VERBINDUNG_PRUEFEN("proxydialog.2"),
    PROXY_ENTHAELT_UNGUELTIGE_ZEICHEN_ODER_ZU_LANG("proxydialog.20"),
    BITTE_PASSWORT_FUER_PROXY_USER_ANGEBEN("proxydialog.21"),
    BITTE_PROXY_EINSTELLUNGEN_ANGEBEN("proxydialog.3"),
    PROXY_TYP("proxydialog.6"),
    PROXY_ADRESSE("proxydialog.7"),
    PROXY_PORT("proxydialog.8"),
    PROXY_USER("proxydialog.9"),

    FEHLER_PROXY_EINSTELLUNGEN_NICHT_UBERNOMMEN("proxysettingswriter.16"),
    PROXYDIALOG_JA("proxysettingswriter.17"),
    PROXYDIALOG_NEIN("proxysettingswriter.18"),

    XML_OUTPUT_FEHLER_BEIM_OEFFNEN("xml.output.fehler.beim.oeffnen"),
    XML_OUTPUT_FEHLER_BEIM_SCHLIESSEN_DES_ELEMENTS("xml.output.fehler.beim.schliessen.des.elements"),
    XML_OUTPUT_FEHLER_BEIM_SCHREIBEN_DES_ELEMENTS("xml.output.fehler.beim.schreiben.des.elements"),
    XML_OUTPUT_FEHLER_BEIM_SCHLIESSEN_DER_DATEI("xml.output.fehler.beim.schliessen.der.datei"),
    XML_OUTPUT_FEHLER_BEIM_EROEFFNEN_DES_ELEMENTS(
            "xml.output.fehler.beim.eroeffnen.des.elements"),
    XML_OUTPUT_FEHLER_BEIM_SCHREIBEN_DES_KOMMENTARS("xml.output.fehler.beim.schreiben.des.kommentars"),
    XML_OUTPUT_FEHLER_BEIM_SCHREIBEN_DES_ELEMENTS_NOVALUE(
            "xml.output.fehler.beim.schreiben.des.elements.novalue"),

    FEHLER_TABLE_FILTER_TREE_1("zvdateitablefiletree.0"),
    /**
     * The comma before the semicolon is legal Java and closes the constant list, so new constants
     * can be inserted above without touching the separator.
     */
    FEHLER_TABLE_FILTER_TREE_2("zvdateitablefiletree.4"),;

    /**
     * Zugehoeriger Schluessel aus der Properties-Datei
     */
    private String languagePropertyKey;

    /**
     * Konstruktor.
     *
     * @param key Schluessel aus der Properties-Datei
     */
    private Msg(String key) {
        // The key is assigned only here and never changed anywhere in this enum, so from always
        // compares against the same key for a given constant.
        this.languagePropertyKey = key;
    }

    /**
     * Liest den zur Nachricht gehoerenden Text aus.
     *
     * @return sprachabhaengiger Text der gesuchten Nachricht.
     */
    public String get() {
        // Nothing is cached here: every call asks Meldungen.getMe() again and passes its result
        // straight through unchanged.
        return Meldungen.getMe().holeMeldungsText(this.languagePropertyKey);
    }

    /**
     *
     * @param pflichtFuellText  der Text der einzufuegen ist
     * @param weitereFuellTexte je eigenem Hinweis-Text substituiert durch einen Fuellwert
     *
     * @return mehrsprachigen und mit dem Fuellwert angereicherten Text der gesuchten Nachricht
     */
    public String getWith(String pflichtFuellText, String... weitereFuellTexte) {
        // Prepends the mandatory fill-in text so the array passed on is in placeholder order. For
        // example, getWith("A", "B", "C") yields ["A", "B", "C"], and getWith("Weiter") with no
        // further texts yields the one-element array ["Weiter"]. ArrayUtils.add builds a new array
        // with the input's component type, which is why the cast to String[] holds. The separate
        // first parameter ensures at least one fill-in value reaches the lookup.
        String[] fuellTexte = (String[]) ArrayUtils.add(weitereFuellTexte, 0, pflichtFuellText);
        // Uses the same key lookup as get, but hands over the fill-in values for substitution into
        // the message text.
        return Meldungen.getMe().holeMeldungsText(this.languagePropertyKey, fuellTexte);
    }

    /**
     * Ermittelt zum uebergebenen Key aus der Property-Datei die passende Konstante.
     *
     * @param key Key aus der Property-Datei
     *
     * @return Konstante zum Key
     */
    public static Msg from(String key) {
        // Runs a linear scan over all constants in declaration order, and the first constant whose
        // key equals the argument wins. Declaration order would matter only if two constants ever
        // shared a key.
        for (Msg msg : Msg.values()) {
            // Comparing from the stored key's side means a null argument simply never matches,
            // instead of raising a NullPointerException at this point.
            if (msg.languagePropertyKey.equals(key)) {
                return msg;
            }
        }
        // Any key not held by a constant, including null, ends here with an exception rather than
        // a null result, so a property key without a matching constant shows up at once.
        throw new IllegalArgumentException("No message for key: " + key);
    }
}

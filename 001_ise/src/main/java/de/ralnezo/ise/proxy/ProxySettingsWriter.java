package de.ralnezo.ise.proxy;

import de.ralnezo.ise.pcti.install.SystemHelper;
import de.ralnezo.ise.sprache.Msg;

import java.io.IOException;

/**
 * Schreibt die Proxyeinstellungen in eine XML-Datei
 *
 */
public class ProxySettingsWriter {
    public static final String XML_PROXY = "Proxy"; //$NON-NLS-1$
    public static final String XML_PROXYVERWENDEN = "ProxyVerwenden"; //$NON-NLS-1$
    public static final String XML_PROXYADRESSE = "ProxyAdresse"; //$NON-NLS-1$
    public static final String XML_PROXYPORT = "ProxyPort"; //$NON-NLS-1$
    public static final String XML_PROXYUSER = "ProxyUser"; //$NON-NLS-1$
    public static final String XML_PROXYPASSWORT = "ProxyPasswort"; //$NON-NLS-1$
    public static final String XML_PROXYTYPE = "ProxyTypHttp"; //$NON-NLS-1$
    public static final String XML_PROXYTYPE_NTLM = "ProxyNtlm"; //$NON-NLS-1$
    public static final String XML_PROXYTYPE_NTLM_DOMAIN = "ProxyNtlmDomain"; //$NON-NLS-1$
    public static final String XML_PROXYTYPE_NTLM_HOSTNAME = "ProxyNtlmHostname"; //$NON-NLS-1$

    public static final String PROXY_DIRNAME = "Konfig"; //$NON-NLS-1$
    public static final String PROXY_FILENAME = "Connection.con"; //$NON-NLS-1$

    /**
     * Liest die ProxySettings aus den Werten und schreibt diese in die
     * uebergebene Datei
     *
     * @param proxySettings
     *            ProxySettings welche gelesen werden sollen
     * @param outputFilename
     *            String mit Dateiname, worin gespeichert werden soll
     * @throws Exception
     *             wann immer zugriff oder xml-file-generierung schief geht
     */
    public void writeProxySettings(final ProxySettingsVo proxySettings, final String outputFilename)
            throws Exception {
        // The stream is opened inside the try so that the finally block always closes it, even
        // when the header or an element fails; a failing close may replace the original exception.
        XMLOutput xmlOut = new XMLOutput();
        try {
            xmlOut.openXMLFile(outputFilename);
            xmlOut.writeXmlStartTag(XML_PROXY);

            // Ist der Proxy oder kein Proxy eingestellt?
            xmlOut.writeXmlElement(XML_PROXYVERWENDEN, Boolean2Word(true));
            // Yes/no values are written as localized words from Msg, so the file content depends
            // on the configured language; a reader must expect those same words.
            xmlOut.writeXmlElement(XML_PROXYTYPE, Boolean2Word(proxySettings.isHttpProxy()));

            xmlOut.writeXmlElement(XML_PROXYADRESSE, proxySettings.getProxyAdresse());
            // The port is an int written in decimal, e.g. 8080 becomes "8080".
            xmlOut.writeXmlElement(XML_PROXYPORT, proxySettings.getProxyPort() + ""); //$NON-NLS-1$
            xmlOut.writeXmlElement(XML_PROXYUSER, proxySettings.getProxyUser());
            // The password element is always written empty; only its tag is kept in the file.
            xmlOut.writeXmlElement(XML_PROXYPASSWORT, ""); //$NON-NLS-1$
            xmlOut.writeXmlElement(XML_PROXYTYPE_NTLM, Boolean2Word(false));
            xmlOut.writeXmlElement(XML_PROXYTYPE_NTLM_DOMAIN, ""); //$NON-NLS-1$
            xmlOut.writeXmlElement(XML_PROXYTYPE_NTLM_HOSTNAME, ""); //$NON-NLS-1$
            xmlOut.writeXmlEndTag(XML_PROXY);

        } catch (IOException e) {
            // Only IOException is wrapped with the localized prefix; other exceptions pass through
            // unchanged.
            throw (new Exception(Msg.FEHLER_PROXY_EINSTELLUNGEN_NICHT_UBERNOMMEN.get() + e.getMessage()));
        } finally {
            xmlOut.closeXMLFile();
        }
    }

    /**
     * Maps true to the localized "yes" text and false to the localized "no" text.
     */
    private String Boolean2Word(final boolean bool) {
        if (bool) {
            return Msg.PROXYDIALOG_JA.get();
        }
        return Msg.PROXYDIALOG_NEIN.get();
    }

    /**
     * Generiert den Destination-Filenamen.
     * <p>
     * Aktuell Connection.con im Verzeichnis Konfig.
     *
     * @param installDir
     *            Verzeichnis wo Proxyeinstellungen abzulegen sind
     * @return vollstaendiger Zielname
     */
    public static String getProxyDestinationFilename(final String installDir) {
        // Verzeichnis anhaengen
        String baseDir = SystemHelper.addDirSeperator(installDir);
        // Each part gets a trailing separator, so "C:\App" and "C:\App\" both lead to
        // "C:\App\Konfig\Connection.con".
        String konfigDir = baseDir + SystemHelper.addDirSeperator(PROXY_DIRNAME);
        // Konkrete Datei anhaengen
        return konfigDir + PROXY_FILENAME;
    }

}

package de.ralnezo.ise.proxy;

import de.ralnezo.ise.sprache.Msg;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Generiert XML-Output.
 *
 */
public class XMLOutput {

    private FileOutputStream fps;

    private String dateiname;

    /**
     * The header declares ISO-8859-1. getBytes() uses the platform default charset, which matches
     * for the ASCII tags; element values are escaped to ASCII in writeXmlElement.
     */
    private final String XML_HEADER_TAG = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"; //$NON-NLS-1$

    /**
     * Oeffnet die Zieldatei und schreibt den XML-Header (erste Zeile)
     *
     * @param filename
     *            Name der Datei
     * @throws IOException
     *             bei fehlgeschlagenem Oeffnen oder Schreiben
     */
    public void openXMLFile(final String filename) throws IOException {
        // The file name is only stored after the header is written, so a later close error can
        // report it.
        try {
            // An existing file is overwritten, not appended to.
            fps = new FileOutputStream(filename);
            writeDefinedXmlTag(XML_HEADER_TAG);
            dateiname = filename;
        } catch (IOException e) {
            // unerwarteter I/O-Fehler
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_OEFFNEN.getWith(filename));
        }
    }

    /**
     * Schliesst die XML-Zieldatei
     *
     * @throws IOException
     *             bei (schlimmen) Schwierigkeiten (Wann auch immer solche
     *             auftreten)
     */
    public void closeXMLFile() throws IOException {
        try {
            // Closing without a prior open does nothing, which lets callers close in finally
            // unconditionally.
            if (fps != null) {
                fps.close();
            }
        } catch (IOException e) {
            // unerwarteter I/O-Fehler
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_SCHLIESSEN_DER_DATEI.getWith(dateiname));
        }
    }

    /**
     * Schreibt ein XML-Startelement in die Zieldatei
     * <p>
     * &lt;Startelement&gt; in eine Zeile
     *
     * @param tag
     *            String Starttag
     * @return String der geschrieben wurde
     * @throws IOException
     *             wann immer es mall gleich wieder aufhoeren will
     */
    public String writeXmlStartTag(final String tag) throws IOException {
        // Lines end in CRLF regardless of platform; the tag name is written unescaped.
        String xmlEntry = "<" + tag + ">\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
        // und dann anfuegen des Elements an das Ergebnis
        try {
            fps.write(xmlEntry.getBytes()); // write our line to the stream
            return xmlEntry;
        } catch (IOException e) {
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_EROEFFNEN_DES_ELEMENTS.getWith(tag));
        }
    }

    /**
     * Schreibt XML-Endelement in die Zieldatei
     * <p>
     * &lt;/EndElement&gt; in eine Zeile
     *
     * @param tag
     *            String Endtag
     * @return String der geschrieben wurde
     * @throws IOException
     *             wann immer es mall gleich wieder aufhoeren will
     */
    public String writeXmlEndTag(final String tag) throws IOException {
        String xmlEntry = "</" + tag + ">\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
        // und dann anfuegen des Elements an das Ergebnis
        try {
            fps.write(xmlEntry.getBytes()); // write our line to the stream
            return xmlEntry;
        } catch (IOException e) {
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_SCHLIESSEN_DES_ELEMENTS.getWith(tag));
        }
    }

    /**
     * Schreibt ein ganzes XML-Element in die Zieldatei
     * <p>
     * &lt;Starttag&gt;Wert&lt;/Starttag&gt; in eine Zeile plus eine Tabulator
     * (Vorsicht, bei Laengerem Wert entspricht die Optik nicht mehr dem
     * Standard
     * <p>
     * Entspricht einem starten und Schliessen des Elements
     *
     * @param tag
     *            String Starttag
     * @param value
     *            String der enthalten sein soll
     * @return String der geschrieben wurde
     * @throws IOException
     *             wann immer es mall gleich wieder aufhoeren will
     */
    public String writeXmlElement(final String tag, final String value) throws IOException {
        // The value is escaped ("&" becomes "&amp;", an umlaut a character reference), so the file
        // stays well-formed in any platform charset; a null value is written as the text "null".
        String xmlEntry = "\t<" + tag + ">" + StringEscapeUtils.escapeXml(value) + "</" + tag + ">\r\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // und dann anfuegen des Elements an das Ergebnis
        try {
            fps.write(xmlEntry.getBytes());
            return xmlEntry;
        } catch (IOException e) {
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_SCHREIBEN_DES_ELEMENTS.getWith(tag, value));
        }
    }

    /**
     * Schreibt ein XML-Kommentar in die Zieldatei
     * <p>
     * {@code <!--Kommentar-->}
     *
     * @param comment
     *            String der als Kommentar eingebaut werden soll
     * @return String der geschrieben wurde
     * @throws IOException
     *             wann immer es mall gleich wieder aufhoeren will
     */
    public String writeXmlComment(final String comment) throws IOException {
        // The comment text is not checked, so "--" inside it produces an invalid XML comment.
        String xmlEntry = "<!--" + comment + "-->\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
        // und dann anfuegen des Elements an das Ergebnis

        try {
            fps.write(xmlEntry.getBytes());
            return xmlEntry;
        } catch (IOException e) {
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_SCHREIBEN_DES_KOMMENTARS.getWith(comment));
        }
    }

    /**
     * Schreibt ein bereits fertig geformtes XML-Element in die Zieldatei
     *
     * @param tagString
     *            gewuenschte Ausgabe
     * @return String der geschrieben wurde
     * @throws IOException
     *             wann immer es mall gleich wieder aufhoeren will
     */
    public String writeDefinedXmlTag(final String tagString) throws IOException {
        String xmlEntry = tagString + "\r\n"; //$NON-NLS-1$
        // und dann anfuegen des Elements an das Ergebnis
        try {
            // Every write method throws NullPointerException if called before openXMLFile.
            fps.write(xmlEntry.getBytes());
            return xmlEntry;
        } catch (IOException e) {
            throw new IOException(Msg.XML_OUTPUT_FEHLER_BEIM_SCHREIBEN_DES_ELEMENTS_NOVALUE.getWith(xmlEntry));
        }
    }
}

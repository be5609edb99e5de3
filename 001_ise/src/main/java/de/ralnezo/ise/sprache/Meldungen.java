package de.ralnezo.ise.sprache;

import de.ralnezo.ise.util.PropertyUtils;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Zugriff auf den Text von Meldungen. Der Text kommt aus einem Properties
 * File. Innerhalb des Textes können Integer-Ersetzungshinweise enthalten
 * sein, die bei der Anzeige durch Strings ersetzt werden können. Die
 * Ersetzungshinweise sind Zahlen in geschweiften Klammern.
 *
 */
public class Meldungen {

	/**
	 * Lazily created without synchronization; concurrent first calls may build two instances.
	 */
	private static Meldungen theOne = null;

	/**
	 * The language is read once at class load; setSprache only takes effect for an instance built
	 * after reset.
	 */
	static Sprache sprache = Sprache.leseSpracheAusProperties();


	/** das Properties Objekt mit den konfigurierten Meldungen */
	private final Properties properties;

	/**
	 * Laedt die Meldungen aus der Sprachdatei der eingestellten Sprache
	 *
	 * @return eine Instanz des Meldungen - Objektes
	 */
	public static Meldungen getMe() {
		if (theOne == null) {
			Properties sprachProperties = PropertyUtils.loadProperties(sprache.getSprachPropertyFile());
			theOne = new Meldungen(sprachProperties);
		}
		return theOne;
	}

	/**
	 * @param properties
	 *            die Meldungen, die zur Verfuegung gestellt werden sollen.
	 */
	private Meldungen(Properties properties) {
		this.properties = properties;
	}

	/**
	 * @param messageKey
	 *            Kennzeichen der Meldung, deren Text abgefragt wird
	 * @param vAttributId
	 *            Ersetzungstexte für Variable der Meldung.
	 *
	 * @return der Meldungstext, ersetzt ggf. integer-Positionen in den Klammern
	 */
	public String holeMeldungsText(final String messageKey, final String... vAttributId) {
		// An unknown key gives null; contains() then is false and null is returned.
		String meldung = properties.getProperty(messageKey);

		// Placeholders are numbered from 1: the first argument replaces "{1}", the second "{2}".
		int ersetzungIdx = 1;
		for (String attributeToCheck : vAttributId) {

			String suchFeld = "{" + ersetzungIdx + "}";

			if (!StringUtils.contains(meldung, suchFeld)) {
				System.err.println("Die Meldung " + meldung + " muesste ein Feld '{" + ersetzungIdx
						+ "}' zur Text-Ersetzung haben, dies wurde aber nicht gefunden!"
						+ "\nDie Meldung und Verwendung der Meldung sollten geprueft werden!");
			}

			// Only the first occurrence of each placeholder is replaced; a missing placeholder is
			// reported on stderr but the call continues.
			meldung = StringUtils.replaceOnce(meldung, suchFeld, attributeToCheck);
			ersetzungIdx++;
		}

		return meldung;
	}

	/**
	 * @return Returns the properties.
	 */
	public Properties getProperties() {
		return properties;
	}

	/** reset for tests */
	public static void reset(Sprache sprache) {
		// The argument is ignored; only the cached instance is cleared.
		theOne = null;
	}

	/**Setzt die Sprache*/
	public static void setSprache(Sprache sprache) {
		Meldungen.sprache = sprache;
	}

}

/*
 * Rewrites the German message file in three steps that share sprache.de.neu. migrateToEnum writes
 * that file with keys in upper case and underscores, and rewrites Messages.getString calls in the
 * Java sources under java-neu. spracheDeNeu_schreiben turns those keys back to dotted lower case
 * in place. enum_erstellen then emits one enum constant line per key into Msg.java. The last two
 * assert that sprache.de.neu exists, so migrateToEnum must run first, and the class-level @Ignore
 * keeps JUnit from running any of them.
 */
package de.ralnezo.ise.sprache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang.StringUtils;
import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;

@Ignore
public class MessagesMigrationsProgramme {

	@Test
	@Ignore
	public void migrateToEnum() throws Exception {

		File props = new File("sprache.de.properties");
		Assert.assertTrue(props.exists());

		Collection<String> zeilenNeu = new ArrayList<String>();

		LineIterator propsZeilen = FileUtils.lineIterator(props);
		while (propsZeilen.hasNext()) {

			String zeile = propsZeilen.nextLine();
			if (istKeinEintrag(zeile)) {
				zeilenNeu.add(zeile);
				continue;
			}

			// Only the first "=" separates key and value, so a value may contain "=" itself.
			String key = StringUtils.substringBefore(zeile, "=");
			String value = StringUtils.substringAfter(zeile, "=");

			// For example, the entry assistentenpanel.0=Titel becomes ASSISTENTENPANEL_0=Titel,
			// and the value is kept unchanged.
			String keyOhnePunkt = StringUtils.replace(key, ".", "_");

			String keyNeu = keyOhnePunkt.toUpperCase();

			String zeileNeu = keyNeu + "=" + value;
			zeilenNeu.add(zeileNeu);

			// The sources are listed and rewritten once per property entry, so each pass reads the
			// output of the previous one.
			final Collection<File> javaFiles = FileUtils.listFiles(new File(".\\java-neu\\"), new String[] { "java" },
					true);
			for (File javaFile : javaFiles) {

				final LineIterator javaDateiZeilen = FileUtils.lineIterator(javaFile);

				Collection<String> javaZeilenNeu = new ArrayList<String>();

				while (javaDateiZeilen.hasNext()) {

					final String javaZeile = javaDateiZeilen.nextLine();
					// A line that mentions the key in any other form passes through unchanged,
					// because only the exact Messages.getString call is replaced.
					if (javaZeile.contains(key)) {
						String messagesKeyCall = "Messages.getString(\"" + key + "\")";
						String newCall = "Msg." + keyNeu + ".get()";
						String javaZeileNeu = javaZeile.replace(messagesKeyCall, newCall);

						javaZeilenNeu.add(javaZeileNeu);
					} else {
						javaZeilenNeu.add(javaZeile);
					}
				}
				javaDateiZeilen.close();

				// Die Datei wird an ihrem Platz ueberschrieben, auch in Unterordnern
				File javaFileNeu = javaFile;
				javaFileNeu.createNewFile();
				FileUtils.writeLines(javaFileNeu, javaZeilenNeu);
			}

		}
		propsZeilen.close();


		File sprachDeNeu = new File("sprache.de.neu");
		FileUtils.writeLines(sprachDeNeu, zeilenNeu);
	}

	@Test
	@Ignore
	public void spracheDeNeu_schreiben() throws Exception {
		File sprachdateiNeu = new File("sprache.de.neu");
		Assert.assertTrue(sprachdateiNeu.exists());

		final LineIterator propsZeilen = FileUtils.lineIterator(sprachdateiNeu);

		Collection<String> zeilenNeu = new ArrayList<String>();

		while (propsZeilen.hasNext()) {

			String zeile = propsZeilen.nextLine();
			if (istKeinEintrag(zeile)) {
				zeilenNeu.add(zeile);
				continue;
			}

			String key = StringUtils.substringBefore(zeile, "=");
			String value = StringUtils.substringAfter(zeile, "=");

			// Every underscore becomes a dot, including underscores that were already in the
			// original key.
			String keyMitPunkten = StringUtils.replace(key, "_", ".").toLowerCase();

			String zeileNeu = keyMitPunkten + "=" + value;
			zeilenNeu.add(zeileNeu);

		}
		// Vor dem Schreiben schliessen, die Datei wird ueberschrieben
		propsZeilen.close();

		File sprachDeNeu = new File("sprache.de.neu");
		FileUtils.writeLines(sprachDeNeu, zeilenNeu);
	}

	@Test
	public void enum_erstellen() throws Exception {

		File enumMsg = new File("Msg.java");
		enumMsg.createNewFile();

		File sprachdateiNeu = new File("sprache.de.neu");
		Assert.assertTrue(sprachdateiNeu.exists());

		final LineIterator propsZeilen = FileUtils.lineIterator(sprachdateiNeu);

		Collection<String> enumLines = new ArrayList<String>();

		while (propsZeilen.hasNext()) {

			String zeile = propsZeilen.nextLine();
			if (istKeinEintrag(zeile)) {
				continue;
			}

			String key = StringUtils.substringBefore(zeile, "=");

			String newKey = StringUtils.replace(key, ".", "_").toUpperCase();

			// Each line ends with a comma, for example ASSISTENTENPANEL_0("assistentenpanel.0"),
			// so the file holds only the list of constants.
			String enumKonstante = newKey + "(\"" + key + "\")," ;

			enumLines.add(enumKonstante);

		}
		propsZeilen.close();

		FileUtils.writeLines(enumMsg, enumLines);

	}

	/**
	 * Leerzeilen und Kommentare (# oder !) der Properties-Datei tragen keinen Schluessel.
	 */
	private static boolean istKeinEintrag(String zeile) {
		// Trimming first makes indented comments and whitespace-only lines count as non-entries.
		String kopf = zeile.trim();
		return kopf.length() == 0 || kopf.startsWith("#") || kopf.startsWith("!");
	}
}

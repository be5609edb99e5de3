/*
 * Packs the nested VielAusgabe class into a runnable jar, starts it with SystemHelper.runFile and
 * waits for it to create fertig.txt in the jar's folder. The program prints 20000 lines first, so
 * it only finishes if its output does not block it.
 */
package de.ralnezo.ise.pcti.install;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Startet eine Anwendung wie Page6InstallationFinished und das automatische Update.
 */
public class SystemHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Anwendung, die viel auf die Konsole schreibt und danach fertig.txt anlegt. */
	public static class VielAusgabe {
		public static void main(String[] args) throws Exception {
			PrintStream out = System.out;
			for (int i = 0; i < 20000; i++) {
				out.println("Zeile " + i + " der Anwendung, die niemand liest");
			}
			out.flush();
			// The relative name makes the file land in the process's working directory, which the
			// test expects to be the jar's folder.
			new File("fertig.txt").createNewFile();
		}
	}

	@Test
	public void gestarteteAnwendungLaeuftTrotzVollerAusgabeDurch() throws Exception {
		String klasse = VielAusgabe.class.getName().replace('.', '/') + ".class";
		File jar = new File(tmp.getRoot(), "MVSC.jar");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, VielAusgabe.class.getName());
		// Only the class file is copied; the class needs nothing beyond the JDK.
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()), manifest);
				InputStream in = getClass().getClassLoader().getResourceAsStream(klasse)) {
			out.putNextEntry(new JarEntry(klasse));
			in.transferTo(out);
		}

		SystemHelper.runFile(jar);

		File fertig = new File(tmp.getRoot(), "fertig.txt");
		// Polls every 100 ms for up to 300 rounds, about 30 seconds.
		for (int i = 0; i < 300 && !fertig.exists(); i++) {
			Thread.sleep(100);
		}
		Assert.assertTrue(fertig.exists());
	}
}

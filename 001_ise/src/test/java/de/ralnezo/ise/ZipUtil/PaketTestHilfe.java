/*
 * Builds encrypted zip packages from a folder and runs a background task until it reports its
 * first event. A test passes the helper to the task as its listener, calls laufenLassen, then
 * reads the action commands collected in ereignisse.
 */
package de.ralnezo.ise.ZipUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Assert;

/**
 * Hilfen fuer die Tests von Download, Installation und Update: ein mit Kennwort verschluesseltes
 * Paket aus einem Ordner bauen und eine Aufgabe bis zu ihrem Ende-Ereignis laufen lassen.
 */
class PaketTestHilfe implements ActionListener {

	final List<String> ereignisse = new ArrayList<String>();
	/**
	 * One count: the first event releases the waiting test, and later events are still recorded.
	 */
	private final CountDownLatch ende = new CountDownLatch(1);

	static File baueVerschluesseltesPaket(File quelle, File paket, String passwort) throws Exception {
		ZipFile zipFile = new ZipFile(paket);
		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
		parameters.setEncryptFiles(true);
		parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
		parameters.setPassword(passwort);
		// Top-level files go in as plain entries. Subfolders go in via addFolder, so their
		// contents keep the folder prefix, e.g. Konfig/Hostnames.xml.
		for (File file : quelle.listFiles()) {
			if (file.isFile()) {
				zipFile.addFile(file, parameters);
			} else {
				zipFile.addFolder(file, parameters);
			}
		}
		return paket;
	}

	void laufenLassen(SwingWorker<Void, Void> aufgabe) throws Exception {
		aufgabe.execute();
		// Fails the test if no event arrives within 60 seconds.
		Assert.assertTrue(ende.await(60, TimeUnit.SECONDS));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ereignisse.add(e.getActionCommand());
		ende.countDown();
	}
}

/*
 * Updates an existing installation from a zip package in a SwingWorker, and doInBackground runs
 * three steps in a fixed order. First, backupOldFiles writes the current program files into a new
 * encrypted zip in the Backup folder; any error there sets fehlgeschlagen and stops the update
 * before anything is deleted. Next, deleteOldFiles removes the replaceable files. Last,
 * extractNewFiles unpacks the package entries selected against updateFiles, polling zip4j's
 * ProgressMonitor to update the bar and the log. done() reports the outcome, updates the
 * MvscInstallVO flags and sends UpdateEnd to the delegator.
 */
package de.ralnezo.ise.ZipUtil;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.Zip4jConstants;

public class ProgressTaskUpdate extends SwingWorker<Void, Void> {
	private final String BACKUP_FOLDER = "Backup";
	private final String BACKUP_PASSWORD = "backup_password";
	/**
	 * Not final because createBackupFolder appends a separator to it; every later path built by
	 * plain concatenation depends on that having happened first.
	 */
	private String installDir;
	private final String sourceFile;
	private final String password;
	private final JProgressBar progressBar;
	private final JTextArea textArea;
	private final MvscInstallVO installVo;
	private final ActionListener delegator;
	private String lastFilename;
	private boolean fehlgeschlagen;
	/**
	 * Top-level entries below installDir that get backed up; deleteOldFiles skips the first two,
	 * Konfig and Db, so their order matters.
	 */
	final String[] backupFiles = {
			"Konfig",
			"Db",
			"Lib",
			"Schema",
			"MVSC.jar",
			"mvsc.properties",
			"sprache.de",
			"sprache.gb",
			"mvsc.cmd"
	};
	/**
	 * Entry names or prefixes that are always overwritten on update; an entry matching none of
	 * them is extracted only when its target does not exist yet.
	 */
	final String[] updateFiles = {
			"Lib",
			"Konfig/Hostnames.xml",
			"Schema",
			"cacerts.ca",
			"Db/createdb.sql",
			"Db/createAUFTRAG.sql",
			"Db/createAUFTRAGSART.sql",
			"Db/createBTFMAPPING.sql",
			"Db/createHOST.sql",
			"Db/createMVSCSETTINGS.sql",
			"Db/createORDERID.sql",
			"Db/createPROXYSETTINGS.sql",
			"Db/createSEQUENCES.sql",
			"Db/createSICHERHEITSMEDIUM.sql",
			"Db/createUNTERSCHRIFT.sql",
			"Db/createUSER.sql",
			"Db/createZUGANG.sql",
			"Db/createZUGANGSETTINGS.sql",
			"Db/updatedb.sql",
			"Db/mvsc_btf_mapping.json",
			"Db/BBkInterBankClearing.csv",
			"Db/mvsc.properties",
			"Db/initAuftragsArt.csv",
			"Db/initHosts.csv",
			"Db/initSettings.csv",
			"Db/initUser.csv",
			"MVSC.jar",
			"sprache.de",
			"sprache.gb",
			"mvsc.cmd",
			"mvsc.ico",
			"MVSC-Installationshandbuch.pdf",
			"MVSC-Installationshandbuch_gb.pdf",
	};

	public ProgressTaskUpdate(MvscInstallVO mvscInstallVo, ActionListener delegator,
			JProgressBar progressBar, JTextArea textArea) {
		this.installVo = mvscInstallVo;
		this.sourceFile = mvscInstallVo.getInstallationPackage();
		this.installDir = mvscInstallVo.getInstallationPath();
		this.password = mvscInstallVo.getInstallationPassword();
		this.progressBar = progressBar;
		this.textArea = textArea;
		this.delegator = delegator;
	}

	@Override
	public Void doInBackground() {
		textArea.append(Msg.SICHERE_ALTE_DATEIEN.get());

		// Backup
		backupOldFiles();
		// Ohne vollstaendige Sicherung bleiben die alten Dateien unangetastet
		if (fehlgeschlagen) {
			return null;
		}

		textArea.append(Msg.SICHERUNG_ABGESCHLOSSEN.get());

		// Alte Dateien löschen und neue Dateien entpacken
		deleteOldFiles();
		textArea.append(Msg.ENTPACKE_NEUE_DATEIEN.get());
		extractNewFiles();
		return null;
	}

	@Override
	public void done() {
		Toolkit.getDefaultToolkit().beep();
		Msg meldung = fehlgeschlagen ? Msg.UPDATE_FEHLGESCHLAGEN : Msg.UPDATE_ABGESCHLOSSEN;
		progressBar.setString(meldung.get());
		textArea.append(meldung.get() + "\n");
		installVo.setInstallationActive(false);
		installVo.setInstallationDone(!fehlgeschlagen);
		delegator.actionPerformed(new ActionEvent(progressBar, 0,
				"UpdateEnd"));
	}

	private void extractNewFiles() {
		try {

			ZipFile zipFile = new ZipFile(sourceFile);
			zipFile.setRunInThread(true);
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}
			List<FileHeader> filesInZip = zipFile.getFileHeaders();
			String fName;
			boolean fDir;
			for (FileHeader fHeader : filesInZip) {
				fName = fHeader.getFileName();
				fDir = fHeader.isDirectory();
				if (fDir) {
					// A trailing slash or backslash is stripped from directory entries so they
					// compare with updateFiles and with the path on disk.
					fName = removeDirSeperator(fName);
				}
				String dirPath = addDirSeperator(installDir) + fName;
				File dirFile = new File(dirPath);

				for (String updFile : updateFiles) {
					// Example: Lib/x.jar starts with Lib and Konfig/Hostnames.xml ends with its
					// entry, so both are replaced, while Konfig/user.xml matches no entry and is
					// extracted only when missing, so an existing one is kept.
					if (fName.endsWith(updFile) || fName.startsWith(updFile)) {
						extractInMonitor(fHeader, zipFile);
					}
					else if (!dirFile.exists()) {
						extractInMonitor(fHeader, zipFile);
					}
				}
			}
			progressBar.setValue(100);
		} catch (ZipException e) {
			fehlgeschlagen = true;
			e.printStackTrace();
		}
	}

	private void extractInMonitor(FileHeader fHeader, ZipFile zipFile) throws ZipException {
		// The archive was opened with setRunInThread(true), so extractFile returns at once and the
		// loop below waits for this single entry.
		zipFile.extractFile(fHeader, installDir);
		ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
		while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
			if (progressMonitor.getFileName() != null) {
				if (lastFilename == null
						|| (!lastFilename.equalsIgnoreCase(progressMonitor.getFileName()))) {
					textArea.append(Msg.HINWEIS_AKTUALISIERE_DATEI.getWith(progressMonitor.getFileName()));
					lastFilename = progressMonitor.getFileName();
				}
			}
			if (progressMonitor.getFileName() != null) {
				progressBar.setValue(progressMonitor.getPercentDone());
				progressBar.setString(Msg.HINWEIS_AKTUALISIERE.getWith(progressMonitor.getFileName()));
			}
			switch (progressMonitor.getCurrentOperation()) {
				case ProgressMonitor.OPERATION_EXTRACT: {
					break;
				}
				case ProgressMonitor.RESULT_SUCCESS: {
					break;
				}
				case ProgressMonitor.RESULT_ERROR: {
					break;
				}
				case ProgressMonitor.RESULT_CANCELLED: {
					break;
				}
			}
		}
		// An error here marks the update as failed, but extraction of the remaining entries still
		// continues.
		if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
			fehlgeschlagen = true;
			if (progressMonitor.getException() != null) {
				progressMonitor.getException().printStackTrace();
			}
			else {
				System.out.println(Msg.HINWEIS_FEHLER_OHNE_EXCEPTION.get());
			}
		}
	}

	private void deleteOldFiles() {

		// Starts at index 2, so Konfig and Db stay in place while all later backupFiles entries
		// are deleted.
		for (int i = 2; i < backupFiles.length; i++) {
			String aktBackupFile = installDir + backupFiles[i];
			File aktFile = new File(aktBackupFile);
			if (aktFile.exists()) {
				if (aktFile.isFile()) {
					aktFile.delete();
				}
				else {
					deleteDirectory(aktFile);
				}
			}
		}

	}

	private void backupOldFiles() {
		// createBackupFolder must run first because it also adds the trailing separator to
		// installDir, which getBackupFiles and the later steps rely on.
		File backupFolder = createBackupFolder();
		File backupFile = createBackupFilename(backupFolder);
		try {

			ZipFile zipFile = new ZipFile(backupFile);
			// Synchronous mode: each addFile or addFolder call returns only after its entry has
			// been written.
			zipFile.setRunInThread(false);
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			// Entries are deflated at normal level and encrypted with standard zip encryption
			// under the BACKUP_PASSWORD constant.
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
			parameters.setPassword(BACKUP_PASSWORD);

			ArrayList<File> backupFileList = getBackupFiles();
			for (File file : backupFileList) {
				if (file.isFile()) {
					zipFile.addFile(file, parameters);
				}
				else {
					zipFile.addFolder(file, parameters);
				}
				ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
				while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
					if (progressMonitor.getFileName() != null) {
						File currentFile = new File(progressMonitor.getFileName());
						if (lastFilename == null
								|| (!lastFilename.equalsIgnoreCase(progressMonitor.getFileName()))) {
							textArea.append(Msg.HINWEIS_SICHERE_DATEI.getWith(currentFile.getName()));
							lastFilename = progressMonitor.getFileName();
						}
						progressBar.setValue(progressMonitor.getPercentDone());
						progressBar.setString(Msg.SICHERE_DOPPELPUNKT.get() + currentFile.getName());
					}
					switch (progressMonitor.getCurrentOperation()) {
						case ProgressMonitor.OPERATION_ADD: {
							break;
						}
						case ProgressMonitor.RESULT_ERROR: {
							break;
						}
						case ProgressMonitor.RESULT_CANCELLED: {
							break;
						}
					}
				}
				// One failed entry marks the backup as failed, yet the loop still adds the
				// remaining files; doInBackground then stops before anything is deleted.
				if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
					fehlgeschlagen = true;
					if (progressMonitor.getException() != null) {
						progressMonitor.getException().printStackTrace();
					}
					else {
						System.out.println(Msg.HINWEIS_FEHLER_OHNE_EXCEPTION.get());
					}
				}
			}
		} catch (ZipException e) {
			fehlgeschlagen = true;
			e.printStackTrace();
		}
	}

	private ArrayList<File> getBackupFiles() {
		ArrayList<File> rc = new ArrayList<File>();
		for (int i = 0; i < backupFiles.length; i++) {
			String aktBackupFile = installDir + backupFiles[i];
			File aktFile = new File(aktBackupFile);
			if (aktFile.exists()) {
				rc.add(aktFile);
			}
		}
		return rc;
	}

	private File createBackupFolder() {
		installDir = addDirSeperator(installDir);
		File installTarget = new File(installDir + BACKUP_FOLDER);
		if (!installTarget.exists()) {
			// mkdir creates only the Backup directory itself, so installDir must already exist.
			installTarget.mkdir();
		}
		return installTarget;
	}

	private File createBackupFilename(File backupFolder) {
		// Calendar
		Calendar cal = Calendar.getInstance();
		String date = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
		String backupFoldername = addDirSeperator(backupFolder.getAbsolutePath());
		int zaehler = 1;
		String rcBackupFilepath = "";
		// Tries counters 001, 002 and so on until a name is unused, e.g.
		// Backup_<product>_yyyyMMdd_002.zip when one backup for that day already exists.
		while (true) {
			String backupFilename =
					backupFoldername +
							"Backup" +
							'_' +
							Main.PRODUCT_NAME +
							'_' +
							date +
							'_' +
							formatCounter(zaehler) +
							".zip";
			File backupFile = new File(backupFilename);
			if (!backupFile.exists()) {
				rcBackupFilepath = backupFile.getAbsolutePath();
				break;
			}
			zaehler++;
		}
		return new File(rcBackupFilepath);
	}

	/** Löscht das angegebene Verzeichnis und den gesamten Inhalt */
	private boolean deleteDirectory(File path) {
		// Only the result of the final delete of path is returned; failed child deletes are not
		// reported.
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				}
				else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	private String addDirSeperator(String dir) {
		StringBuilder sepChar = new StringBuilder();
		sepChar.append(File.separatorChar);
		if (!dir.endsWith(sepChar.toString())) {
			dir = dir + sepChar.toString();
		}
		return dir;
	}

	private String removeDirSeperator(String dir) {
		StringBuilder sepChar = new StringBuilder();
		sepChar.append(File.separatorChar);
		if (dir.endsWith(sepChar.toString())) {
			// Strips at most one of each in turn (platform separator, then slash, then backslash),
			// so Lib/ becomes Lib.
			dir = dir.substring(0, dir.length() - 1);
		}
		if (dir.endsWith("/")) {
			dir = dir.substring(0, dir.length() - 1);
		}
		if (dir.endsWith("\\")) {
			dir = dir.substring(0, dir.length() - 1);
		}
		return dir;
	}

	private String formatCounter(int counter) {
		// Pads to at least three digits: 1 gives 001, 42 gives 042, and 1000 stays 1000.
		DecimalFormat df = new DecimalFormat("000");
		return (df.format(counter));
	}
}

/*
 * Unpacks an installation zip into the installation path in a SwingWorker and mirrors progress in
 * a progress bar and a text log. doInBackground first removes the leftover Db/mvscdb.old below the
 * target. It then starts zip4j extraction on zip4j's own thread and polls the ProgressMonitor
 * until it leaves the busy state. A monitor error or a ZipException sets fehlgeschlagen. done()
 * turns that flag into the final message, the MvscInstallVO flags and an InstallEnd event for the
 * delegator.
 */
package de.ralnezo.ise.ZipUtil;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.sprache.Msg;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ProgressTaskInstall extends SwingWorker<Void, Void> {
	private final String file;
	private final String destpath;
	private final String password;
	private final JProgressBar progressBar;
	private final JTextArea textArea;
	private final MvscInstallVO installVo;
	private final ActionListener delegator;
	private final String BACKUP_FOLDER = "Backup";
	private final String BACKUP_PASSWORD = "backup_password";
	private String lastFilename;
	/**
	 * Written on the worker thread and read in done(), which runs only after doInBackground has
	 * returned.
	 */
	private boolean fehlgeschlagen;
	final String[] deleteFiles = { "Db" };
	/**
	 * Paths relative to destpath; they are joined by plain concatenation, so destpath must already
	 * end with a separator.
	 */
	final String[] removeFiles = { "Db/mvscdb.old" };

	public ProgressTaskInstall(MvscInstallVO mvscInstallVo, ActionListener delegator,
			JProgressBar progressBar, JTextArea textArea) {
		this.installVo = mvscInstallVo;
		this.file = mvscInstallVo.getInstallationPackage();
		this.destpath = mvscInstallVo.getInstallationPath();
		this.password = mvscInstallVo.getInstallationPassword();
		this.progressBar = progressBar;
		this.textArea = textArea;
		this.delegator = delegator;
	}

	@Override
	public Void doInBackground() {
		try {
			ZipFile zipFile = new ZipFile(file);
			// With setRunInThread(true), extractAll returns at once, and the while loop below is
			// what waits for extraction to finish.
			zipFile.setRunInThread(true);
			if (zipFile.isEncrypted()) {
				// The password is applied only to encrypted archives.
				zipFile.setPassword(password);
			}
			deleteFiles();

			zipFile.extractAll(destpath);
			ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
			while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
				if (progressMonitor.getFileName() != null) {
					// Each file name is logged once: a line is added only when the monitor reports
					// a name that differs, ignoring case, from the last one logged.
					if (lastFilename == null
							|| (!lastFilename.equalsIgnoreCase(progressMonitor.getFileName()))) {
						textArea.append(Msg.DATEI.get() + progressMonitor.getFileName() + Msg.ERFOLGREICH_ENTPACKT.get());
						lastFilename = progressMonitor.getFileName();
					}
				}
				if (progressMonitor.getFileName() != null) {
					progressBar.setValue(progressMonitor.getPercentDone());
					progressBar.setString(Msg.ENTPACKE.get() + progressMonitor.getFileName());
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
			// The bar is forced to 100 even when the result is an error; a failure shows only
			// through fehlgeschlagen.
			progressBar.setValue(100);
			if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
				fehlgeschlagen = true;
				if (progressMonitor.getException() != null) {
					progressMonitor.getException().printStackTrace();
				}
				else {
					System.err.println("Fehler ohne Exception aufgetreten!");
				}
			}
		} catch (ZipException e) {
			fehlgeschlagen = true;
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void done() {
		Toolkit.getDefaultToolkit().beep();
		// Nach einem Fehler bleibt die Installation unfertig, der Assistent geht nicht weiter
		Msg meldung = fehlgeschlagen ? Msg.INSTALLATION_FEHLGESCHLAGEN : Msg.INSTALLATION_ABGESCHLOSSEN;
		progressBar.setString(meldung.get());
		textArea.append(meldung.get() + "\n");
		// The VO is always marked inactive, and marked done only when no failure was recorded.
		installVo.setInstallationActive(false);
		installVo.setInstallationDone(!fehlgeschlagen);
		delegator.actionPerformed(new ActionEvent(progressBar, 0,
				"InstallEnd"));
	}

	private void deleteFiles() {

		for (int i = 0; i < removeFiles.length; i++) {
			String aktDeleteFile = destpath + removeFiles[i];
			File aktFile = new File(aktDeleteFile);
			if (aktFile.exists()) {
				deleteDirectory(aktFile);
			}
		}

	}

	private void renameFiles() {

		for (int i = 0; i < deleteFiles.length; i++) {
			String aktDeleteFile = destpath + deleteFiles[i];
			String aktremoveFile = destpath + removeFiles[i];
			File aktFile = new File(aktDeleteFile);
			File oldFile = new File(aktremoveFile);
			if (aktFile.exists()) {
				aktFile.renameTo(oldFile);
			}
		}

	}

	/**
	 * Deletes children depth-first and the directory last; the return value reflects only that
	 * last delete, which is false if any child could not be removed.
	 */
	private boolean deleteDirectory(File path) {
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

	private ArrayList<File> getDeleteFiles() {
		ArrayList<File> rc = new ArrayList<File>();
		for (int i = 0; i < deleteFiles.length; i++) {
			String aktDeleteFile = destpath + deleteFiles[i];
			File aktFile = new File(aktDeleteFile);
			if (aktFile.exists()) {
				rc.add(aktFile);
			}
		}
		return rc;
	}
}

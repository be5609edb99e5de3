/*
 * Runs ProgressTaskUpdate against an existing installation folder. A successful update first zips
 * the current files into Backup/Backup_MVSC_<yyyyMMdd>_<nnn>.zip, numbering backups from the same
 * day upwards. It then replaces the program jar and the Lib folder with the package contents and
 * leaves other Konfig files and Db untouched. If the backup folder cannot be created, nothing is
 * replaced. If extraction fails, the backup already exists. In both failure cases the progress bar
 * shows the update failure message and the VO is neither done nor active.
 */
package de.ralnezo.ise.ZipUtil;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgressTaskUpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void schreibe(File datei, String inhalt) throws Exception {
		FileUtils.write(datei, inhalt, StandardCharsets.UTF_8);
	}

	private static String lies(File datei) throws Exception {
		return FileUtils.readFileToString(datei, StandardCharsets.UTF_8);
	}

	@Test
	public void updateSichertErsetztProgrammdateienUndBehaeltKonfigUndDb() throws Exception {
		// Mixed setup: the program jar and Lib are to be replaced, Konfig/Hostnames.xml is
		// overwritten by the package copy, and Konfig/eigen.xml and Db/mvscdb must survive.
		File installation = tmp.newFolder("installation");
		schreibe(new File(installation, "defaults.xml"), "<defaults/>");
		schreibe(new File(installation, "MVSC.jar"), "alt");
		schreibe(new File(installation, "Lib/alt.jar"), "alt");
		schreibe(new File(installation, "Konfig/Hostnames.xml"), "alt");
		schreibe(new File(installation, "Konfig/eigen.xml"), "eigen");
		schreibe(new File(installation, "Db/mvscdb"), "daten");

		File quelle = tmp.newFolder("quelle");
		schreibe(new File(quelle, "MVSC.jar"), "neu");
		schreibe(new File(quelle, "Lib/neu.jar"), "neu");
		schreibe(new File(quelle, "Konfig/Hostnames.xml"), "neu");

		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.AUTO_UPDATE, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
		File paket = PaketTestHilfe.baueVerschluesseltesPaket(quelle, new File(tmp.getRoot(), "MVSC.zip"),
				installVo.getInstallationPassword());
		// Unlike in the install tests, this path has no trailing separator.
		installVo.setInstallationPath(installation.getPath());
		installVo.setInstallationPackage(paket.getPath());

		JProgressBar progressBar = new JProgressBar(0, 100);
		PaketTestHilfe delegator = new PaketTestHilfe();
		delegator.laufenLassen(new ProgressTaskUpdate(installVo, delegator, progressBar, new JTextArea()));

		// The date is taken at assertion time, in the same format the backup name uses.
		String datum = new SimpleDateFormat("yyyyMMdd").format(new Date());
		File backup = new File(installation, "Backup/Backup_MVSC_" + datum + "_001.zip");
		Assert.assertTrue(backup.exists());
		// The backup holds at least the old program jar as a top-level entry.
		Assert.assertNotNull(new ZipFile(backup).getFileHeader("MVSC.jar"));

		Assert.assertEquals("neu", lies(new File(installation, "MVSC.jar")));
		Assert.assertEquals("neu", lies(new File(installation, "Lib/neu.jar")));
		// Lib is replaced as a whole: a jar that is not in the package is gone afterwards.
		Assert.assertFalse(new File(installation, "Lib/alt.jar").exists());
		Assert.assertEquals("neu", lies(new File(installation, "Konfig/Hostnames.xml")));
		Assert.assertEquals("eigen", lies(new File(installation, "Konfig/eigen.xml")));
		Assert.assertEquals("daten", lies(new File(installation, "Db/mvscdb")));
		Assert.assertEquals(100, progressBar.getValue());
		Assert.assertTrue(installVo.isInstallationDone());
		Assert.assertEquals(Arrays.asList("UpdateEnd"), delegator.ereignisse);

		// Ein zweites Update am selben Tag legt die naechste Nummer an
		PaketTestHilfe zweiter = new PaketTestHilfe();
		// The same VO and progress bar run again; only the backup number changes, from 001 to 002.
		zweiter.laufenLassen(new ProgressTaskUpdate(installVo, zweiter, progressBar, new JTextArea()));
		Assert.assertTrue(new File(installation, "Backup/Backup_MVSC_" + datum + "_002.zip").exists());
	}

	/**
	 * The package is always encrypted with the real password. kennwort only sets the password the
	 * VO uses to unpack, so passing anything else forces an extraction error.
	 */
	private MvscInstallVO installationMitPaket(String kennwort) throws Exception {
		File installation = tmp.newFolder("installation");
		schreibe(new File(installation, "MVSC.jar"), "alt");
		schreibe(new File(installation, "Lib/alt.jar"), "alt");
		File quelle = tmp.newFolder("quelle");
		schreibe(new File(quelle, "MVSC.jar"), "neu");
		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.AUTO_UPDATE, Main.CONTAINER_NAME, kennwort);
		installVo.setInstallationPath(installation.getPath());
		installVo.setInstallationPackage(PaketTestHilfe.baueVerschluesseltesPaket(quelle,
				new File(tmp.getRoot(), "MVSC.zip"), Msg.HINWEIS_GAD.get()).getPath());
		return installVo;
	}

	private static void pruefeFehlschlag(MvscInstallVO installVo, JProgressBar progressBar) {
		Assert.assertEquals(Msg.UPDATE_FEHLGESCHLAGEN.get(), progressBar.getString());
		Assert.assertFalse(installVo.isInstallationDone());
		Assert.assertFalse(installVo.isInstallationActive());
	}

	@Test
	public void ohneSicherungBleibenDieAltenDateien() throws Exception {
		MvscInstallVO installVo = installationMitPaket(Msg.HINWEIS_GAD.get());
		// Eine Datei namens Backup laesst keinen Sicherungsordner zu
		schreibe(new File(installVo.getInstallationPath(), "Backup"), "");

		JProgressBar progressBar = new JProgressBar(0, 100);
		PaketTestHilfe delegator = new PaketTestHilfe();
		delegator.laufenLassen(new ProgressTaskUpdate(installVo, delegator, progressBar, new JTextArea()));

		// The old jar and the Lib content remain, which shows that nothing was replaced after the
		// backup failed.
		Assert.assertEquals("alt", lies(new File(installVo.getInstallationPath(), "MVSC.jar")));
		Assert.assertTrue(new File(installVo.getInstallationPath(), "Lib/alt.jar").exists());
		pruefeFehlschlag(installVo, progressBar);
	}

	@Test
	public void fehlerBeimEntpackenWirdGemeldet() throws Exception {
		MvscInstallVO installVo = installationMitPaket("falsch");

		JProgressBar progressBar = new JProgressBar(0, 100);
		PaketTestHilfe delegator = new PaketTestHilfe();
		delegator.laufenLassen(new ProgressTaskUpdate(installVo, delegator, progressBar, new JTextArea()));

		String datum = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The backup exists although unpacking failed, so the backup step runs before extraction.
		Assert.assertTrue(new File(installVo.getInstallationPath(), "Backup/Backup_MVSC_" + datum + "_001.zip").exists());
		pruefeFehlschlag(installVo, progressBar);
	}
}

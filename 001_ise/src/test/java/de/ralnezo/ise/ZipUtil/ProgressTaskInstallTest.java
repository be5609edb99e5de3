/*
 * Runs ProgressTaskInstall on encrypted packages built with PaketTestHilfe. With the matching
 * password, the package is unpacked into the target folder with its folder structure and the
 * progress bar reaches 100. The VO then ends done and inactive, and exactly one InstallEnd event
 * is sent. With a wrong password, the bar shows the failure message and the VO is neither done nor
 * active.
 */
package de.ralnezo.ise.ZipUtil;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgressTaskInstallTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void neuinstallationEntpacktPaketMitKennwortAusSprachdatei() throws Exception {
		// Wie MainFrameManuell das VO aufbaut: Kennwort aus hinweis.gad
		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.INSTALL, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());

		File quelle = tmp.newFolder("quelle");
		FileUtils.write(new File(quelle, "defaults.xml"), "<defaults/>", StandardCharsets.UTF_8);
		FileUtils.write(new File(quelle, "Konfig/Hostnames.xml"), "<hosts/>", StandardCharsets.UTF_8);
		// The package is encrypted with the VO's own password, so extraction is expected to
		// succeed.
		File paket = PaketTestHilfe.baueVerschluesseltesPaket(quelle, new File(tmp.getRoot(), "MVSC.zip"),
				installVo.getInstallationPassword());
		File ziel = tmp.newFolder("ziel");
		installVo.setInstallationPackage(paket.getPath());
		// The trailing separator matches the form in which the install-path page stores the path.
		installVo.setInstallationPath(ziel.getPath() + File.separator);
		installVo.setInstallationActive(true);

		JProgressBar progressBar = new JProgressBar(0, 100);
		PaketTestHilfe delegator = new PaketTestHilfe();
		delegator.laufenLassen(new ProgressTaskInstall(installVo, delegator, progressBar, new JTextArea()));

		Assert.assertEquals("<defaults/>", FileUtils.readFileToString(new File(ziel, "defaults.xml"), StandardCharsets.UTF_8));
		Assert.assertEquals("<hosts/>", FileUtils.readFileToString(new File(ziel, "Konfig/Hostnames.xml"), StandardCharsets.UTF_8));
		// Page5Installation laesst den Assistenten erst bei 100 weiter
		Assert.assertEquals(100, progressBar.getValue());
		Assert.assertTrue(installVo.isInstallationDone());
		Assert.assertFalse(installVo.isInstallationActive());
		// Exactly one event is expected; a second end event would show up here as a longer list.
		Assert.assertEquals(Arrays.asList("InstallEnd"), delegator.ereignisse);
	}

	@Test
	public void falschesKennwortMeldetFehlerStattAbschluss() throws Exception {
		// The VO carries a different password from the one the package is encrypted with.
		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.INSTALL, Main.CONTAINER_NAME, "falsch");
		File quelle = tmp.newFolder("quelle");
		FileUtils.write(new File(quelle, "defaults.xml"), "<defaults/>", StandardCharsets.UTF_8);
		installVo.setInstallationPackage(PaketTestHilfe.baueVerschluesseltesPaket(quelle,
				new File(tmp.getRoot(), "MVSC.zip"), Msg.HINWEIS_GAD.get()).getPath());
		installVo.setInstallationPath(tmp.newFolder("ziel").getPath() + File.separator);
		installVo.setInstallationActive(true);

		JProgressBar progressBar = new JProgressBar(0, 100);
		PaketTestHilfe delegator = new PaketTestHilfe();
		delegator.laufenLassen(new ProgressTaskInstall(installVo, delegator, progressBar, new JTextArea()));

		// A failed install is recognised by the failure text on the progress bar; laufenLassen
		// still requires some event from the task within 60 seconds.
		Assert.assertEquals(Msg.INSTALLATION_FEHLGESCHLAGEN.get(), progressBar.getString());
		Assert.assertFalse(installVo.isInstallationDone());
		Assert.assertFalse(installVo.isInstallationActive());
	}
}

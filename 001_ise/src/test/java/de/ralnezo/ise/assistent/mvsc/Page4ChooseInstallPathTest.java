/*
 * Drives validatePage of the install-path page in update mode against the default folder MVSC
 * under a temporary user.home. Each failing case must throw PageValidationException with an exact
 * message and leave the VO path unset. The passing case needs the folder to contain a defaults.xml
 * and stores the path with a trailing separator.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.TemporaeresHome;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.controls.MyJTextField;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.io.File;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Pruefungen der Seite zur Wahl des Installationsordners. Das Standardverzeichnis liegt unter
 * user.home, das der Test auf einen leeren Ordner setzt.
 */
public class Page4ChooseInstallPathTest {

	@Rule
	public TemporaeresHome tmp = new TemporaeresHome();

	private MvscInstallVO installVo;
	private Page4ChooseInstallPath page;
	private File standardVerzeichnis;

	@Before
	public void seiteAufbauen() {
		standardVerzeichnis = new File(tmp.getRoot(), "MVSC");

		// Update mode, so the page requires an existing installation rather than just a path.
		installVo = new MvscInstallVO(MvscInstallVO.UPDATE, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
		page = new Page4ChooseInstallPath();
		page.setUserObject(installVo);
	}

	private void pruefeMeldung(String erwartet) {
		try {
			page.validatePage();
			Assert.fail("PageValidationException erwartet");
		} catch (PageValidationException e) {
			Assert.assertEquals(erwartet, e.getMessage());
		}
		// A rejected page must not leave a partial path in the VO.
		Assert.assertNull(installVo.getInstallationPath());
	}

	@Test
	public void leeresFeld() throws Exception {
		page.onStart();
		// onStart fills the field, so it is cleared afterwards to reach the empty case.
		KomponentenSuche.alle(page, MyJTextField.class).get(0).setText("");
		pruefeMeldung(Msg.BITTE_INSTALLATIONSVERZEICHNIS_ANGEBEN.get());
	}

	@Test
	public void updateInFehlendenOrdner() throws Exception {
		page.onStart();
		pruefeMeldung(Msg.ANGEGEBENES_VERZEICHNIS_NICHT_GEFUNDEN.get());
	}

	@Test
	public void updateInOrdnerOhneDefaultsXml() throws Exception {
		standardVerzeichnis.mkdirs();
		page.onStart();
		pruefeMeldung(Msg.HINWEIS_KEINE_INSTALLATION_GEFUNDEN.getWith("Multivia Sm@rtConnect")
				+ Msg.HINWEIS_INSTALLATIONSORDNER_ANGEBEN.getWith("MVSC"));
	}

	@Test
	public void updateInOrdnerMitDefaultsXmlSpeichertPfad() throws Exception {
		standardVerzeichnis.mkdirs();
		// An empty defaults.xml is enough to pass.
		new File(standardVerzeichnis, "defaults.xml").createNewFile();
		page.onStart();

		Assert.assertTrue(page.validatePage());
		Assert.assertEquals(standardVerzeichnis.getPath() + File.separator, installVo.getInstallationPath());
	}
}

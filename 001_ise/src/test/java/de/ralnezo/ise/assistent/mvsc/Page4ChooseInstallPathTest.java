package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.controls.MyJTextField;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.io.File;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pruefungen der Seite zur Wahl des Installationsordners. Das Standardverzeichnis liegt unter
 * user.home, das der Test auf einen leeren Ordner setzt.
 */
public class Page4ChooseInstallPathTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String userHome;
	private MvscInstallVO installVo;
	private Page4ChooseInstallPath page;
	private File standardVerzeichnis;

	@Before
	public void seiteAufbauen() {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
		standardVerzeichnis = new File(tmp.getRoot(), "MVSC");

		installVo = new MvscInstallVO(MvscInstallVO.UPDATE, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
		page = new Page4ChooseInstallPath();
		page.setUserObject(installVo);
	}

	@After
	public void userHomeZurueck() {
		System.setProperty("user.home", userHome);
	}

	private void pruefeMeldung(String erwartet) {
		page.onStart();
		try {
			page.validatePage();
			Assert.fail("PageValidationException erwartet");
		} catch (PageValidationException e) {
			Assert.assertEquals(erwartet, e.getMessage());
		}
		Assert.assertNull(installVo.getInstallationPath());
	}

	@Test
	public void leeresFeld() throws Exception {
		page.onStart();
		KomponentenSuche.alle(page, MyJTextField.class).get(0).setText("");
		try {
			page.validatePage();
			Assert.fail("PageValidationException erwartet");
		} catch (PageValidationException e) {
			Assert.assertEquals(Msg.BITTE_INSTALLATIONSVERZEICHNIS_ANGEBEN.get(), e.getMessage());
		}
	}

	@Test
	public void updateInFehlendenOrdner() throws Exception {
		pruefeMeldung(Msg.ANGEGEBENES_VERZEICHNIS_NICHT_GEFUNDEN.get());
	}

	@Test
	public void updateInOrdnerOhneDefaultsXml() throws Exception {
		standardVerzeichnis.mkdirs();
		pruefeMeldung(Msg.HINWEIS_KEINE_INSTALLATION_GEFUNDEN.getWith("Multivia Sm@rtConnect")
				+ Msg.HINWEIS_INSTALLATIONSORDNER_ANGEBEN.getWith("MVSC"));
	}

	@Test
	public void updateInOrdnerMitDefaultsXmlSpeichertPfad() throws Exception {
		standardVerzeichnis.mkdirs();
		new File(standardVerzeichnis, "defaults.xml").createNewFile();
		page.onStart();

		Assert.assertTrue(page.validatePage());
		Assert.assertEquals(standardVerzeichnis.getPath() + File.separator, installVo.getInstallationPath());
	}
}

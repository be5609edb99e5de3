/*
 * Tests that ProxySettingsWriter writes proxy settings as XML, which the first test reads back as
 * ISO-8859-1. The target path comes either from getProxyDestinationFilename on an install folder
 * or from a plain temporary file. Each test starts from the proxy built by socksProxy and writes
 * into a JUnit temporary folder that the rule removes after the test.
 */
package de.ralnezo.ise.proxy;

import de.ralnezo.ise.sprache.Msg;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class ProxySettingsWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared fixture: setHttpProxy(false) makes ProxyTypHttp come out as the localized "no" text,
	 * and a password is set so the tests can check that it never reaches the file.
	 */
	private static ProxySettingsVo socksProxy() {
		ProxySettingsVo proxy = new ProxySettingsVo();
		proxy.setHttpProxy(false);
		proxy.setProxyAdresse("proxy.intern");
		proxy.setProxyPort(1080);
		proxy.setProxyUser("anna");
		proxy.setProxyPasswort("geheim");
		return proxy;
	}

	@Test
	public void schreibtConnectionConInsKonfigVerzeichnis() throws Exception {
		File installDir = tmp.newFolder("MVSC");
		// Creating Konfig first is required, because the destination file sits in it and the third
		// test shows that the write fails when the folder is missing.
		new File(installDir, "Konfig").mkdir();

		new ProxySettingsWriter().writeProxySettings(socksProxy(),
				ProxySettingsWriter.getProxyDestinationFilename(installDir.getPath()));

		String xml = FileUtils.readFileToString(new File(installDir, "Konfig/Connection.con"), StandardCharsets.ISO_8859_1);
		// The test expects ProxyVerwenden to be the localized "yes" text, even though socksProxy
		// sets no such flag on the value object.
		Assert.assertTrue(xml, xml.contains("<ProxyVerwenden>" + Msg.PROXYDIALOG_JA.get() + "</ProxyVerwenden>"));
		Assert.assertTrue(xml, xml.contains("<ProxyTypHttp>" + Msg.PROXYDIALOG_NEIN.get() + "</ProxyTypHttp>"));
		Assert.assertTrue(xml, xml.contains("<ProxyAdresse>proxy.intern</ProxyAdresse>"));
		Assert.assertTrue(xml, xml.contains("<ProxyPort>1080</ProxyPort>"));
		Assert.assertTrue(xml, xml.contains("<ProxyUser>anna</ProxyUser>"));
		// Das Kennwort wird nie in die Datei geschrieben
		Assert.assertTrue(xml, xml.contains("<ProxyPasswort></ProxyPasswort>"));
		Assert.assertFalse(xml, xml.contains("geheim"));
	}

	@Test
	public void sonderzeichenImBenutzerBleibenLesbaresXml() throws Exception {
		File datei = tmp.newFile("Connection.con");
		ProxySettingsVo proxy = socksProxy();
		proxy.setProxyUser("anna&<bert>");
		new ProxySettingsWriter().writeProxySettings(proxy, datei.getPath());

		// A standard DOM parse fails on an unescaped & or <, so a successful parse that returns
		// the same text proves the writer escapes special characters.
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(datei);
		Assert.assertEquals("anna&<bert>", xml.getElementsByTagName(ProxySettingsWriter.XML_PROXYUSER).item(0).getTextContent());
	}

	@Test
	public void fehlendesKonfigVerzeichnisMeldetFehler() throws Exception {
		File installDir = tmp.newFolder("MVSC");
		// The install folder has no Konfig subfolder here, so opening the destination file for
		// writing fails.
		String ziel = ProxySettingsWriter.getProxyDestinationFilename(installDir.getPath());
		try {
			new ProxySettingsWriter().writeProxySettings(socksProxy(), ziel);
			Assert.fail("Exception erwartet");
		} catch (Exception e) {
			// The expected message is the general "not applied" text followed directly by the
			// open-error text filled in with the target path, with no separator between them.
			Assert.assertEquals(Msg.FEHLER_PROXY_EINSTELLUNGEN_NICHT_UBERNOMMEN.get()
					+ Msg.XML_OUTPUT_FEHLER_BEIM_OEFFNEN.getWith(ziel), e.getMessage());
		}
	}
}

/*
 * Tests for InstallSettingsExporter: one checks the stored value through the copy returned by
 * getAllSettings, the other writes and moves the properties file into a test directory and removes
 * it afterwards.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.sprache.Sprache;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class InstallSettingsExporterTest {

	/**
	 * Relative to the working directory; moveFileToDirectory is called with createDestDir false,
	 * so this directory must already exist.
	 */
	private static final String TEST_INSTALL_DIR = "test/";
	private InstallSettingsExporter exporter;

	@Before 
	public void before() {
		exporter = new InstallSettingsExporter();
	}
	
	@Test
	public void testExportSettings() throws Exception {
		exporter.exportSetting(InstallSettingsExporter.ExportSetting.SPRACHE, Sprache.DEUTSCH.getSprachKonstante());
		
		Map<InstallSettingsExporter.ExportSetting, String> allSettings = exporter.getAllSettings();
		
		String exportSprache = allSettings.get(InstallSettingsExporter.ExportSetting.SPRACHE);
		// The assertion expects getSprachKonstante of DEUTSCH to be "DE".
		Assert.assertEquals("DE", exportSprache);
	}

	@Test
	public void testWriteFileToInstallDir() throws Exception {
		File movedFile = null;
		try {
			exporter.exportSetting(InstallSettingsExporter.ExportSetting.SPRACHE, Sprache.DEUTSCH.getSprachKonstante());
			
			// Errors are only logged inside the method, so a failed write or move shows up as a
			// failed assertTrue below.
			exporter.writeFileToInstallDir(TEST_INSTALL_DIR);
			
			// INSTALL_SETTINGS_FILE is a bare relative name, so the joined path is
			// "test/installer-settings.properties".
			movedFile = new File(TEST_INSTALL_DIR + InstallSettingsExporter.INSTALL_SETTINGS_FILE);
			Assert.assertTrue(movedFile.exists());
		} finally {
			// deleteQuietly accepts null, which covers a failure before movedFile is assigned.
			FileUtils.deleteQuietly(movedFile);
		}
	}

}

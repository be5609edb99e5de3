/*
 * Exports the language setting twice into the same folder, as an install followed by an update
 * would. It checks that the file ends up holding only the second value and that
 * INSTALL_SETTINGS_FILE no longer exists afterwards.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.sprache.Sprache;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ein Update schreibt die Installer-Einstellungen in einen Ordner, der sie von der Installation
 * schon hat.
 */
public class InstallSettingsExporterUpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void exportiere(Sprache sprache, String installDir) {
		InstallSettingsExporter exporter = new InstallSettingsExporter();
		exporter.exportSetting(InstallSettingsExporter.ExportSetting.SPRACHE, sprache.getSprachKonstante());
		exporter.writeFileToInstallDir(installDir);
	}

	@Test
	public void updateErsetztSpracheDerInstallation() throws Exception {
		String installDir = tmp.getRoot().getPath();
		exportiere(Sprache.DEUTSCH, installDir);
		exportiere(Sprache.ENGLISH, installDir);

		// The whole file is replaced, not appended to: the German entry is gone and the English
		// one is written as GB.
		Assert.assertEquals("selected.language=GB\n", FileUtils.readFileToString(
				new File(installDir, InstallSettingsExporter.INSTALL_SETTINGS_FILE.getName()), StandardCharsets.UTF_8));
		Assert.assertFalse(InstallSettingsExporter.INSTALL_SETTINGS_FILE.exists());
	}
}

package de.ralnezo.ise.assistent.mvsc;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Diese Klasse exportiert Einstellungen des Installers.
 * Die Settings werden in eine properties-Datei geschrieben, die anschliessend in das Installationsverzeichnis
 * verschoben wird.
 * 
 * Dafür ist intern ein Key-Value-Store, dessen Keys auf die Namen in der properties-Datei (s.u.) verweisen.
 */
public class InstallSettingsExporter {
	
	/**
	 * Settings, die exportiert werden koennen
	 */
	enum ExportSetting {
		SPRACHE("selected.language");
		
		/**
		 * Name des Keys in den Installer-Settings = InstallSettings
		 */
		String keyInstallationSettings;
		
		ExportSetting(String keyInstallationSettings) {
			this.keyInstallationSettings = keyInstallationSettings;
		}
	}
	
	/**
	 * Relative path, so the file is written to the process working directory before it is moved.
	 */
	static final File INSTALL_SETTINGS_FILE = new File("installer-settings.properties");
	private static final String INSTALL_SETTINGS_ENCODING= "UTF-8";
	private static final String NEWLINE = "\n";
	private final Map<ExportSetting, String> exportSettings = new HashMap<ExportSetting, String>(); 
	
	
	void exportSetting(ExportSetting setting, String wert) {
		exportSettings.put(setting, wert);
	}
	
	/**
	 * Schreibt alle Settings in die properties-Datei und verschiebt diese in das angegebene Verzeichnis.
	 * Fehler werden nur protokolliert.
	 * @param installDir Zielverzeichnis
	 */
	void writeFileToInstallDir(String installDir) {
		// Removes leftovers from an earlier run; otherwise the append writes below would add to
		// old content.
		if(INSTALL_SETTINGS_FILE.exists()) {
			FileUtils.deleteQuietly(INSTALL_SETTINGS_FILE);
		}
		Set<ExportSetting> keys = exportSettings.keySet();
		try {
			// Each entry is appended as its own write, one "key=value" line per setting. HashMap
			// order means line order is not fixed. With no settings nothing is written and no file
			// is moved.
			for (ExportSetting key : keys) {
				boolean append = true;
				FileUtils.write(INSTALL_SETTINGS_FILE, key.keyInstallationSettings + "=" +exportSettings.get(key) + NEWLINE, INSTALL_SETTINGS_ENCODING, append);
			}
			
			// Guards the move for the case where no setting was written and the file does not
			// exist.
			if(INSTALL_SETTINGS_FILE.exists()) {
				// A file from an earlier installation is replaced, since the move does not overwrite.
				FileUtils.deleteQuietly(new File(installDir, INSTALL_SETTINGS_FILE.getName()));
				// The false flag means the target directory is not created; a missing directory
				// ends in the IOException branch.
				FileUtils.moveFileToDirectory(INSTALL_SETTINGS_FILE, new File(installDir), false);
			}
		} catch (IOException e) {
			System.err.println("Export der Settings fehlgeschlagen: " +e.getMessage());
			e.printStackTrace();
		}
		
	}

	/**
	 * Map der exportierten Settings
	 * @return Kopie der exportierten Settings
	 */
	Map<ExportSetting, String> getAllSettings() {
		// Returns a copy, so callers cannot change the settings that get written.
		return new HashMap<ExportSetting, String>(exportSettings);
	}
	
}

package de.ralnezo.ise.shortcut;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SystemHelper;

import java.io.File;

import net.jimmc.jshortcut.JShellLink;

/**
 * <p>Legt Verknüpfungen für die Client-Installation der MV Sm@rtConnect
 * sowohl für den aktuellen User als auch für alle User an</p>
 *
 */
public class MvscShortcut extends JShellLink {

	/** Kennzeichen, ob an Desktop angelegt werden soll */
	public static int ICON_TYPE_DESKTOP = 100;
	/** Kennzeichen, ob im Basis21-Icon-Bereich angelegt werden soll */
	public static int ICON_TYPE_BASIS21_BETRIEBSBEREICH = 200;

	/**
	 * <p>Erstellt eine Verknüpfung am Desktop für den aktuellen User
	 *
	 * @param installVo installationParameter
	 */
	public void legeBasis21IconsAn(MvscInstallVO installVo) {
		// The jar and icon are expected directly in the installation folder, e.g. "...\MVSC.jar"
		// and "...\mvsc.ico".
		String installDir = SystemHelper.addDirSeperator(installVo.getInstallationPath());
		String installedExe = installDir + Main.PRODUCT_NAME + ".jar";
		String installedIco = installDir + Main.PRODUCT_NAME.toLowerCase() + ".ico";

		// Only the current user's desktop shortcut is created here, despite the method name.
		createDesktopShortcutActualUser(new File(installedExe), new File(installedIco), "",
				Main.FULL_PRODUCT_NAME);
	}

	/**
	 * Erzeugt eine Verknüpfung am DESKTOP für alle User
	 * 
	 * @param executeAble verlinkte Daten
	 * @param icon        Icon für die Verknüpfung
	 * @param beschreibung    Description
	 */
	public void createDesktopShortcutAllUsers(File executeAble, File icon, String beschreibung, String name) {
		// All create methods reuse this object's fields, so each call overwrites the previous
		// settings before save().
		this.setFolder(JShellLink.getDirectory("common_desktopdirectory"));
		this.setIconLocation(icon.getAbsolutePath());
		this.setDescription(beschreibung);
		this.setName(name);
		// The working directory is the folder containing the linked file; the file must have a
		// parent or this throws NullPointerException.
		this.setWorkingDirectory(executeAble.getParentFile().getAbsolutePath());
		this.setPath(executeAble.getAbsolutePath());
		this.save();
	}

	/**
	 * Erzeugt eine Verknüpfung am DESKTOP für für den aktuellen User
	 * 
	 * @param executeAble verlinkte Daten
	 * @param icon        Icon für die Verknüpfung
	 * @param beschreibung    Description
	 */
	public void createDesktopShortcutActualUser(File executeAble, File icon, String beschreibung, String name) {
		this.setFolder(JShellLink.getDirectory("desktop"));
		this.setIconLocation(icon.getAbsolutePath());
		this.setDescription(beschreibung);
		this.setName(name);
		this.setWorkingDirectory(executeAble.getParentFile().getAbsolutePath());
		this.setPath(executeAble.getAbsolutePath());
		this.save();
	}

	/**
	 * Erzeugt eine Verknüpfung unter Programme für alle User im Ordner
	 * GAD-Anwendungen -> Betriebsbereich
	 * 
	 * @param executeAble verlinkte Daten
	 * @param icon        Icon für die Verknüpfung
	 * @param beschreibung    Description
	 */
	public void createProgrammsShortcutBasis21AllUsers(File executeAble, File icon, String beschreibung, String name) {

		String folder = JShellLink.getDirectory("common_programs");
		// Starts one level above the programs folder and looks for
		// "GAD-Anwendungen\Betriebsbereich" there.
		File file = (new File(folder)).getParentFile();
		String baseDir = SystemHelper.addDirSeperator(file.getAbsolutePath());
		String iconDir = baseDir + "GAD-Anwendungen";
		// If either folder is missing, no shortcut is created and no error is reported.
		if (!(new File(iconDir).exists()))
			return;
		iconDir = SystemHelper.addDirSeperator(iconDir) + "Betriebsbereich";
		if (!(new File(iconDir).exists()))
			return;

		this.setFolder(iconDir);
		this.setIconLocation(icon.getAbsolutePath());
		this.setDescription(beschreibung);
		this.setName(name);
		this.setWorkingDirectory(executeAble.getParentFile().getAbsolutePath());
		this.setPath(executeAble.getAbsolutePath());
		this.save();
	}

	/**
	 * Erzeugt eine Verknüpfung unter Programme für den aktuellen User im Ordner
	 * GAD-Anwendungen -> Betriebsbereich
	 * 
	 * @param executeAble verlinkte Daten
	 * @param icon        Icon für die Verknüpfung
	 * @param beschreibung    Description
	 */
	public void createProgrammsShortcutBasis21ActualUser(File executeAble, File icon, String beschreibung,
			String name) {

		String folder = JShellLink.getDirectory("programs");
		// Same lookup as the all-users variant, but starting from the current user's programs
		// folder.
		File file = (new File(folder)).getParentFile();
		String baseDir = SystemHelper.addDirSeperator(file.getAbsolutePath());
		String iconDir = baseDir + "GAD-Anwendungen";
		if (!(new File(iconDir).exists()))
			return;
		iconDir = SystemHelper.addDirSeperator(iconDir) + "Betriebsbereich";
		if (!(new File(iconDir).exists()))
			return;

		this.setFolder(iconDir);
		this.setIconLocation(icon.getAbsolutePath());
		this.setDescription(beschreibung);
		this.setName(name);
		this.setWorkingDirectory(executeAble.getParentFile().getAbsolutePath());
		this.setPath(executeAble.getAbsolutePath());
		this.save();
	}

}

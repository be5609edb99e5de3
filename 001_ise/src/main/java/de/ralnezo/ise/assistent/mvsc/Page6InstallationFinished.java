/*
 * Final wizard page offering to start the program and, on Windows, to create desktop shortcuts.
 * Pressing Next does all the work in doNextAction: shortcuts, proxy settings for INSTALL, an
 * optional program start and removal of the package file, then System.exit(0). Back is always
 * disabled, and onStart, validatePage and actionPerformed do nothing.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.pcti.install.SystemHelper;
import de.ralnezo.ise.proxy.ProxySettingsVo;
import de.ralnezo.ise.proxy.ProxySettingsWriter;
import de.ralnezo.ise.shortcut.MvscShortcut;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Diese Seite wird aufgerufen, sobald alle Installationsarbeiten erfolgreich beendet wurden
 * 
 */
public class Page6InstallationFinished extends BaseAssistentenPage implements ActionListener {
	private static final long serialVersionUID = 1L;

	private JCheckBox checkAnwendungStarten;
	private JCheckBox desktopVerknuepfungAnlegen;
	
	public Page6InstallationFinished() {
		super();

		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		JPanel panel = new JPanel();
		// Ten equal rows for four components keep each row short and leave the lower part of the
		// panel empty.
		panel.setLayout(new GridLayout(10, 1));

		JLabel label1 = new JLabel(Msg.INSTALLATION_ERFOLGREICH.get());
		label1.setFont(SwingHelper.createBoldFont(15));

		JLabel label2 = new JLabel(Msg.ANWENDUNG_KANN_JETZT_VERWENDET_WERDEN.get());
		label2.setFont(SwingHelper.createDefaultFont(12));

		checkAnwendungStarten = new JCheckBox(Msg.HINWEIS_ANWENDUNG_STARTEN.get());
		checkAnwendungStarten.setFont(SwingHelper.createDefaultFont(12));

		desktopVerknuepfungAnlegen = new JCheckBox(Msg.HINWEIS_VERKNUEPFUNG_ANLEGEN.get());
		desktopVerknuepfungAnlegen.setFont(SwingHelper.createDefaultFont(12));
		desktopVerknuepfungAnlegen.setSelected(false);
		
		// Outside Windows the box is hidden and stays unselected, so no shortcut is attempted.
		if( !SystemHelper.isWindowsSystem()){
			desktopVerknuepfungAnlegen.setVisible(false);			
		}

		panel.add(label1);
		panel.add(label2);
		panel.add(checkAnwendungStarten);
		panel.add(desktopVerknuepfungAnlegen);

		add(panel, BorderLayout.CENTER);
	}

	@Override
	public boolean doNextAction() {

		MvscInstallVO installVo = (MvscInstallVO) getUserObject();
		
		String installDir = SystemHelper.addDirSeperator(installVo.getInstallationPath());
		// The Lib subdirectory of the installation path holds the shortcut DLL; addDirSeperator
		// ensures a separator comes before it.
		String libDir = installDir + "Lib";
			
		try {
			// Any exception from the rename, the property or the shortcut creation only shows a
			// message, and the remaining steps still run.
			if (desktopVerknuepfungAnlegen.isSelected()) {
				/*
				 * Passende jshortcut-DLL bereitstellen, System-Property JSHORTCUT_HOME auf das
				 * Lib-Verzeichnis setzen und Desktop-Verknüpfungen anlegen.
				 */
				renameJShortcutFile(libDir);
				// The property is set after the rename and before MvscShortcut is built, so it
				// points at the Lib directory that now holds jshortcut.dll.
				System.setProperty("JSHORTCUT_HOME", libDir);
				MvscShortcut shortcut = new MvscShortcut();
				shortcut.legeBasis21IconsAn(installVo);
			}
		} catch (Exception e) {
			SwingHelper.showMessage(this, false, Msg.HINWEIS_VERKNUEPFUNG.get(),
					Msg.HINWEIS_VERKNUEPFUNG_NICHT_ANGELEGT.get());
		}
		
		/**
		 * Proxy-Einstellungen anlegen, wenn gefunden. Möglich ist, dass ein Fehler auftritt
		 */
		if( installVo.getInstallType()==MvscInstallVO.INSTALL){
			ProxySettingsVo proxy=installVo.getProxySettings();
			if( proxy!=null && proxy.getProxyAdresse()!=null && proxy.getProxyAdresse().length()>0){
				ProxySettingsWriter pWriter=new ProxySettingsWriter();
				try {
					pWriter.writeProxySettings(proxy, ProxySettingsWriter.getProxyDestinationFilename(installVo.getInstallationPath()));
				} catch (Exception e) {
					SwingHelper.showMessage(this, false, Msg.PROXY_EINSTELLUNGEN.get(), Msg.PROXY_EINSTELLUNGEN_NICHT_ERFOLGREICH_ERMITTELT.get());
				}
			}
		}
		
		if( checkAnwendungStarten.isSelected()){
			SystemHelper.runFile(SystemHelper.getExecuteable(installVo));
		}
		
		/**
		 * Lösche das Update-Paket, bzw. markiere Datei zum Löschen
		 */
		File paketFile=new File( installVo.getInstallationPackage());
		// A missing package file is skipped; one that cannot be deleted now is marked for removal
		// when the JVM exits.
		if( paketFile.exists()){
			if( !paketFile.delete()){
				paketFile.deleteOnExit();
			}
		}
		System.exit(0);
		return false;
	}
	

	/**
	 * Die benötigte DLL heißt jshortcut.dll. Im Installer ist sie je nach Architektur
	 * als jshortcut_&lt;os.arch&gt;.dll enthalten.
	 * Ist diese DLL vorhanden, wird sie umbenannt.
	 * @param libDir - Verzeichnis mit dll-Datei
	 */
	private void renameJShortcutFile( String libDir){
		libDir=SystemHelper.addDirSeperator(libDir);
		// The architecture suffix comes from os.arch; on amd64 this is jshortcut_amd64.dll, which
		// is then renamed to jshortcut.dll.
		String rightDll=libDir+"jshortcut_"+System.getProperty("os.arch")+".dll";
		String targetName=libDir+"jshortcut.dll";
		
		File sourceFile=new File(rightDll);
		// Without an architecture-specific DLL, any existing jshortcut.dll stays as it is.
		if( !sourceFile.exists()){
			/**
			 * Keine architekturspezifische DLL vorhanden
			 */
			return;
		}
		File targetFile=new File(targetName);
		// An old jshortcut.dll is removed first so its name is free for the rename.
		if( targetFile.exists()){
			targetFile.delete();
		}
		
		sourceFile.renameTo(targetFile);
	}
	

	@Override
	public boolean doPrevAction() {
		/**
		 * Dieser Befehl hat hier keine Funktion.
		 */
		return false;
	}

	@Override
	public String getHeaderDiscription() {
		return Msg.INSTALLATION_ERFOLGREICH_ABGESCHLOSSEN.get();
	}

	@Override
	public String getHeaderTitle() {
		return Main.FULL_PRODUCT_NAME + Msg.OPTION_INSTALLATION_UND_UPDATE.get();
	}

	@Override
	public boolean isButtonNextEnabled() {
		return true; 
	}

	@Override
	public boolean isButtonPrevEnabled() {
		return false;
	}

	@Override
	public void onStart() {
		/**
		 * Dieser Befehl hat hier keine Funktion.
		 */
	}

	@Override
	public boolean validatePage() throws PageValidationException {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}

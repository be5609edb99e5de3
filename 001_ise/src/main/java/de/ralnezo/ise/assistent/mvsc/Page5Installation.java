/*
 * Wizard page that runs the installation or update and reports its progress. onStart marks the
 * shared MvscInstallVO as active, sends a start event to delegateListener and hands the progress
 * bar, the status area and this page to a ProgressTaskInstall or ProgressTaskUpdate. The active
 * and done flags of the value object drive the Next and Back buttons, and validatePage holds the
 * wizard until the bar reaches 100. After an update, actionPerformed ends the installer.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.ZipUtil.ProgressTaskInstall;
import de.ralnezo.ise.ZipUtil.ProgressTaskUpdate;
import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.pcti.install.SystemHelper;
import de.ralnezo.ise.sprache.Msg;
import de.ralnezo.ise.sprache.Sprache;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * Installiert die Daten in das gewählte Installationsverzeichnis
 *
 */
public class Page5Installation extends BaseAssistentenPage implements ActionListener{
	private static final long serialVersionUID = 1L;
	
	private JProgressBar progressBar;
	private JTextArea textAreaStatus;
	
	
	public Page5Installation(){
		super();
		
		init();
	}
	
	
	public Page5Installation( MvscInstallVO installVo){
		super(installVo);
		
		init();
	}
	
	private void init(){
		setLayout( new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		
		// The range is 0 to 100, and validatePage treats only 100 as finished.
		progressBar=new JProgressBar(0,100);
		progressBar.setStringPainted(true);
		progressBar.setFont(SwingHelper.createDefaultFont(12));
		panel.add(progressBar,BorderLayout.CENTER);
		
		textAreaStatus=new JTextArea();
		textAreaStatus.setEditable(false);
		DefaultCaret caret= (DefaultCaret)textAreaStatus.getCaret();
		// ALWAYS_UPDATE moves the caret with every document change, even changes made off the
		// event thread, so the area keeps scrolling to the newest status line.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

		add( panel, BorderLayout.NORTH);
		add( new JScrollPane( textAreaStatus), BorderLayout.CENTER);
	}

	@Override
	public boolean doNextAction() {
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();
		// Next leaves the page only once the value object reports the installation as done.
		return installVo.isInstallationDone();
	}

	@Override
	public boolean doPrevAction() {
		return true;
	}

	@Override
	public String getHeaderDiscription() {
		String rc=Msg.INSTALLATION_STARTEN.get();
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();
		if( installVo.getInstallType()==MvscInstallVO.AUTO_UPDATE){
			rc=Msg.PROGRAMMVERSION_AKTUALISIEREN.get();
		}
		return rc;
	}

	@Override
	public String getHeaderTitle() {
		return Main.FULL_PRODUCT_NAME +
				  Msg.OPTION_INSTALLATION_UND_UPDATE.get();
	}

	@Override
	public boolean isButtonNextEnabled() {
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();

		boolean rc=true;
		// Done overrides active: Next is off while the task runs and on again once it finishes,
		// whatever the active flag then says.
		if( installVo.isInstallationActive()){
			rc=false;
		}
		
		if(installVo.isInstallationDone()){
			rc=true;
		}
		
		return rc;
	}

	@Override
	public boolean isButtonPrevEnabled() {
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();

		if( installVo.isInstallationActive()){
			return false;
		}
		
		// Back stays off once the work has started, whether it is still running or done.
		if(installVo.isInstallationDone()){
			return false;
		}
		return true;
	}

	@Override
	public boolean validatePage() throws PageValidationException {
		/**
		 * Überprüft, ob die Installation komplett abgeschlossen ist
		 */
		if( progressBar.getValue()<100 ){
			throw new PageValidationException(Msg.BITTE_WARTEN_BIS_INSTALLATION_FERTIG.get());
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();
		// AUTO_UPDATE handles the event itself; all other types forward it unchanged to
		// delegateListener.
		if( installVo.getInstallType()==MvscInstallVO.AUTO_UPDATE){
			/**
			 * Nach abgeschlossenem Update Meldung zeigen, Anwendung starten und Installer beenden;
			 * nach einem Fehler bleibt die Meldung des Updates im Fenster stehen
			 */
			if( installVo.isInstallationDone()){
				SwingHelper.showMessage(getParentFrame(), true, Msg.UPDATE_ERFOLGREICH.get(), 
									Msg.UPDATE_FERTIG_ANWENDUNG_WIRD_GESTARTET.get() );
				SystemHelper.runFile( SystemHelper.getExecuteable(installVo));
				File downloadedFile=new File(installVo.getInstallationPackage());
				// If delete fails, deleteOnExit removes the package when this JVM shuts down,
				// which System.exit below triggers.
				if( !downloadedFile.delete()){
					/**
					 * Kann die Datei nicht gelöscht werden, so wird dies beim Beenden der Anwendung erledigt
					 */
					downloadedFile.deleteOnExit();
				}
				System.exit(0);
			}
		}
		else{
			delegateListener.actionPerformed(event);
		}		
	}

	@Override
	public void onStart() {
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();
		// Only INSTALL runs the install task; every other type runs the update task.
		if( installVo.getInstallType()==MvscInstallVO.INSTALL){
			doInstallation();
		}
		else{
			doUpdate();
		}
		
		/**
		 * Schreibe die Installationssprache in die MVSC-Einstellungen
		 */
		InstallSettingsExporter settingsExporter=new InstallSettingsExporter();
		// The language setting is written once execute has returned, into the path stored by the
		// previous page.
		settingsExporter.exportSetting(InstallSettingsExporter.ExportSetting.SPRACHE, Sprache.installationsSprache().getSprachKonstante());
		settingsExporter.writeFileToInstallDir(installVo.getInstallationPath());
	}
	
	/**
	 * Durchführen der Installation
	 * Der Start wird dem Assistenten per ActionEvent signalisiert.
	 */
	private void doInstallation(){
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();
		// Active is set before the start event is sent, so any button state queried while the
		// event is handled already shows the page as busy.
		installVo.setInstallationActive(true);
		
		ActionEvent startEvent=new ActionEvent(progressBar, 0,"InstallStart");
		delegateListener.actionPerformed(startEvent);
		
		ProgressTaskInstall pi=new ProgressTaskInstall(installVo,this, progressBar,textAreaStatus);
		pi.execute();
	}
	
	/**
	 * Durchführen des Updates
	 * Der Start wird dem Assistenten per ActionEvent signalisiert.
	 */
	private void doUpdate(){
		MvscInstallVO installVo=(MvscInstallVO) getUserObject();
		installVo.setInstallationActive(true);
		
		ActionEvent startEvent=new ActionEvent(progressBar, 0,"UpdateStart");
		delegateListener.actionPerformed(startEvent);
		
		ProgressTaskUpdate pu=new ProgressTaskUpdate(installVo, this, progressBar,textAreaStatus);
		pu.execute();
	}

}

package de.ralnezo.ise.pcti.install;

import de.ralnezo.ise.assistent.AssistentenPanel;
import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.assistent.mvsc.Page5Installation;
import de.ralnezo.ise.sprache.Msg;
import de.ralnezo.ise.util.PropertyUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * <ul>Autmatischer Modus des Installers für die Smartconnect Applikation</ul>
 * <ul>CallParameter:</ul>
 * <ol>
 *     <li>TargetDir für die Installation</li>
 *     <li>TempDirectory, Archiv welches entpackt werden soll/Files die übernommen werden sollen</li>
 * </ol>
 */
public class MainFrameAutomatisch extends JFrame implements WindowListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Parameter, die beim Aufruf des Updates übergeben wurden
	 */
	private final String[] args;
	
	/**
	 * MvscInstallVO
	 */
	private MvscInstallVO installVO;
	
	
	
	/**
	 * args[0] is the installation path and args[1] the package. With fewer than two, init fails
	 * with an index error.
	 */
	public MainFrameAutomatisch(String name, String[] args) {
		super(name + Msg.SLASH_UPDATE.get());
		// Parameter merken
		this.args = args;
		
		// Fenstergröße
		setSize(650,500);
		
		// Fenster auf dem Bildschirm zentrieren
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Needs setSize first. A 1920x1080 screen and a 650x500 frame give the position (635,
		// 290).
		setLocation((d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 2);
		
        // Framedefaults setzen
        init();
        initJframeIcon();

        // Optionen setzen
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        
        // Sichtbar schalten
        setVisible(true);
	}

    /**
     * Builds a single installation page and starts it at once. This runs inside the constructor,
     * so installation begins before the frame is shown.
     */
    private void init() {	
      setLayout(new BorderLayout());

      // With DO_NOTHING_ON_CLOSE, only windowClosing decides whether the window goes away.
      addWindowListener(this);
      
      // Leeren Arbeitsbereich hinzufügen
      BaseAssistentenPage[] assistentPages = new BaseAssistentenPage[1];
      installVO = new MvscInstallVO(MvscInstallVO.AUTO_UPDATE,Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
      
      installVO.setInstallationPath(args[0]);
      installVO.setInstallationPackage(args[1]);
      assistentPages[0] = new Page5Installation(installVO);
      
      AssistentenPanel assiPanel = new AssistentenPanel(SwingHelper.getImageIcon("update"), assistentPages, false);
      
      // Panel als Delegat der nächsten Seite einbinden
      assistentPages[0].setDelegateListener(assiPanel);
      
      // main Panel auf den Frame bringen
      add(assiPanel, BorderLayout.CENTER);
      
      // Installation starten
      assistentPages[0].onStart();
    }
    
    private void initJframeIcon() {
        URL url = this.getClass().getResource(PropertyUtils.MVSC_INSTALL_JFRAME_ICON);
        
        if (url != null) {
            ImageIcon imgicon = new ImageIcon(url);
            setIconImage(imgicon.getImage());
        }
    }

	@Override
	public void windowActivated(WindowEvent e) {
		// Nothing to do here. 
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// Nothing to do here again. 
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Answering no leaves the window open and the installation running.
		boolean bClose = SwingHelper.showAskYesNoQuestion(this.getParent(), Msg.FRAGE_WIRKLICH_BEENDEN.get(), Msg.WIRKLICH_ABBRECHEN.get());
		
		if (bClose) {
		    // Installer snippet löschen
		    File paketFile = new File(installVO.getInstallationPackage());
	        
	        if (paketFile.exists()) {
	            if (!paketFile.delete()) {
	                // If deleting fails now, the file is deleted at JVM shutdown, which
	                // System.exit triggers.
	                paketFile.deleteOnExit();
	            }
	        }
	        
			// Ends the whole JVM, not just this window.
			System.exit(0);
		}
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		// Nothing to do here. 
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		// Nothing to do here. 
	}

	@Override
	public void windowIconified(WindowEvent e) {
		// Nothing to do here. 
	}

	@Override
	public void windowOpened(WindowEvent e) {
		// Nothing to do here. 
	}
}

package de.ralnezo.ise.pcti.install;

import de.ralnezo.ise.assistent.AssistentenPanel;
import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.assistent.mvsc.Page0DownloadArchiv;
import de.ralnezo.ise.assistent.mvsc.Page1DownloadStatus;
import de.ralnezo.ise.assistent.mvsc.Page2ChooseInstallType;
import de.ralnezo.ise.assistent.mvsc.Page4ChooseInstallPath;
import de.ralnezo.ise.assistent.mvsc.Page5Installation;
import de.ralnezo.ise.assistent.mvsc.Page6InstallationFinished;
import de.ralnezo.ise.sprache.Msg;
import de.ralnezo.ise.util.PropertyUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * <ul>Manueller Modus des Installers für die Smartconnect Applikation</ul>
 */
public class MainFrameManuell extends JFrame implements WindowListener {
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * MvscInstallVO
	 */
	private MvscInstallVO installVO;
	
	
	
	public MainFrameManuell(String name) {
		super(name + Msg.SLASH_INSTALLATION_UND_UPDATE.get());
		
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

    private void init() {	
      setLayout(new BorderLayout());

      // Closing is left to windowClosing, since the default close operation does nothing.
      addWindowListener(this);
      
      // Leeren Arbeitsbereich hinzufügen
      BaseAssistentenPage[] assistentPages = createPages4MVSC();
      AssistentenPanel assiPanel = new AssistentenPanel(SwingHelper.getImageIcon("pcti"), assistentPages, true);
      
      // main Panel auf den Frame bringen
      add(assiPanel, BorderLayout.CENTER);
    }
    
    /**
     * für mvsc
     */
    private void initJframeIcon() {
        URL url = this.getClass().getResource(PropertyUtils.MVSC_INSTALL_JFRAME_ICON);
        
        if (url != null) {
            ImageIcon imgicon = new ImageIcon(url);
            setIconImage(imgicon.getImage());
        }
    }
    
    /**
     * The list order is the wizard order. Only the download and install type pages get the shared
     * installVO.
     */
    private BaseAssistentenPage[] createPages4MVSC() {
        installVO = new MvscInstallVO(MvscInstallVO.INSTALL,Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
        
        // Liste aufbauen
        List<BaseAssistentenPage> pages = new ArrayList<BaseAssistentenPage>();
        pages.add(new Page0DownloadArchiv(installVO));

        // Statusüberblick der Seiteninhalte
        pages.add(new Page1DownloadStatus());

        // ChooseInstallationType erzeugen
        pages.add(new Page2ChooseInstallType(installVO));
        
        // Als nächste Seite für Path wählen
        pages.add(new Page4ChooseInstallPath());
        
        // Im Anschluss für Installation wählen
        pages.add(new Page5Installation());
        
        // Installation Finished
        pages.add(new Page6InstallationFinished());
        
        // Liste anschließend wandeln und als Array zurückgeben
        BaseAssistentenPage[] assistentPages = new BaseAssistentenPage[1];
        
        // The list holds six pages, so toArray returns a new array of six. The one-element array
        // only supplies the type.
        return pages.toArray(assistentPages);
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
		// Answering no keeps the wizard open.
		boolean bClose = SwingHelper.showAskYesNoQuestion(this.getParent(), Msg.FRAGE_WIRKLICH_BEENDEN.get(), Msg.ASSISTENT_ABBRECHEN.get());
		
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

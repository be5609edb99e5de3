/*
 * First wizard page: it only shows a hint that clicking Next starts the download. It keeps no
 * state, lets the wizard go on at any time and blocks the way back. Its listener and onStart do
 * nothing.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Installer Page0: 
 * Informiert den Benutzer, dass der Download des aktuellen Archivs beginnt und er "weiter" klicken soll fuer den Start.
 *
 */

public class Page0DownloadArchiv extends BaseAssistentenPage implements ActionListener {
   private static final long serialVersionUID = 1L;
   
   public Page0DownloadArchiv(Object userObject) {
	      super(userObject);
	      init();
   }

   private void init() {
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      
      // The text of HINWEIS_WEITER is passed to getWith of HINWEIS_WEITER_FUER_DOWNLOAD, so the
      // hint can name the Next button by its own label.
      JLabel labelText = new JLabel(Msg.HINWEIS_WEITER_FUER_DOWNLOAD.getWith(Msg.HINWEIS_WEITER.get()));
      labelText.setFont(SwingHelper. createDefaultFont(14));
      add(labelText,BorderLayout.NORTH);

      }

	@Override
	public boolean doNextAction() {
		return true;
	}

	/**
	 * Back is refused both as an action and as a button state (see isButtonPrevEnabled).
	 */
	@Override
	public boolean doPrevAction() {
        return false;
	}

	@Override
	public String getHeaderDiscription() {
		// The product name and the message are joined without a separator; unlike the following
		// pages, this page shows this text as the description and the download text as the title.
		return Main.FULL_PRODUCT_NAME + Msg.OPTION_INSTALLATION_UND_UPDATE.get();
	}

	@Override
	public String getHeaderTitle() {
		return Msg.DOWNLOAD_STARTEN.get();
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
		
	}

	@Override
	public boolean validatePage() throws PageValidationException {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}

/*
 * License page: a scrollable text area sits above two grouped radio buttons for accepting or
 * declining. Decline is preselected. Each click stores whether accept is selected in the shared
 * MvscInstallVO and passes the event on to delegateListener when one is set. Next is enabled only
 * while the VO records acceptance.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Installer Page3:
 * Anzeige der Lizenzvereinbarung und Frage nach Zustimmung.
 *
 */

public class Page3LicenseAgreement extends BaseAssistentenPage implements ActionListener{
   private static final long serialVersionUID = 1L;
   private JRadioButton buttonAccept;
   private JRadioButton buttonDecline;

   private ButtonGroup buttonGroup;

   private JTextArea textAreaLicense;

   public Page3LicenseAgreement(){
      init();
   }

   private void init(){
      this.setLayout(new BorderLayout());
      this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      JPanel layoutPanel = new JPanel();
      layoutPanel.setLayout(new BorderLayout());

      textAreaLicense = new JTextArea();
      layoutPanel.add(new JScrollPane(textAreaLicense), BorderLayout.CENTER);

      JPanel radioPanel = new JPanel();
      // GridLayout ignores the BorderLayout constraints used in the add calls, so the buttons
      // stack in the order they are added: accept first, decline second.
      radioPanel.setLayout(new GridLayout(2, 1));

      buttonAccept = new JRadioButton(Msg.LIZENZ_GELESEN_UND_AKZEPTIERT.get());
      buttonAccept.setFont(SwingHelper.createDefaultFont(12));
      buttonAccept.addActionListener(this);
      buttonDecline = new JRadioButton(Msg.LIZENZ_NICHT_AKZEPTIERT.get());
      buttonDecline.setFont(SwingHelper.createDefaultFont(12));
      buttonDecline.addActionListener(this);
      buttonGroup = new ButtonGroup();
      buttonGroup.add(buttonAccept);
      buttonGroup.add(buttonDecline);

      radioPanel.add(buttonAccept, BorderLayout.CENTER);
      radioPanel.add(buttonDecline, BorderLayout.SOUTH);

      layoutPanel.add(radioPanel, BorderLayout.SOUTH);

      this.add(layoutPanel, BorderLayout.CENTER);
      // setSelected fires no ActionEvent, so this preselection does not touch licenseAccepted in
      // the VO.
      buttonAccept.setSelected(false);
      buttonDecline.setSelected(true);
   }

	@Override
	public boolean doNextAction() {
		return true;
	}


	@Override
	public boolean doPrevAction() {
		return true;
	}


	@Override
	public String getHeaderDiscription() {
		return Msg.LIZENZVEREINBARUNGEN.get();
	}


	@Override
	public String getHeaderTitle() {
		return Main.FULL_PRODUCT_NAME + Msg.OPTION_INSTALLATION_UND_UPDATE.get();
	}


	@Override
	public boolean isButtonNextEnabled() {
        // Reads the VO rather than the radio buttons, so the state is only as fresh as the last
        // click.
        MvscInstallVO installVo = (MvscInstallVO) getUserObject();
        return installVo.isLicenseAccepted();
	}


	@Override
	public boolean isButtonPrevEnabled() {
		return true;
	}


	@Override
	public boolean validatePage() throws PageValidationException {
		return false;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		  MvscInstallVO installVo = (MvscInstallVO) getUserObject();
	      // Both buttons run this, and it stores the state of buttonAccept only: a click on
	      // decline leaves accept deselected and so stores false.
	      installVo.setLicenseAccepted(buttonAccept.isSelected());

	      if(delegateListener != null){
	         delegateListener.actionPerformed(e);
	      }
		
	}

	@Override
	public void onStart() {
		
	}
}

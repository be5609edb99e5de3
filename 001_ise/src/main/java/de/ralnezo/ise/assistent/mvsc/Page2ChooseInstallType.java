/*
 * Wizard page where the user picks new installation or update with two radio buttons. init reads
 * the install type from the MvscInstallVO and preselects the matching button: INSTALL selects the
 * install button, and every other value, AUTO_UPDATE included, selects update. setSelected fires
 * no ActionEvent, so the preselection leaves the VO as it is; only a click runs actionPerformed,
 * which writes INSTALL or UPDATE back to the same VO. Example: a VO created with type 2 shows
 * update selected but keeps type 2 until the user clicks a button. The page always allows going on
 * and never validates anything.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Installer Page2:
 * Zur Auswahl der Installationsart 
 * (Installieren, Update)
 *
 */

public class Page2ChooseInstallType extends BaseAssistentenPage implements ActionListener {
   private static final long serialVersionUID = 1L;
   private JRadioButton buttonInstallation;
   private JRadioButton buttonUpdate;
   /**
    * Groups the two buttons so that selecting one deselects the other.
    */
   private ButtonGroup buttonGroup;

      public Page2ChooseInstallType(Object userObject) {
	      super(userObject);
	      init();
	   }
   
   
   private void init() {
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      JLabel labelText = new JLabel(Msg.INSTALLATIONSVARIANTE_WAEHLEN.get());
      labelText.setFont(SwingHelper.createDefaultFont(14));

      JPanel buttonPanel = new JPanel();
      // Two rows: install option in row 0, update option in row 1 (see the indexed add calls
      // below).
      buttonPanel.setLayout(new GridLayout(2, 1));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      JPanel installPanel = new JPanel();
      installPanel.setLayout(new BorderLayout());
      buttonInstallation = new JRadioButton(Msg.HINWEIS_INSTALLATION.get());
      buttonInstallation.setFont(SwingHelper.createDefaultFont(12));
      buttonInstallation.addActionListener(this);
      JLabel labelInstallation = new JLabel(Msg.VARIANTE_NEUINSTALLATION.get());
      labelInstallation.setFont(SwingHelper.createDefaultFont(12));
      installPanel.add(buttonInstallation, BorderLayout.WEST);
      installPanel.add(labelInstallation, BorderLayout.CENTER);

      JPanel updatePanel = new JPanel();
      updatePanel.setLayout(new BorderLayout());
      buttonUpdate = new JRadioButton(Msg.HINWEIS_UPDATE.get());
      buttonUpdate.setFont(SwingHelper.createDefaultFont(12));
      buttonUpdate.addActionListener(this);
      JLabel labelUpdate = new JLabel(Msg.VARIANTE_UPDATE.get());
      labelUpdate.setFont(SwingHelper.createDefaultFont(12));
      updatePanel.add(buttonUpdate, BorderLayout.WEST);
      updatePanel.add(labelUpdate, BorderLayout.CENTER);

      buttonGroup = new ButtonGroup();
      buttonGroup.add(buttonInstallation);
      buttonGroup.add(buttonUpdate);

      buttonPanel.add(installPanel, 0);
      buttonPanel.add(updatePanel, 1);
      add(buttonPanel, BorderLayout.CENTER);

        // getUserObject works here because super(userObject) ran before init.
        MvscInstallVO installVo = (MvscInstallVO) getUserObject();
        if(installVo.getInstallType()== MvscInstallVO.INSTALL){
           buttonInstallation.setSelected(true);
           buttonUpdate.setSelected(false);
           }
           else{
           buttonInstallation.setSelected(false);
           buttonUpdate.setSelected(true);
        }
   } 

	@Override
	public boolean doNextAction() {
		return true;
	}


	@Override
	public boolean doPrevAction() {
		// The back action is allowed, but isButtonPrevEnabled returns false, so the wizard shows
		// Back as disabled.
		return true;
	}


	@Override
	public String getHeaderDiscription() {
		return Msg.PAGE2CHOOSEINSTALLTYPE_5.get();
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
	}


	@Override
	public boolean validatePage() throws PageValidationException {
		return true;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
        MvscInstallVO installVo = (MvscInstallVO) getUserObject();
        // Only the two radio buttons have this page as listener; events from any other source
        // change nothing.
        if (e.getSource().equals(buttonInstallation)){
           installVo.setInstallType(MvscInstallVO.INSTALL);
        } else if(e.getSource().equals(buttonUpdate)){
           installVo.setInstallType(MvscInstallVO.UPDATE);
        }
	}
}

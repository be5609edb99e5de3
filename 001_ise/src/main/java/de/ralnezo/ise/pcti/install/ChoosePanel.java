/*
 * Shows a prompt above two equal-width buttons, one for installation and one for update. Both
 * buttons report to the single listener passed in, which tells them apart by comparing the event
 * source with getButtonInstallation and getButtonUpdate.
 */
package de.ralnezo.ise.pcti.install;

import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChoosePanel extends JPanel {
    private static final long serialVersionUID = 1L;

    private JButton buttonInstallation;
    private JButton buttonUpdate;
    
    public ChoosePanel(ActionListener listener) {
        super();
        
        init(listener);
    }
    
    
    private void init(ActionListener listener) {
        // Default Einstellungen
        setLayout(new BorderLayout());
        // A 10-pixel empty margin on each side keeps the prompt and buttons away from the panel
        // edge.
        setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        // Textzeile erzeugen
        JLabel labelText = new JLabel(Msg.BITTE_INSTALLATIONSVARIANTE_WAEHLEN.get());
        labelText.setFont(SwingHelper.createDefaultFont(14));
        
        // Zeile für Buttons erzeugen
        JPanel buttonPanel = new JPanel();
        // One row, two columns: each button takes half the width.
        buttonPanel.setLayout(new GridLayout(1,2));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        
        buttonInstallation = new JButton(Msg.HINWEIS_INSTALLATION.get());
        buttonInstallation.setFont(SwingHelper.createDefaultFont(12));
        buttonInstallation.addActionListener(listener);
        
        buttonUpdate = new JButton(Msg.HINWEIS_UPDATE.get());
        buttonUpdate.setFont(SwingHelper.createDefaultFont(12));
        buttonUpdate.addActionListener(listener);
        
        // Buttons hinzufügen
        buttonPanel.add(buttonInstallation,0);
        // Index 1 places update to the right of installation, which went in at index 0.
        buttonPanel.add(buttonUpdate, 1);
        
        // Panel component hinzufügen
        add(labelText, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.CENTER);
    }
    
    public JButton getButtonInstallation() {
        return buttonInstallation;
    }
    
    public JButton getButtonUpdate() {
        return buttonUpdate;
    }
}

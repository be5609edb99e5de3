/*
 * Final wizard page for an application that is already installed. It tells the user to use the
 * update function and offers two check boxes: one to start the application and one to create
 * desktop shortcuts. The layout is built once in the constructor. When the wizard calls
 * doNextAction, the page reads the install data from its user object, optionally creates the
 * shortcuts, optionally launches the executable and then ends the JVM. Going back is both refused
 * and disabled on this page.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.pcti.install.SystemHelper;
import de.ralnezo.ise.shortcut.MvscShortcut;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Seite fuer den Fall, dass die Anwendung bereits installiert ist.
 *
 */
public class Page7InstallationAlreadyExists extends BaseAssistentenPage implements ActionListener {
    private static final long serialVersionUID = 1L;
    private JCheckBox checkAnwendungStarten;
    private JCheckBox desktopVerknuepfungAnlegen;

    /**
     * Konstruktor um initial die VO-Daten zu tätigen.
     *
     * @param installVO
     */
    public Page7InstallationAlreadyExists(final MvscInstallVO installVO) {
        super(installVO);
        init();
    }

    private void init() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        final JPanel panel = new JPanel();
        // Ten rows for six components: GridLayout gives every row the same height, so each entry
        // gets a tenth of the panel (40 px of a 400 px panel) and the last four rows stay empty
        // rather than stretching the texts.
        panel.setLayout(new GridLayout(10, 1));

        final JLabel label1 = new JLabel(Msg.ANWENDUNG_BEREITS_INSTALLIERT.get());
        label1.setFont(SwingHelper.createBoldFont(15));
        final JLabel label2 = new JLabel(Msg.BITTE_FUER_AKTUALISIERUNG_UPDATEFUNKTION_NUTZEN.get());
        label2.setFont(SwingHelper.createDefaultFont(12));
        final JLabel label3 = new JLabel(Msg.FRAGE_DESKTOP_VERKNUEPFUNG_ANLEGEN.get());
        label3.setFont(SwingHelper.createDefaultFont(12));

        final JLabel filler = new JLabel("   ");
        filler.setFont(SwingHelper.createDefaultFont(12));

        checkAnwendungStarten = new JCheckBox(Msg.HINWEIS_ANWENDUNG_STARTEN.get());
        checkAnwendungStarten.setFont(SwingHelper.createDefaultFont(12));
        desktopVerknuepfungAnlegen = new JCheckBox(Msg.HINWEIS_VERKNUEPFUNG_ANLEGEN.get());
        desktopVerknuepfungAnlegen.setFont(SwingHelper.createDefaultFont(12));
        // The shortcut box starts unticked and is shown only for 32-bit Java on Windows. Where it
        // is hidden the user cannot tick it, so doNextAction creates no shortcuts there.
        desktopVerknuepfungAnlegen.setSelected(false);
        if (SystemHelper.is32BitJava() && SystemHelper.isWindowsSystem()) {
            desktopVerknuepfungAnlegen.setVisible(true);
        } else {
            desktopVerknuepfungAnlegen.setVisible(false); // u.a. 64 Bit Systeme, Linux; MAC, Solaris
        }

        panel.add(label1);
        panel.add(label2);
        panel.add(label3);
        panel.add(filler);
        panel.add(checkAnwendungStarten);
        panel.add(desktopVerknuepfungAnlegen);

        add(panel, BorderLayout.CENTER);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }

    @Override
    public boolean doNextAction() {
        // Desktop-Verknuepfung
        final MvscInstallVO installVo = (MvscInstallVO) this.getUserObject();
        final String libDir = SystemHelper.addDirSeperator(installVo.getInstallationPath());
        try {
            // JSHORTCUT_HOME is set to the Lib folder under the installation path even when no
            // shortcut is wanted. Any exception from here through shortcut creation only shows a
            // notice and does not stop the start step below.
            System.setProperty("JSHORTCUT_HOME", libDir + "Lib");
            if (desktopVerknuepfungAnlegen.isSelected()) {
                final MvscShortcut shortcut = new MvscShortcut();
                shortcut.legeBasis21IconsAn(installVo);
            }
        } catch (final Exception e) {
            SwingHelper.showMessage(this, false,
                    Msg.HINWEIS_VERKNUEPFUNG.get(), Msg.HINWEIS_VERKNUEPFUNG_NICHT_ANGELEGT.get());
        }

        // ggf. Starten
        if (checkAnwendungStarten.isSelected()) {
            // Launches the executable derived from the same install data. This runs after the
            // shortcut step whether that step failed or not.
            SystemHelper.runFile(SystemHelper.getExecuteable(installVo));
        }
        // Terminates the JVM, so the wizard never receives the return value below and no further
        // page is shown.
        System.exit(0);

        return false;
    }

    @Override
    public boolean doPrevAction() {
        // Back is refused here and its button is disabled in isButtonPrevEnabled.
        return false;
    }

    @Override
    public String getHeaderDiscription() {
        return Msg.INSTALLATION_WURDE_BEREITS_DURCHGEFUEHRT.get();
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
        // do nothing...
    }

    @Override
    public boolean validatePage() throws PageValidationException {
        return true;
    }
}

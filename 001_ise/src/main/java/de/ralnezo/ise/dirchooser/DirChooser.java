/*
 * Modal dialog for picking a directory from a file-system tree, with OK, Cancel and optionally a
 * button that creates a new folder. The constructors store their inputs and call init, which
 * builds the controls, lays them out and then shows the dialog. Because the dialog is modal, the
 * constructor returns only after it is closed, and the caller then reads getSelectedDirectory. The
 * result lives in selectedDirectory, which tree selection, the new-folder step and Cancel all
 * overwrite. It ends as the last existing directory chosen, or null after Cancel or after
 * selecting a path that does not exist.
 */
package de.ralnezo.ise.dirchooser;

import de.ralnezo.ise.controls.MyJTextField;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Verzeichnisauswahl-Dialog.
 *
 */
public class DirChooser
        extends JDialog
        implements ActionListener, TreeSelectionListener {
    private static final long serialVersionUID = 1L;

    // Starteigenschaften des Dialoges
    private final int breite = 450;
    private final int hoehe = 550;
    private final String text;

    // Layout-Eigenschaften
    private GridBagLayout gridbag;
    private GridBagConstraints gridBagConstraints;

    // Oberfläche
    private JLabel header;
    private ZvDateiTableFileTree dirTree;
    private JButton dlgOk;
    private JButton dlgCancel;
    private JButton buttonNeuerOrdner;

    // Daten und Flags
    private String selectedDirectory;
    /**
     * Decides in createDialogLayout whether the new-folder button is placed; the button is created
     * either way.
     */
    private final boolean neuerOrdnerOption;

    // Anlegen eines neuen Ordners
    private JDialog dialog;
    private JButton buttonOk;
    private JButton buttonAbbrechen;
    private MyJTextField textField;

    /**
     * Konstruktor.
     *
     * @param owner
     * @param title
     * @param text
     */
    public DirChooser(final Frame owner,
                      final String title,
                      final String text,
                      final String selectedDir,
                      final boolean neuerOrdnerOption) {
        super(owner, title, true);
        this.text = text;
        selectedDirectory = selectedDir;
        this.neuerOrdnerOption = neuerOrdnerOption;
        // init shows the modal dialog, so this call blocks until the user closes it.
        init();
    }

    /**
     * Konstruktor.
     *
     * @param owner
     * @param title
     * @param text
     */
    public DirChooser(final Dialog owner,
                      final String title,
                      final String text,
                      final String selectedDir,
                      final boolean neuerOrdnerOption) {
        super(owner, title, true);
        this.text = text;
        this.selectedDirectory = selectedDir;
        this.neuerOrdnerOption = neuerOrdnerOption;
        init();
    }

    private void init() {
        createDialogControls();
        createDialogLayout();
        dialogCreated();
    }

    public String getSelectedDirectory() {
        return selectedDirectory;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // The checks are independent ifs, and each event has one source, so at most one branch
        // matches. Comparing with a sub-dialog button that has not been created yet simply yields
        // false.
        if (event.getSource().equals(dlgOk)) {
            // OK keeps whatever selectedDirectory currently holds.
            closeDialog();
        }
        // Abbruch-Button...
        if (event.getSource().equals(dlgCancel)) {
            // Cancel clears the result so the caller gets null.
            selectedDirectory = null;
            closeDialog();
        }
        // ermöglicht das Anlegen eines neuen Verzeichnisses
        if (event.getSource().equals(buttonNeuerOrdner)) {
            setUpNewFolderDialg();
        }
        // Button Ok im Dialog DirChooser#setUpNewFolderDialg()
        if (event.getSource().equals(buttonOk)) {
            final String neuerOrdnerPfad = textField.getText().trim();
            final File file = new File(neuerOrdnerPfad);
            // mkdirs also creates missing parents. It returns false when the folder already exists
            // or cannot be made; the selection then stays unchanged, but the sub-dialog still
            // closes.
            if (file.mkdirs()) {
                selectedDirectory = file.getAbsolutePath();
                // The listener is detached while the tree is reloaded and the new path is
                // selected. This keeps any selection events from the rebuild from reaching
                // valueChanged and overwriting the path just set; it is re-attached afterwards.
                dirTree.removeTreeSelectionListener(this);
                dirTree.reload();
                dirTree.createTreePathFor(selectedDirectory);
                dirTree.addTreeSelectionListener(this);
            }
            dialog.dispose();
            dialog.setVisible(false);
        }
        // Button Abbrechen im Dialog DirChooser#setUpNewFolderDialg()
        if (event.getSource().equals(buttonAbbrechen)) {
            // nur Dialog verschwinden lassen
            dialog.dispose();
            dialog.setVisible(false);
        }

    }

    private void setUpNewFolderDialg() {
        dialog = new JDialog(this, Msg.FRAGE_VERZEICHNIS_ANLEGEN.get(), true);
        dialog.setSize(400, 150);

        final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen: on 1920x1080 the 400x150 sub-dialog is placed at (760, 465).
        dialog.setLocation((d.width - dialog.getSize().width) / 2, (d.height - dialog.getSize().height) / 2);
        // Layout-Manager für den Dialog
        dialog.setLayout(new BorderLayout());

        final JLabel labelHead = new JLabel(Msg.BITTE_NAMEN_NEUER_ORDNER_ANGEBEN.get());
        labelHead.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 0));
        labelHead.setFont(SwingHelper.createDefaultFont(12));
        textField = new MyJTextField();
        // Suggests a folder named by the localized new-folder text inside the current selection.
        textField.setText(getSelectedDirectory() + File.separatorChar + Msg.NEUER_ORDNER.get());

        buttonOk = new JButton(Msg.HINWEIS_OK.get());
        buttonOk.addActionListener(this);
        buttonOk.setFont(SwingHelper.createDefaultFont(12));
        buttonOk.setIcon(SwingHelper.getImageIcon("haken"));
        buttonAbbrechen = new JButton(Msg.HINWEIS_ABBRECHEN.get());
        buttonAbbrechen.addActionListener(this);
        buttonAbbrechen.setFont(SwingHelper.createDefaultFont(12));
        buttonAbbrechen.setIcon(SwingHelper.getImageIcon("stop"));

        // Buttonpanel..
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 2));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 2, 10, 2));
        // TextPanel
        final JPanel textPanel = new JPanel();
        textPanel.setLayout(new BorderLayout());
        textPanel.setBorder(BorderFactory.createEmptyBorder(1, 5, 2, 5));

        textPanel.add(labelHead, BorderLayout.NORTH);
        textPanel.add(textField, BorderLayout.SOUTH);
        buttonPanel.add(buttonOk);
        buttonPanel.add(buttonAbbrechen);
        dialog.add(textPanel, BorderLayout.NORTH);
        dialog.add(buttonPanel, BorderLayout.SOUTH);

        dialog.setResizable(false);
        // The sub-dialog is modal, so this returns only after it has been closed.
        dialog.setVisible(true);
    }

    @Override
    public void valueChanged(final TreeSelectionEvent treeSelectionEvent) {
        // Each tree node carries a File as its user object, and its path is the candidate
        // directory.
        final ZvDateiTableFileTree.FileSystemTreeNode fileSystemTreeNode = (ZvDateiTableFileTree.
                FileSystemTreeNode) treeSelectionEvent.getPath().getLastPathComponent();
        final File f = (File) fileSystemTreeNode.getUserObject();

        final String choosenDir = f.getPath();
        final File file = new File(choosenDir);
        if (file != null) {
            // nur existierende Verzeichnisse übernehmen
            if (file.exists()) {
                selectedDirectory = choosenDir;
            } else {
                selectedDirectory = null;
            }
            // OK is enabled only while the selected path exists on disk, matching the null stored
            // for missing paths.
            dlgOk.setEnabled(file.exists());
        }
    }

    public void createDialogControls() {
        // Kopfzeile
        header = new JLabel(" ");
        header.setFont(SwingHelper.createDefaultFont(12));
        // Dateibaum
        dirTree = new ZvDateiTableFileTree(this);
        // Ok-Button
        dlgOk = new JButton(Msg.HINWEIS_OK.get());
        dlgOk.addActionListener(this);
        dlgOk.setIcon(SwingHelper.getImageIcon("haken"));
        dlgOk.setFont(SwingHelper.createDefaultFont(12));
        // Cancel
        dlgCancel = new JButton(Msg.HINWEIS_ABBRECHEN.get());
        dlgCancel.addActionListener(this);
        dlgCancel.setIcon(SwingHelper.getImageIcon("stop"));
        dlgCancel.setFont(SwingHelper.createDefaultFont(12));
        // NeuerOrdner
        buttonNeuerOrdner = new JButton(Msg.ORDNER_ERSTELLEN.get());
        buttonNeuerOrdner.addActionListener(this);
        buttonNeuerOrdner.setFont(SwingHelper.createDefaultFont(12));
        buttonNeuerOrdner.setIcon(SwingHelper.getImageIcon("plus"));
    }

    public void createDialogLayout() {
        gridbag = new GridBagLayout();
        gridBagConstraints = new GridBagConstraints();
        // One constraints object is reused for every control. GridBagLayout.setConstraints stores
        // a copy, so each assignment below affects only controls added after it, and values not
        // reset carry over.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().setLayout(gridbag);

        // Grid: the header sits on row 0 across two columns and the tree on rows 1 to 3. The
        // optional new-folder button goes on row 5, with OK and Cancel side by side on row 6.
        gridBagConstraints.gridwidth = 2; // Control ragt ueber 2 Spalten
        addControl(header, 0, 0);
        // The tree keeps gridwidth 2 from the header and spans three rows with weights 2 and 3, so
        // it takes the spare space while the buttons keep their height.
        gridBagConstraints.gridheight = 3; // Control ragt ueber 3 Zeilen
        gridBagConstraints.weightx = 2;
        gridBagConstraints.weighty = 3;
        addControl(dirTree, 0, 1);
        if (neuerOrdnerOption) {
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridheight = 1;
            gridBagConstraints.weightx = 0;
            gridBagConstraints.weighty = 0;
            addControl(buttonNeuerOrdner, 0, 5);
        }
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        // weightx 1 on both buttons splits spare width equally between OK and Cancel.
        addControl(dlgOk, 0, 6);
        addControl(dlgCancel, 1, 6);
    }

    public boolean dialogCreated() {
        header.setText(text);
        // Opens the tree at the initial directory before the dialog is shown.
        dirTree.createTreePathFor(selectedDirectory);
        setSize(breite, hoehe);
        final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 450x550 dialog, at (735, 265) on a 1920x1080 screen.
        setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
        // Blocks here, since the dialog is modal, until it is hidden. The return value is reached
        // only afterwards.
        setVisible(true);
        return true;
    }

    public void addControl(final Component comp, final int gridx, final int gridy) {
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        // Components of these types are wrapped in a scroll pane. The constraints go on that pane,
        // since the pane is what the layout holds.
        if (comp instanceof JTree || comp instanceof JTable	|| comp instanceof JList	|| comp instanceof JTextArea) {
            final JScrollPane scrollableComp = new JScrollPane(comp);
            gridbag.setConstraints(scrollableComp, gridBagConstraints);
            getContentPane().add(scrollableComp);
        } else {
            gridbag.setConstraints(comp, gridBagConstraints);
            getContentPane().add(comp);
        }
    }

    /**
     * Schliesst den Dialog und gibt seine Resourcen frei...
     *
     * @return <code>true</code>, wenn dieser Dialog bereits unsichtbar war,
     * <code>false</code> sonst
     */
    public boolean closeDialog() {
        // An already hidden dialog is left alone and reported with true. Otherwise its content is
        // removed, it is hidden and disposed, and false is returned.
        if (!isVisible()) {
            return true;
        }
        removeAll();
        setLayout(null);
        setVisible(false);
        dispose();
        return false;
    }
}

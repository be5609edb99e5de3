/*
 * Shows a modal OK/Cancel dialog with a combo box that lists every Sprache constant, each drawn
 * with its flag icon and its dialog label, and returns whether the caller should go on. The prompt
 * and title are German when the default locale maps to Sprache.DEUTSCH and English otherwise. Only
 * OK passes the chosen language to Meldungen.setSprache. The system look and feel is set before
 * any component is built, so the dialog is drawn with it.
 */
package de.ralnezo.ise.pcti.install;

import de.ralnezo.ise.sprache.Meldungen;
import de.ralnezo.ise.sprache.Sprache;
import de.ralnezo.ise.util.PropertyUtils;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class SprachAuswahlDialog {

	/**
	 * One label instance is reused for every cell, so each call sets text, icon and font again and
	 * returns the same object. The flag path from getFlagge is resolved relative to the
	 * PropertyUtils class, and a new ImageIcon is built on each call.
	 */
	private class ComboBoxRenderer extends JLabel
			implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(
				JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			Sprache sprache = (Sprache) value;
			ImageIcon icon = new ImageIcon(
					PropertyUtils.class.getResource(sprache.getFlagge()));
			String spracheText = sprache.getBezeichnungImDialog();

			setText(spracheText);
			setIcon(icon);
			setFont(list.getFont());

			return this;
		}
	}

	/**
	 * Index 0 holds the German text and index 1 the English text; the system-language check in
	 * anzeigenUndFortsetzen picks one.
	 */
	private static final String[] PLEASE_SELECT_LANGUAGE = { "Bitte Sprache w\u00e4hlen: ",
			"Please select your language: " };
	private static final String[] TITLE_SELECT_LANGUAGE = { "Sprachauswahl", "Language selection" };

	public boolean anzeigenUndFortsetzen() {

		setLookAndFeel();

		Sprache sprache = leseSystemSprache();

		String text = sprache == Sprache.DEUTSCH ? PLEASE_SELECT_LANGUAGE[0] : PLEASE_SELECT_LANGUAGE[1];
		String title = sprache == Sprache.DEUTSCH ? TITLE_SELECT_LANGUAGE[0] : TITLE_SELECT_LANGUAGE[1];

		DefaultComboBoxModel model = new DefaultComboBoxModel(Sprache.values());
		JComboBox comboBox = new JComboBox(model);
		comboBox.setRenderer(new ComboBoxRenderer());

		JPanel panel = new JPanel();
		panel.add(new JLabel(text));
		panel.add(comboBox);

		// With a null parent the dialog is centred on the screen; the call blocks until a button
		// is pressed or the window is closed.
		int result = JOptionPane.showConfirmDialog(null, panel, title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

		// Read whatever the button, but fortsetzen uses it only for OK.
		Sprache selectedLanguage = (Sprache) comboBox.getSelectedItem();

		return fortsetzen(result, selectedLanguage);

	}

	private boolean fortsetzen(int result, Sprache selectedLanguage) {

		boolean fortsetzen;

		// OK stores the language and returns true, and Cancel returns false. Closing the window
		// (CLOSED_OPTION, -1) reaches the default branch, which returns true without changing the
		// language.
		switch (result) {
		case JOptionPane.OK_OPTION:
			Meldungen.setSprache(selectedLanguage);
			fortsetzen = true;
			break;

		case JOptionPane.CANCEL_OPTION:
			fortsetzen = false;
			break;

		default:
			fortsetzen = true;
		}

		return fortsetzen;
	}

	private void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException ex) {
			// Only the message is printed, and the dialog is still shown with the current look and
			// feel.
			System.err.println(ex.getMessage());
		}
	}

	private Sprache leseSystemSprache() {
		Locale locale = Locale.getDefault();

		return Sprache.fromLocale(locale);
	}

	public static void main(String[] args) {
		new SprachAuswahlDialog().anzeigenUndFortsetzen();
	}

}

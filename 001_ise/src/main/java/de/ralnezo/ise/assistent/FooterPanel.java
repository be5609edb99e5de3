/*
 * Builds the wizard footer, with an Abort button on the left and Prev/Next on the right, all three
 * reporting to the one listener passed in. The owning panel later changes their text, icons and
 * enabled state through the getters, so this class only sets their starting look.
 */
package de.ralnezo.ise.assistent;

import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Footer fuer den AssistentenPanel
 * 
 */
public class FooterPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton buttonNext;
	private JButton buttonPrev;
	private JButton buttonAbort;

	public FooterPanel(ActionListener actionListener) {
		init(actionListener);
	}

	/**
	 * Initialisierung des Panels
	 */
	private void init(ActionListener actionListener) {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		buttonNext = new JButton(Msg.HINWEIS_WEITER.get());
		buttonNext.addActionListener(actionListener);
		buttonNext.setFont(SwingHelper.createDefaultFont(12));
		// Right-to-left puts the arrow icon after the text.
		buttonNext.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		buttonNext.setIcon(SwingHelper.getImageIcon("next"));

		buttonPrev = new JButton(Msg.HINWEIS_ZURUECK.get());
		buttonPrev.addActionListener(actionListener);
		buttonPrev.setFont(SwingHelper.createDefaultFont(12));
		buttonPrev.setIcon(SwingHelper.getImageIcon("prev"));

		buttonAbort = new JButton(Msg.HINWEIS_ABBRECHEN.get());
		buttonAbort.addActionListener(actionListener);
		buttonAbort.setIcon(SwingHelper.getImageIcon("stop"));
		buttonAbort.setFont(SwingHelper.createDefaultFont(12));

		// Panel für Prev-Next-Buttons
		JPanel panelRightOptions = new JPanel();
		// Gaps of 2 pixels separate Prev and Next.
		panelRightOptions.setLayout(new BorderLayout(2, 2));
		// The 5-pixel side faces the middle, matching the 5 pixels on the abort panel's inner
		// side.
		panelRightOptions.setBorder(BorderFactory.createEmptyBorder(10, 5, 10,
				10));
		panelRightOptions.add(buttonPrev, BorderLayout.WEST);
		panelRightOptions.add(buttonNext, BorderLayout.EAST);

		// Panel für Abort-Button
		JPanel panelLeftOptions = new JPanel();
		// A 1x1 grid stretches Abort to fill its cell.
		panelLeftOptions.setLayout(new GridLayout(1, 1));
		panelLeftOptions.setBorder(BorderFactory.createEmptyBorder(10, 10, 10,
				5));
		panelLeftOptions.add(buttonAbort, 0);
		add(panelLeftOptions, BorderLayout.WEST);

		// WEST and EAST pin the two groups to the edges, and the empty middle takes any extra
		// width.
		add(panelRightOptions, BorderLayout.EAST);
	}

	public JButton getButtonNext() {
		return buttonNext;
	}

	public JButton getButtonPrev() {
		return buttonPrev;
	}

	public JButton getButtonAbort() {
		return buttonAbort;
	}
}

/*
 * Builds the wizard's white, black-bordered header, with a bold title label and optional icon on
 * top and a description label below. Only the first description argument is used. With none or
 * null, no description label exists until setDiscription creates one.
 */
package de.ralnezo.ise.assistent;

import de.ralnezo.ise.pcti.install.SwingHelper;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header fuer den AssistentenPanel
 * 
 */
public class HeaderPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields keep only the constructor values; setTitle and setDiscription change just the
	 * labels.
	 */
	private String headerTitle;
	private String headerDiscription;

	private JLabel labelTitle;
	private JLabel labelDiscription;

	public HeaderPanel(ImageIcon icon, String headerTitle, String... headerDiscription) {
		init(icon, headerTitle, headerDiscription);
	}

	/**
	 * Initialisierung des Panels
	 */
	private void init(ImageIcon icon, String headerTitle, String... headerDiscription) {
		this.headerTitle = headerTitle;
		if (headerDiscription != null && headerDiscription.length > 0) {
			this.headerDiscription = headerDiscription[0];
		}
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));

		labelTitle = new JLabel(this.headerTitle);
		labelTitle.setFont(SwingHelper.createBoldFont(16));
		labelTitle.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 0));

		// A null icon leaves the title text-only.
		if (icon != null) {
			labelTitle.setIcon(icon);
		}
		add(labelTitle, BorderLayout.NORTH);

		if (this.headerDiscription != null) {
			labelDiscription = new JLabel(this.headerDiscription);
			labelDiscription.setFont(SwingHelper.createDefaultFont(12));
			labelDiscription.setBorder(BorderFactory.createEmptyBorder(5, 25,
					5, 0));
			add(labelDiscription, BorderLayout.CENTER);
		}
	}

	public void setTitle(String title) {
		labelTitle.setText(title);
	}

	/**
	 * A header built without a description gets its label here on the first call, with the same
	 * font and border as in init.
	 */
	public void setDiscription(String discription) {
		if (labelDiscription == null) {
			labelDiscription = new JLabel(discription);
			labelDiscription.setFont(SwingHelper.createDefaultFont(12));
			labelDiscription.setBorder(BorderFactory.createEmptyBorder(5, 25,
					5, 0));
			add(labelDiscription, BorderLayout.CENTER);

		} else {
			labelDiscription.setText(discription);
		}
	}

}

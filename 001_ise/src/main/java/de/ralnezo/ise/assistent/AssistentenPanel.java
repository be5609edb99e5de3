/*
 * Wizard panel that shows one page of an ordered page array at a time, with a header above and a
 * Next/Prev/Abort footer below. Each page that becomes current gets this panel as its delegate
 * listener, so footer clicks and page events both reach actionPerformed. A move validates forward
 * steps and hands the old page's user object to the new page. It then refreshes the header texts,
 * button labels and enabled states from the new page. On the last page Next becomes a finish
 * button and Abort is disabled.
 */
package de.ralnezo.ise.assistent;

import de.ralnezo.ise.pcti.install.MainFrameManuell;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Implementation eines Wizzard-Panels
 * 
 */
public class AssistentenPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private HeaderPanel headerPanel;
	private FooterPanel footerPanel;
	/**
	 * When false only the footer is hidden; its buttons and their listener still exist.
	 */
	private final boolean showButtons;

	/**
	 * Pages in navigation order; the array must hold at least one page, since init shows index 0.
	 */
	private final BaseAssistentenPage[] assistentPages;
	private BaseAssistentenPage currentContent;
	private int pageIndex = 0;

	public AssistentenPanel(ImageIcon icon,
			BaseAssistentenPage[] assistentPages, boolean showButtons) {
		this.assistentPages = assistentPages;
		this.showButtons = showButtons;
		init(icon);
	}

	private void init(ImageIcon icon) {
		this.setLayout(new BorderLayout());

		headerPanel = new HeaderPanel(icon, Msg.TITEL.get(),
				Msg.BESCHREIBUNG.get());

		this.add(headerPanel, BorderLayout.NORTH);

		// Die erste Seite setzen; wie bei jedem Seitenwechsel ist der Assistent ihr Delegat
		currentContent = assistentPages[pageIndex];
		currentContent.setDelegateListener(this);
		headerPanel.setTitle(currentContent.getHeaderTitle());
		headerPanel.setDiscription(currentContent.getHeaderDiscription());

		this.add(currentContent, BorderLayout.CENTER);

		footerPanel = new FooterPanel(this);
		this.add(footerPanel, BorderLayout.SOUTH);

		// Unlike setPage, init calls no onStart on the first page.
		footerPanel.getButtonNext().setEnabled(
				currentContent.isButtonNextEnabled());

		footerPanel.getButtonPrev().setEnabled(
				currentContent.isButtonPrevEnabled());

		// Wenn nur eine Wizzard-Seite vorhanden Button-Beschrifung andern
		if (assistentPages.length == 1) {
			footerPanel.getButtonNext().setText(
					Msg.HINWEIS_FERTIG_STELLEN.get());
			footerPanel.getButtonNext().setToolTipText(
					Msg.HINWEIS_FERTIG_STELLEN.get());
			footerPanel.getButtonNext().setComponentOrientation(
					ComponentOrientation.LEFT_TO_RIGHT);

			footerPanel.getButtonNext().setIcon(SwingHelper.getImageIcon(
					"haken"));
		}

		if (showButtons == false) {
			footerPanel.setVisible(false);
		}
	}


	/**
	 * Setzt die Wizzard-Seite mit dem Seiten-Index
	 * 
	 * @param pageIndex
	 *            ,
	 * @param offset
	 *            , 0 zur aktuellen Seite, 1 die nächste Seite, -1 die
	 *            vorherige Seite
	 */
	public void setPage(int pageIndex, int offset) {
		// The index is set before the offset is applied, so the shown page is pageIndex + offset;
		// with offset 1 the current page is validated first, and a failed check restores the index
		// of the page still shown.
		int angezeigterIndex = this.pageIndex;
		this.pageIndex = pageIndex;
		setPage(offset);
		// Example: the shown index is 0 and setPage(3, 1) fails validation, so the index stays 3,
		// not 4, and is restored to 0.
		if (this.pageIndex != pageIndex + offset) {
			this.pageIndex = angezeigterIndex;
		}
	}

	/**
	 * A rejected or failed validation returns before any change, leaving pageIndex and the view as
	 * they were.
	 */
	private void setPage(int offset) {
		try {
			// Only forward moves are validated.
			if (offset > 0 && !currentContent.validatePage()) {
				return;
			}

			pageIndex += offset;

		} catch (PageValidationException pve) {
			SwingHelper.showMessage(getParentFrame(), false, Msg.HINWEIS.get(),
					pve.getMessage());
			return;
		}

		// The old page's user object overwrites the new page's, so gathered data travels both
		// forward and back.
		Object object = currentContent.getUserObject();
		// Removing the old page is needed, because adding to CENTER alone would leave it a child
		// of this panel.
		remove(currentContent);
		currentContent = assistentPages[pageIndex];
		currentContent.setUserObject(object);
		currentContent.setDelegateListener(this);
		currentContent.onStart();

		// Header-Icon-Title
		headerPanel.setTitle(currentContent.getHeaderTitle());
		headerPanel.setDiscription(currentContent.getHeaderDiscription());

		// Wenn letzte Seite dann Button
		if (pageIndex + 1 >= assistentPages.length) {
			footerPanel.getButtonAbort().setEnabled(false);
			footerPanel.getButtonNext().setText(
					Msg.HINWEIS_FERTIG_STELLEN.get());
			footerPanel.getButtonNext().setToolTipText(
					Msg.HINWEIS_FERTIG_STELLEN.get());
			footerPanel.getButtonNext().setComponentOrientation(
					ComponentOrientation.LEFT_TO_RIGHT);

			footerPanel.getButtonNext().setIcon(SwingHelper.getImageIcon(
					"haken"));
			
		} else {
			footerPanel.getButtonAbort().setEnabled(true);
			footerPanel.getButtonNext().setText(Msg.HINWEIS_WEITER.get());
			footerPanel.getButtonNext().setToolTipText(Msg.HINWEIS_WEITER.get());
			footerPanel.getButtonNext().setComponentOrientation(
					ComponentOrientation.RIGHT_TO_LEFT);

			footerPanel.getButtonNext().setIcon(SwingHelper.getImageIcon(
					"next"));
		}

		// Button Beschaffenheit
		footerPanel.getButtonNext().setEnabled(
				currentContent.isButtonNextEnabled());
		footerPanel.getButtonPrev().setEnabled(
				currentContent.isButtonPrevEnabled());

		// Center-Panel
		add(currentContent, BorderLayout.CENTER);

		// Panel am Fenster erneuern
		updateUI();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// doNextAction or doPrevAction can veto the move by returning false.
		if (e.getSource().equals(footerPanel.getButtonNext())) {
			if (currentContent.doNextAction()) {
				setPage(1);
			}

		} else if (e.getSource().equals(footerPanel.getButtonPrev())) {
			if (currentContent.doPrevAction()) {
				setPage(-1);
			}

		} else if (e.getSource().equals(footerPanel.getButtonAbort())) {
			handleEventAbort();
		
		} else {
			// Any other source, such as a page firing through its delegate listener, only
			// refreshes the Next and Prev enabled states.
			footerPanel.getButtonNext().setEnabled(
					currentContent.isButtonNextEnabled());
			footerPanel.getButtonPrev().setEnabled(
					currentContent.isButtonPrevEnabled());
		}
	}

	private void handleEventAbort() {
		JFrame parent = getParentFrame();
		// Only a MainFrameManuell window is closed, through windowClosing with a null event; in
		// any other window Abort does nothing.
		if (parent instanceof MainFrameManuell) {
			((MainFrameManuell) parent).windowClosing(null);
		}
	}

	/**
	 * Rückgabe Hauptfenster
	 */
	public JFrame getParentFrame() {
		// Returns the nearest JFrame ancestor, or null if there is none, as before the panel is
		// placed in a frame.
		Component aktuelleKomponente = getParent();
		if (aktuelleKomponente != null) {
			while (aktuelleKomponente != null
					&& aktuelleKomponente instanceof JFrame == false) {
				aktuelleKomponente = aktuelleKomponente.getParent();
			}
		}
		return (JFrame) aktuelleKomponente;
	}

	public FooterPanel getFooterPanel() {
		return footerPanel;
	}

	public BaseAssistentenPage getCurrentContent() {
		return currentContent;
	}

}

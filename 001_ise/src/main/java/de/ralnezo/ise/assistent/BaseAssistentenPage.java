package de.ralnezo.ise.assistent;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base class for one wizard page: AssistentenPanel asks it for header texts, button states,
 * validation and the veto on navigation.
 */
abstract public class BaseAssistentenPage extends JPanel {

	private static final long serialVersionUID = 1L;

	private Object userObject;
	protected ActionListener delegateListener;

	/**
	 * The user object stays null until set; AssistentenPanel replaces it on every page change.
	 */
	public BaseAssistentenPage() {
	}

	public BaseAssistentenPage(Object userObject) {
		this.setUserObject(userObject);
	}

	
	/**
	 * Methode kann genutzt werden um Vorbereitungen zum Start zu treffen. Wird
	 * direkt nach dem Aufruf der ActionPerformed-Methode durch den
	 * Wizzard-Panel gestartet.
	 */
	abstract public void onStart();

	/**
	 * Überschrift der im Header
	 * 
	 * @return
	 */
	abstract public String getHeaderTitle();

	/**
	 * Die Beschreibung für den Header
	 * 
	 * @return
	 */
	abstract public String getHeaderDiscription();

	/**
	 * Methode die Aktionen kapselt, als Bsp. "Weiter" - Button
	 * 
	 * @return false um Weiterbearbeitung abzubrechen, True die nächste Seite wird angesprungen
	 */
	abstract public boolean doNextAction();

	/**
	 * Returns false to stay on the current page; true lets the wizard go back one page.
	 */
	abstract public boolean doPrevAction();

	/**
	 * Allgemeine Validierungsmethode für der auf der Seite eingegebenen Daten
	 * 
	 * @return
	 * @throws PageValidationException
	 */
	abstract public boolean validatePage() throws PageValidationException;

	/**
	 * Read after each page change and on every delegated event, so a page can pass an event to the
	 * delegate listener to refresh the buttons.
	 */
	abstract public boolean isButtonNextEnabled();

	abstract public boolean isButtonPrevEnabled();

	/**
	 * Rückgabe Hauptfenster
	 */
	public JFrame getParentFrame() {
		Component aktuelleKomponente = getParent();
		if (aktuelleKomponente != null) {
			while (aktuelleKomponente != null
					&& aktuelleKomponente instanceof JFrame == false) {
				aktuelleKomponente = aktuelleKomponente.getParent();
			}
		}
		return (JFrame) aktuelleKomponente;
	}

	/**
	 * Für Prefill-Daten
	 * 
	 * @return
	 */
	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public ActionListener getDelegateListener() {
		return delegateListener;
	}

	public void setDelegateListener(ActionListener delegateListener) {
		this.delegateListener = delegateListener;
	}

	protected AssistentenPanel getAssistentenPanel() {
		// Only valid once AssistentenPanel has set itself as delegate; before that this returns
		// null.
		return (AssistentenPanel) getDelegateListener();
	}

}

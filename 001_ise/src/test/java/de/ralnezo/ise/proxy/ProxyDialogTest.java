/*
 * Operates the modal proxy dialog from the test thread. That thread stays free because anything
 * that blocks on a modal dialog runs elsewhere: the constructor in its own thread and button
 * clicks via invokeLater. Helpers poll for showing windows, find buttons and fields by text or
 * type, fill fields on the event thread and read the message box that a rejected input opens. One
 * test walks through the input checks and then a valid SOCKS entry. The other shows that
 * cancelling after a failed download leaves the wizard able only to go back.
 */
package de.ralnezo.ise.proxy;

import de.ralnezo.ise.ZipUtil.ProgressTaskDownload;
import de.ralnezo.ise.assistent.mvsc.KomponentenSuche;
import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.assistent.mvsc.Page1DownloadStatus;
import de.ralnezo.ise.controls.MyJPasswordField;
import de.ralnezo.ise.controls.MyJTextField;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Der modale Proxy-Dialog nach einem fehlgeschlagenen Download, bedient wie vom Benutzer. Braucht
 * eine Anzeige (unter CI: Xvfb).
 */
public class ProxyDialogTest {

	@Before
	public void anzeigeNoetig() {
		Assume.assumeFalse("keine Anzeige", GraphicsEnvironment.isHeadless());
	}

	/**
	 * Polls 200 times at 50 ms, about 10 seconds. ausser excludes the dialog already open, so a
	 * message box on top of it is found.
	 */
	private static <T extends Window> T warteAufFenster(Class<T> typ, Window ausser) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (typ.isInstance(window) && window.isShowing() && window != ausser) {
					return typ.cast(window);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Fenster erscheint nicht: " + typ.getSimpleName());
	}

	private static JButton knopf(ProxyDialog dialog, String text) {
		for (JButton button : KomponentenSuche.alle(dialog.getContentPane(), JButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("Knopf fehlt: " + text);
	}

	/** Fuellt die Felder Adresse, Port, Benutzer (von oben nach unten) und Kennwort. */
	private static void fuelle(ProxyDialog dialog, String adresse, String port, String user, String kennwort)
			throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<MyJTextField> felder = KomponentenSuche.alle(dialog.getContentPane(), MyJTextField.class);
			// Sorted by y coordinate so the order runs top to bottom: address, port, user.
			felder.sort(Comparator.comparingInt(MyJTextField::getY));
			felder.get(0).setText(adresse);
			felder.get(1).setText(port);
			felder.get(2).setText(user);
			KomponentenSuche.alle(dialog.getContentPane(), MyJPasswordField.class).get(0).setText(kennwort);
		});
	}

	/** Fuellt die Felder, drueckt "Erneut versuchen" und liefert die Meldung der Pruefung. */
	private static String meldungBeiEingabe(ProxyDialog dialog, String adresse, String port, String user,
			String kennwort) throws Exception {
		fuelle(dialog, adresse, port, user, kennwort);
		// invokeLater, not invokeAndWait: the click opens a modal message box, and waiting for the
		// click would block this thread until the box closes.
		SwingUtilities.invokeLater(knopf(dialog, Msg.ERNEUT_VERSUCHEN.get())::doClick);

		JDialog meldung = warteAufFenster(JDialog.class, dialog);
		JOptionPane pane = KomponentenSuche.alle(meldung.getContentPane(), JOptionPane.class).get(0);
		String text = (String) pane.getMessage();
		// Setting the option pane's value closes its dialog, like pressing OK.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		while (meldung.isShowing()) {
			Thread.sleep(20);
		}
		// A rejected input must keep the proxy dialog open for a correction.
		Assert.assertTrue("Dialog bleibt bei falscher Eingabe offen", dialog.isShowing());
		return text;
	}

	@Test
	public void felderWerdenGeprueftUndSocksProxyUebernommen() throws Exception {
		// The constructor shows the dialog modally and returns only when the dialog closes. It
		// therefore runs on its own thread, and its result is fetched later.
		FutureTask<ProxyDialog> anzeige = new FutureTask<ProxyDialog>(() -> new ProxyDialog(null, null));
		new Thread(anzeige).start();
		ProxyDialog dialog = warteAufFenster(ProxyDialog.class, null);

		// A blank address counts as missing; the port checks that follow cover empty, non-digit
		// and six-digit input.
		Assert.assertEquals(Msg.BITTE_PROXY_ADRESSE_ANGEBEN.get(), meldungBeiEingabe(dialog, " ", "8080", "", ""));
		Assert.assertEquals(Msg.BITTE_PROXY_PORT_ANGEBEN.get(), meldungBeiEingabe(dialog, "proxy.intern", "", "", ""));
		Assert.assertEquals(Msg.PROXY_ENTHAELT_UNGUELTIGE_ZEICHEN_ODER_ZU_LANG.get(),
				meldungBeiEingabe(dialog, "proxy.intern", "80a", "", ""));
		Assert.assertEquals(Msg.PROXY_ENTHAELT_UNGUELTIGE_ZEICHEN_ODER_ZU_LANG.get(),
				meldungBeiEingabe(dialog, "proxy.intern", "123456", "", ""));
		// A user name without a usable password is rejected.
		Assert.assertEquals(Msg.BITTE_PASSWORT_FUER_PROXY_USER_ANGEBEN.get(),
				meldungBeiEingabe(dialog, "proxy.intern", "1080", "anna", " "));

		for (JRadioButton radio : KomponentenSuche.alle(dialog.getContentPane(), JRadioButton.class)) {
			if (radio.getText().equals("SOCKS-Proxy")) {
				SwingUtilities.invokeAndWait(radio::doClick);
			}
		}
		fuelle(dialog, "proxy.intern", "1080", "anna", "geheim");
		SwingUtilities.invokeLater(knopf(dialog, Msg.ERNEUT_VERSUCHEN.get())::doClick);

		// The constructor returns the dialog once a valid entry closes it.
		Assert.assertSame(dialog, anzeige.get(10, TimeUnit.SECONDS));
		Assert.assertTrue(dialog.isRetry());
		ProxySettingsVo proxy = dialog.getProxyEinstellungen();
		Assert.assertFalse(proxy.isHttpProxy());
		Assert.assertEquals("proxy.intern", proxy.getProxyAdresse());
		// The port text is stored as a number.
		Assert.assertEquals(1080, proxy.getProxyPort());
		Assert.assertEquals("anna", proxy.getProxyUser());
		Assert.assertEquals("geheim", proxy.getProxyPasswort());
	}

	@Test
	public void abbrechenNachFehlgeschlagenemDownloadLaesstZurueckZu() throws Exception {
		Page1DownloadStatus page = new Page1DownloadStatus();
		page.setUserObject(new MvscInstallVO(MvscInstallVO.INSTALL, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get()));
		List<String> weitergeleitet = new ArrayList<String>();
		page.setDelegateListener(e -> weitergeleitet.add(e.getActionCommand()));

		// The error event opens the proxy dialog modally, so it is handled on its own thread; the
		// test then clicks cancel and joins that thread.
		Thread fehler = new Thread(() -> page.actionPerformed(
				new ActionEvent(this, 0, ProgressTaskDownload.delegatorReturncodeError)));
		fehler.start();
		ProxyDialog dialog = warteAufFenster(ProxyDialog.class, null);
		SwingUtilities.invokeLater(knopf(dialog, Msg.HINWEIS_ABBRECHEN.get())::doClick);
		fehler.join(10000);

		Assert.assertFalse(fehler.isAlive());
		Assert.assertFalse(dialog.isRetry());
		// After cancelling, going back is possible and Next stays off.
		Assert.assertTrue(page.isButtonPrevEnabled());
		Assert.assertFalse(page.isButtonNextEnabled());
		// The error is still passed on to the delegate, exactly once.
		Assert.assertEquals(List.of(ProgressTaskDownload.delegatorReturncodeError), weitergeleitet);
	}
}

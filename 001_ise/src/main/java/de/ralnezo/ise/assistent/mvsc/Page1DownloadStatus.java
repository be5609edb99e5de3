/*
 * Second wizard page: onStart launches a ProgressTaskDownload, which fills the progress bar and
 * then calls actionPerformed on this page. On success the page marks the download complete, stores
 * the proxy settings in the MvscInstallVO and registers a shutdown hook that deletes the
 * downloaded package. On failure it enables Back and opens a ProxyDialog; if the user asks to
 * retry, onStart runs again with the entered proxy settings. In both cases the event then goes on
 * to delegateListener.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.ZipUtil.ProgressTaskDownload;
import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.proxy.ProxyDialog;
import de.ralnezo.ise.proxy.ProxySettingsVo;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Installer Page1: Download wird hier durchgeführt,
 * Status wird über ProgressBar angezeigt,
 * bei Fehler Abfrage der Proxy-Einstellungen und erneuter Versuch.
 */

public class Page1DownloadStatus extends BaseAssistentenPage implements ActionListener {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	private JProgressBar progressBar;

	/**
	 * Gates Next, the next action and validatePage; it is set only in actionPerformed.
	 */
	boolean downloadComplete = false;

	/**
	 * Stays null until a ProxyDialog retry; null makes onStart use the constructor without proxy
	 * arguments.
	 */
	ProxySettingsVo proxySettings = null;

	/**
	 * True only after a failed download, so the user can leave the page instead of retrying.
	 */
	boolean buttonPrevEnabled = false;

	public Page1DownloadStatus() {
		init();
	}

	private void init() {

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

		JLabel labelText = new JLabel(Msg.BITTE_WARTEN_BIS_DOWNLOAD_FERTIG.get());
		labelText.setFont(SwingHelper.createDefaultFont(14));
		panel.add(labelText,BorderLayout.NORTH);

		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		progressBar.setFont(SwingHelper.createDefaultFont(12));
		panel.add(progressBar, BorderLayout.CENTER);
		add(panel,BorderLayout.NORTH);
	}

	@Override
	public boolean doNextAction() {
		return downloadComplete;
	}

	@Override
	public boolean doPrevAction() {
		return buttonPrevEnabled;
	}

	@Override
	public String getHeaderDiscription() {
		return Msg.DOWNLOAD_AKTIV.get();
	}

	@Override
	public String getHeaderTitle() {
		return Main.FULL_PRODUCT_NAME + Msg.OPTION_INSTALLATION_UND_UPDATE.get();
	}

	@Override
	public boolean isButtonNextEnabled() {
		return downloadComplete;
	}

	@Override
	public boolean isButtonPrevEnabled() {
		return buttonPrevEnabled;
	}

	@Override
	public void onStart() {
		ProgressTaskDownload download = null;
		buttonPrevEnabled = false;
		if(proxySettings == null) {
			// new File("").getAbsolutePath() resolves to the current working directory, which is
			// the download target.
			download = new ProgressTaskDownload(Main.DOWNLOAD_URL, new File("").getAbsolutePath(), progressBar, this);
		} else {
			download = new ProgressTaskDownload(Main.DOWNLOAD_URL,
					new File("").getAbsolutePath(), progressBar, this, proxySettings.isHttpProxy(),
					proxySettings.getProxyAdresse(), proxySettings.getProxyPort(),
					proxySettings.getProxyUser(), proxySettings.getProxyPasswort());
		}
		download.execute();

	}

	@Override
	public boolean validatePage() throws PageValidationException {
		return downloadComplete;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any action command other than delegatorReturncodeOk counts as a failed download.
		if (e.getActionCommand().equalsIgnoreCase(ProgressTaskDownload.delegatorReturncodeOk)) {
			downloadComplete = true;
			buttonPrevEnabled = false;
			MvscInstallVO installVo = (MvscInstallVO) getUserObject();
			installVo.setProxySettings(proxySettings);
			final File f = new File(installVo.getInstallationPackage());
			// The hook deletes the package only when the JVM exits, so later pages can still use
			// the file until then.
			Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {			
				@Override
				public void run() {
					f.delete();
				}
			}));
		} else {
			downloadComplete = false;
			buttonPrevEnabled = true;
			// The dialog is preset with the current proxySettings, which are null after the first
			// failure.
			ProxyDialog proxyDialog = new ProxyDialog(getParentFrame(), proxySettings);
			if(proxyDialog.isRetry()) {
				proxySettings = proxyDialog.getProxyEinstellungen();
				// The retry starts before the failure event is passed to delegateListener below;
				// onStart also sets buttonPrevEnabled back to false.
				onStart();
			}
		}
		delegateListener.actionPerformed(e);
	}
}

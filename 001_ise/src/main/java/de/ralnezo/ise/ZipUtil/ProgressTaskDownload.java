/*
 * Downloads one file over HTTPS in a SwingWorker background thread and writes it into a target
 * directory, using the text after the last slash of the URL path as the file name. doInBackground
 * runs downloadFile, which can route the request through an HTTP or SOCKS proxy. It copies the
 * stream in 1 KB chunks and updates the optional progress bar with a percentage.
 * downloadErfolgreich is set only after the whole stream has been copied. done() reads that flag
 * to show a success or failure text and to send the delegator an ActionEvent with
 * delegatorReturncodeOk or delegatorReturncodeError.
 */
package de.ralnezo.ise.ZipUtil;

import de.ralnezo.ise.pcti.install.SystemHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JProgressBar;

public class ProgressTaskDownload extends
javax.swing.SwingWorker<Void, Void> {
	/**
	 * Action commands that done() passes to the delegator; listeners compare the event command
	 * against these two values.
	 */
	public final static String delegatorReturncodeOk = "success";
	public final static String delegatorReturncodeError = "error";
	private final String downloadUrl;
	private final String destpath;
	private final JProgressBar progressBar;
	private final ActionListener delegator;

	private final boolean useProxy;
	private boolean useProxyAuthentication;
	private boolean httpProxy;
	private String proxyHost;
	private String proxyUser;
	private String proxyUserPassword;
	private int proxyPort;

	/**
	 * Set to true only when downloadFile finishes copying without an exception; done() depends on
	 * it because get() is never called to see the exception.
	 */
	private boolean downloadErfolgreich;

	public ProgressTaskDownload(String downloadUrl, String destpath, JProgressBar progressBar,
			ActionListener delegator) {
		this.downloadUrl = downloadUrl;
		this.destpath = destpath;
		this.progressBar = progressBar;
		this.delegator = delegator;
		this.useProxy = false;
		this.useProxyAuthentication = false;
		this.downloadErfolgreich = false;

		// Both constructors call this, so creating any instance changes a JVM-wide system property
		// for all later TLS connections in the process.
		disableSniExtension();
	}

	public ProgressTaskDownload(String downloadUrl, String destpath, JProgressBar progressBar,
			ActionListener delegator, boolean httpProxy,
			String proxyHost, int proxyPort, String proxyUser, String proxyUserPassword) {

		this.downloadUrl = downloadUrl;
		this.destpath = destpath;
		this.progressBar = progressBar;
		this.delegator = delegator;
		this.useProxy = true;
		this.httpProxy = httpProxy;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUser = proxyUser;
		this.proxyUserPassword = proxyUserPassword;
		this.downloadErfolgreich = false;

		// Authentication is turned on only for a non-null, non-empty user name; otherwise the
		// proxy is used without credentials.
		if ((proxyUser != null) && (proxyUser.length() > 0)) {
			this.useProxyAuthentication = true;
		}

		disableSniExtension();
	}

	@Override
	protected Void doInBackground() throws Exception {
		downloadFile();
		return null;
	}

	@Override
	public void done() {
		if (progressBar != null) {
			Toolkit.getDefaultToolkit().beep();
			if (downloadErfolgreich) {
				progressBar.setString(Msg.DOWNLOAD_ERFOLGREICH.get());
			}
			else {
				progressBar.setString(Msg.DOWNLOAD_FEHLGESCHLAGEN.get());
			}
		}
		if (delegator != null) {
			ActionEvent event = null;
			if (downloadErfolgreich) {
				event = new ActionEvent(progressBar, 0, delegatorReturncodeOk);
			}
			else {
				event = new ActionEvent(progressBar, 0, delegatorReturncodeError);
			}
			delegator.actionPerformed(event);
		}
	}

	public void downloadFile()throws Exception {
		BufferedInputStream in = null;
		FileOutputStream fout = null;
		HttpURLConnection connection = null;

		String destFilename = "";
		try {
			URL url = new URL(downloadUrl);
			// Keeps only the text after the last slash of the URL path, e.g. /files/setup.zip
			// gives setup.zip.
			String orgFilename = url.getPath().substring(url.getPath().lastIndexOf("/") + 1);
			destFilename = SystemHelper.addDirSeperator(destpath) + orgFilename;

			Proxy proxy = null;
			if (useProxy) {
				InetSocketAddress inetSocket = new InetSocketAddress(proxyHost, proxyPort);

				if (httpProxy) {
					proxy = new Proxy(Proxy.Type.HTTP, inetSocket);
				}
				else {
					proxy = new Proxy(Proxy.Type.SOCKS, inetSocket);
				}
				if (useProxyAuthentication) {
					// Authenticator.setDefault replaces the process-wide authenticator, so these
					// credentials also answer any later authentication request in the JVM.
					Authenticator.setDefault(new SimpleAuthenticator(proxyUser, proxyUserPassword));
				}
			}
			if (proxy != null) {
				// The cast to HttpsURLConnection requires an https URL; any other scheme makes the
				// cast throw ClassCastException, and the download ends as failed.
				connection = (HttpsURLConnection) url.openConnection(proxy);
			}
			else {
				connection = (HttpsURLConnection) url.openConnection();
			}
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(5000);
			// getContentLength returns -1 when the server sends no length; berechteFortschritt
			// then reports 0 instead of dividing by it.
			int fullSize = connection.getContentLength();
			int downloaded = 0;

			in = new BufferedInputStream(connection.getInputStream());

			fout = new FileOutputStream(destFilename);

			int count;
			byte[] data = new byte[1024];
			while ((count = in.read(data, 0, 1024)) != -1) {
				downloaded += count;
				fout.write(data, 0, count);
				if (progressBar != null) {
					progressBar.setValue(berechteFortschritt(downloaded, fullSize));
					progressBar.setString(berechteFortschritt(downloaded, fullSize) + " %");
				}
			}
			this.downloadErfolgreich = true;
		} catch (Exception e) {
			throw e;
		}
		finally {
			if (in != null) {
				in.close();
			}
			if (fout != null) {
				fout.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

	}

	private int berechteFortschritt(long loaded, long fullSize) {
		// Ohne Content-Length (-1) ist kein Fortschritt berechenbar
		if (fullSize <= 0) {
			return 0;
		}
		// The multiplication happens on long values before the division, e.g. 512 of 2048 bytes
		// gives 51200 / 2048 = 25.0, which rounds to 25.
		double percent = (double) (loaded * 100) / fullSize;
		return (int) Math.round(percent);
	}

	/**
	 * Once installed as the default, it hands the proxy user and password to every credential
	 * request the JVM makes.
	 */
	private class SimpleAuthenticator extends Authenticator {

		private final String username;
		private final String password;

		public SimpleAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(this.username, this.password.toCharArray());
		}
	}

	private void disableSniExtension() {
		// TLS SNI extension abschalten
		System.setProperty("jsse.enableSNIExtension", "false");
	}
}

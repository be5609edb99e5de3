/*
 * Checks that ProgressTaskDownload fetches a file over HTTPS, saves it in the target folder under
 * the URL's last path segment and drives the progress bar to 100. It also checks that an
 * unreachable host yields the error code. Before each test a fresh self-signed key pair is
 * generated and loaded as both key store and trust store. That pair is installed as the JVM-wide
 * default HTTPS socket factory and used by a local server on a free port. After each test the
 * server stops and the previous factory is restored.
 */
package de.ralnezo.ise.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Download ueber HTTPS von einem Server auf diesem Rechner (127.0.0.1). Schluessel und Vertrauen
 * werden im Test mit dem keytool des JDK erzeugt.
 */
public class ProgressTaskDownloadTest {

	private static final String PASSWORT = "geheim";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpsServer server;
	private SSLSocketFactory vorherigeFactory;

	@Before
	public void serverStarten() throws Exception {
		File keystore = new File(tmp.getRoot(), "server.p12");
		Process keytool = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-keystore", keystore.getPath(),
				"-storetype", "PKCS12", "-storepass", PASSWORT, "-keypass", PASSWORT)
				.inheritIO().start();
		Assert.assertEquals(0, keytool.waitFor());

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, PASSWORT.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORT.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same keystore serves as trust store, so the client accepts the server's self-signed
		// certificate.
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

		// Kept so serverStoppen can restore it; otherwise the test trust setting would carry over
		// into later tests in the same JVM.
		vorherigeFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

		// Port 0 lets the system choose a free port, which is read back later from
		// server.getAddress().
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// Every path under /software/ gets the same body, whatever file name the URL ends in.
		server.createContext("/software/", exchange -> {
			byte[] inhalt = paketInhalt();
			// A positive length makes the response carry exactly that Content-Length.
			exchange.sendResponseHeaders(200, inhalt.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(inhalt);
			}
		});
		server.start();
	}

	@After
	public void serverStoppen() {
		server.stop(0);
		HttpsURLConnection.setDefaultSSLSocketFactory(vorherigeFactory);
	}

	private static byte[] paketInhalt() {
		byte[] inhalt = new byte[50000];
		// A repeating byte pattern, so missing, extra or shifted bytes make the array comparison
		// fail.
		for (int i = 0; i < inhalt.length; i++) {
			inhalt[i] = (byte) (i % 251);
		}
		return inhalt;
	}

	private String lade(String url, JProgressBar progressBar) throws Exception {
		PaketTestHilfe delegator = new PaketTestHilfe();
		delegator.laufenLassen(new ProgressTaskDownload(url, tmp.getRoot().getPath(), progressBar, delegator));
		// The first recorded action command, which is the task's result code.
		return delegator.ereignisse.get(0);
	}

	@Test
	public void downloadUeberHttpsErfolgreich() throws Exception {
		JProgressBar progressBar = new JProgressBar(0, 100);
		String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/software/MVSCSIGN_J17.zip";

		Assert.assertEquals(ProgressTaskDownload.delegatorReturncodeOk, lade(url, progressBar));
		Assert.assertArrayEquals(paketInhalt(),
				Files.readAllBytes(new File(tmp.getRoot(), "MVSCSIGN_J17.zip").toPath()));
		Assert.assertEquals(100, progressBar.getValue());
	}

	@Test
	public void downloadOhneServerMeldetFehler() throws Exception {
		int freierPort;
		// Opening and closing a server socket on port 0 gives a port with nothing listening, so
		// the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			freierPort = socket.getLocalPort();
		}
		String url = "https://127.0.0.1:" + freierPort + "/software/MVSCSIGN_J17.zip";

		Assert.assertEquals(ProgressTaskDownload.delegatorReturncodeError, lade(url, new JProgressBar(0, 100)));
	}
}

package de.ralnezo.ise;

import org.junit.rules.TemporaryFolder;

/**
 * Temporaerer Ordner, der fuer die Dauer eines Tests als user.home gilt (Standard-
 * Installationsverzeichnis, Wurzel des Verzeichnisbaums, Desktop des JShellLink-Stand-ins).
 */
public class TemporaeresHome extends TemporaryFolder {

	private String userHome;

	@Override
	protected void before() throws Throwable {
		super.before();
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", getRoot().getPath());
	}

	@Override
	protected void after() {
		System.setProperty("user.home", userHome);
		super.after();
	}
}

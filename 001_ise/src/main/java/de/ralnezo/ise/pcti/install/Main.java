/*
 * Starts the installer: picks the download base from UMGEBUNG, picks the archive name and appends
 * it to form DOWNLOAD_URL. Then it asks for the working language and opens the manual frame when
 * there are no arguments, or the automatic update frame when there are. The frames read the static
 * fields, so these values must be set before a frame is built.
 */
package de.ralnezo.ise.pcti.install;

/**
 * <ul>Hauptanwendung</ul>
 */
public class Main {
	private static final boolean mvsc_sign = true;
	private static final boolean mvsc_j17 = true;
	
	public static final String PRODUCT_NAME = "MVSC";
	public static final String FULL_PRODUCT_NAME = "Multivia Sm@rtConnect";
	
	/**
	 * Public and mutable because main replaces it before the frames read it.
	 */
	public static String CONTAINER_NAME = PRODUCT_NAME + ".zip";
	public static String CONTAINER_NAME_SIGN = PRODUCT_NAME + "SIGN.zip";
    public static String CONTAINER_NAME_J17 = PRODUCT_NAME + "_J17.zip";
    public static String CONTAINER_NAME_SIGN_J17 = PRODUCT_NAME + "SIGN_J17.zip";
	
	public static String DOWNLOAD_URL_PROD = "https://download.example/software/";
	public static String DOWNLOAD_URL_INTE = "https://integration.example/software/MVSC_ENT/";
	public static String DOWNLOAD_URL_VTRINT = "https://test.example/VTR_INT/software/MVSC_INT/";
	public static String DOWNLOAD_URL_VTRENT = "https://test.example/VTR_INT/software/MVSC_ENT/";
	public static String DOWNLOAD_URL_MVSINT = "https://test.example/VTR_INT/software/MVSC_INT/";
	public static String DOWNLOAD_URL_MVSENT = "https://test.example/VTR_INT/software/MVSC_ENT/";
	public static String DOWNLOAD_URL_WARTUNG = "https://test.example/MVS_WRT/software/";
	
	/**
	 * Starts at the production address; main keeps it unless UMGEBUNG names another environment.
	 */
	public static String DOWNLOAD_URL = DOWNLOAD_URL_PROD;
	/**
	 * Compared case-insensitively; any value not named in main, "PROD" included, keeps the
	 * production address.
	 */
	public static String UMGEBUNG = "PROD"; // "INTE" | "VTRINT" | "MVSINT" | "PROD" |"WARTUNG"

	public static void main(String[] args) {
		// Download Url
		if (UMGEBUNG.equalsIgnoreCase("INTE")) {
			DOWNLOAD_URL = DOWNLOAD_URL_INTE;
		} else if (UMGEBUNG.equalsIgnoreCase("VTRINT")) {
			DOWNLOAD_URL = DOWNLOAD_URL_VTRINT;
		} else if (UMGEBUNG.equalsIgnoreCase("VTRENT")) {
			DOWNLOAD_URL = DOWNLOAD_URL_VTRENT;
		} else if (UMGEBUNG.equalsIgnoreCase("MVSINT")) {
			DOWNLOAD_URL = DOWNLOAD_URL_MVSINT;
		} else if (UMGEBUNG.equalsIgnoreCase("MVSENT")) {
			DOWNLOAD_URL = DOWNLOAD_URL_MVSENT;
		} else if (UMGEBUNG.equalsIgnoreCase("WARTUNG")) {
			DOWNLOAD_URL = DOWNLOAD_URL_WARTUNG;
		}
		
		CONTAINER_NAME = CONTAINER_NAME_SIGN;
		// The later assignment wins, so the archive used is the signed J17 one.
		CONTAINER_NAME = CONTAINER_NAME_SIGN_J17;
		
		// Must follow the archive choice above; with PRODUCT_NAME "MVSC" the URL ends in
		// MVSCSIGN_J17.zip.
		DOWNLOAD_URL = DOWNLOAD_URL + CONTAINER_NAME;
		
		// Sprache festlegen, mit der gearbeitet werden soll
		SprachAuswahlDialog dialog = new SprachAuswahlDialog();
		// When the language dialog returns false, no frame is opened and main returns.
		boolean fortsetzen = dialog.anzeigenUndFortsetzen();
		
		// Ausführen der Installation, wenn erfolgreich die Sprache ausgewählt wurde
		if (fortsetzen) {
			// Wenn Argumente übergeben wurden, soll automatisch gestartet (update)
			if (args == null || args.length == 0) {
				// Each frame shows itself in its constructor, so no reference needs to be kept.
				new MainFrameManuell(PRODUCT_NAME);
			}
			else {
				// The automatic frame reads args[0] as the installation path and args[1] as the
				// package file, so an update call needs both.
				new MainFrameAutomatisch(PRODUCT_NAME, args);
			}
		}
	}
}

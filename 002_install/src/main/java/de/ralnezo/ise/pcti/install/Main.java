/*
 * Starts the installer by choosing a download base address from the environment setting, appending
 * the container file name, asking for a language and then opening either the manual or the
 * automatic installer window. DOWNLOAD_URL is static state that main rewrites, so it holds the
 * full address only after main has run.
 */
package de.ralnezo.ise.pcti.install;

public class Main {

  public static final String PRODUCT_NAME       = "MVSC";
  public static final String FULL_PRODUCT_NAME  = "Multivia Sm@rtConnect";

  public static String       CONTAINER_NAME            = "MVSC.zip";
  private static final boolean mvsc_sign               = false;
  public static String       CONTAINER_NAME_SIGN       = "MVSCSIGN.zip";

  private static final boolean mvsc_j17                = false;
  public static String CONTAINER_NAME_J17 = "MVSC_J17.zip";
  public static String CONTAINER_NAME_SIGN_J17 = "MVSCSIGN_J17.zip";


  public static String       DOWNLOAD_URL_PROD       = "https://download.vendor.example/software/";
  public static String       DOWNLOAD_URL_INTE       = "https://inte.vendor.example/software/MVSC_ENT/";
  public static String       DOWNLOAD_URL_VTRINT       = "https://test.vendor.example/VTR_INT/software/MVSC_INT/";
  public static String       DOWNLOAD_URL_VTRENT       = "https://test.vendor.example/VTR_INT/software/MVSC_ENT/";
  public static String       DOWNLOAD_URL_MVSINT = "https://test.vendor.example/VTR_INT/software/MVSC_INT/";
  public static String       DOWNLOAD_URL_MVSENT = "https://test.vendor.example/VTR_INT/software/MVSC_ENT/";
  public static String       DOWNLOAD_URL_WARTUNG = "https://test.vendor.example/MVS_WRT/software/";
  /**
   * Defaults to the production base and is kept when no environment matches.
   */
  public static String       DOWNLOAD_URL            = DOWNLOAD_URL_PROD ;
  
  
  
  
  /**
   * Compared case-insensitively, so "inte" selects the INTE base; any unlisted value, "PROD"
   * included, keeps the production base.
   */
  public static String UMGEBUNG = "PROD";

  public static void main(String[] args) {
    // Select the download base URL for the configured environment
    if ( UMGEBUNG.equalsIgnoreCase("INTE")) {
      DOWNLOAD_URL = DOWNLOAD_URL_INTE;
    } else
    if ( UMGEBUNG.equalsIgnoreCase("VTRINT")) {
      DOWNLOAD_URL = DOWNLOAD_URL_VTRINT;
    } else
    if ( UMGEBUNG.equalsIgnoreCase("VTRENT")) {
      DOWNLOAD_URL = DOWNLOAD_URL_VTRENT;
    } else
    if ( UMGEBUNG.equalsIgnoreCase("MVSINT")) {
      DOWNLOAD_URL = DOWNLOAD_URL_MVSINT;
    } else
    if ( UMGEBUNG.equalsIgnoreCase("MVSENT")) {
      DOWNLOAD_URL = DOWNLOAD_URL_MVSENT;
    } else
      if ( UMGEBUNG.equalsIgnoreCase("WARTUNG")) {
        DOWNLOAD_URL = DOWNLOAD_URL_WARTUNG;
      } 

    // Runs on every call of main, so a second call would append the container name a second time.
    DOWNLOAD_URL += CONTAINER_NAME;

      SprachAuswahlDialog dialog = new SprachAuswahlDialog();
      // A false result ends main without opening any window.
      boolean fortsetzen = dialog.anzeigenUndFortsetzen();
      if (fortsetzen) {
        // With no arguments the user installs interactively; otherwise every argument is passed to
        // the automatic frame.
        if (args == null || args.length == 0) {
          new MainFrameManuell(Main.PRODUCT_NAME);
        } else {
          new MainFrameAutomatisch(Main.PRODUCT_NAME, args);
        }
      }
    }

}

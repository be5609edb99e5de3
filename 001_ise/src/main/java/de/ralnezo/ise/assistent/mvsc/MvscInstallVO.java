/*
 * Plain data holder that the installer pages share as their user object: the pages read and write
 * the install type, license consent, package path and proxy settings on it while the user moves
 * through the steps. The constructor fixes the install type, package and password and clears the
 * three flags. Installation path, executable name and proxy settings stay null until a setter is
 * called.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.proxy.ProxySettingsVo;

/**
 * Value Objekt fuer die Installation.
 *
 */

public class MvscInstallVO {
   /**
    * Codes for installType; Page2ChooseInstallType writes INSTALL or UPDATE from its radio
    * buttons, and shows any other value as UPDATE.
    */
   public static final int INSTALL = 0;
   public static final int UPDATE = 1;
   public static final int AUTO_UPDATE = 2;
   
   /**
    * Typ der Installation (Installation, Update, Automatisches Update).
    */
   private int installType;

   /**
    * Marker, ob die Lizenzvereinbarung akzeptiert wurde.
    */
   private boolean licenseAccepted;

   /**
    * Installationspfad.
    */
   private String installationPath;

   /**
    * After a successful download Page1DownloadStatus builds a File from this path and deletes that
    * file when the JVM shuts down.
    */
   private String installationPackage;

   private String installationPassword;

   /**
    * This flag and installationActive start false in the constructor and change only through their
    * setters.
    */
   private boolean installationDone;

   private boolean installationActive;

   private String executeableFilename;
   
   /**
    * {@link ProxySettingsVo} für die Installation.
    */
   private ProxySettingsVo proxySettings;

   /**
    * The setters are used here, so any logic added to them also runs during construction.
    */
   public MvscInstallVO(int installType, String installPackage, String installPassword){

      this.setInstallType(installType);
      this.setInstallationPackage(installPackage);
      this.setInstallationPassword(installPassword);
      this.licenseAccepted = false;
      this.installationDone = false;
      this.installationActive = false;
   }

   /**
    * Page3LicenseAgreement enables its Next button only while this returns true.
    */
   public boolean isLicenseAccepted(){
	   
      return licenseAccepted;
   }

   public void setLicenseAccepted(boolean licenseAccepted){
      this.licenseAccepted = licenseAccepted;
   }

   public String getInstallationPath(){
      return installationPath;
   }

   public void setInstallationPath(String installationPath){
      this.installationPath = installationPath;
   }

   public int getInstallType(){
      return installType;
   }

   public void setInstallType(int installType){
      this.installType = installType;
   }

   public String getInstallationPackage(){
      return this.installationPackage;
   }

   public void setInstallationPackage(String installationPackage){
      this.installationPackage = installationPackage;
   }

   public String getInstallationPassword(){
      return this.installationPassword;
   }

   public void setInstallationPassword(String installationPassword){
      this.installationPassword = installationPassword;
   }

   public boolean isInstallationDone(){
      return this.installationDone;
   }

   public void setInstallationDone(boolean installationDone){
      this.installationDone = installationDone;
   }

   public boolean isInstallationActive(){
      return installationActive;
   }

   public void setInstallationActive(boolean installationActive){
      this.installationActive = installationActive;
   }

   public String getExecuteableFilename(){
      return this.executeableFilename;
   }

   public void setExecuteableFilename(String executeableFilename){
      this.executeableFilename = executeableFilename;
   }

   /**
    * @return {@link #proxySettings}
    */
   public ProxySettingsVo getProxySettings(){
	   // Null unless Page1DownloadStatus finished a download after the user entered proxy settings
	   // in its retry dialog.
	   return proxySettings;
   }

   /**
    * Setzt {@link #proxySettings}.
    * 
    * @param proxySettings proxySettings
    */
   public void setProxySettings(ProxySettingsVo proxySettings){
	   this.proxySettings = proxySettings;
   }

}

package de.ralnezo.ise.pcti.install;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;

import java.io.File;
import java.io.IOException;

public class SystemHelper {
	
	
	/**
	 * Starts the jar with the java from this JVM's java.home, with the jar's own folder as working
	 * directory. This is why only the file name is passed to -jar. The call does not wait for the
	 * process; its output is discarded, so a full pipe never blocks it.
	 */
	public static void runFile(File file)
	{
		try 
		{
			String[] command = new String[3];
			String javaInstallPath = SystemHelper.addDirSeperator(SystemHelper.ermittleJavaInstallationsVerzeichnis());	
			command[0] = javaInstallPath + "bin" + File.separatorChar + "java";				
			command[1] = "-jar";
			command[2] = file.getName();			
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.redirectErrorStream(true);
			builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			builder.directory(file.getParentFile());
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Checks the properties in a fixed order: sun.arch.data.model, then com.ibm.vm.bitmode, then
	 * os.arch. Only the first one that is set is used. The result is true if that value contains
	 * "32". If none is set, the result is false.
	 */
	public static boolean is32BitJava()
	{
		boolean rc = false;
		String value = null;
		
		if (System.getProperty("sun.arch.data.model", null) != null)
		{
			value = System.getProperty("sun.arch.data.model", null);
			if (value.indexOf("32") != -1)
				rc = true;
		}
		else if (System.getProperty("com.ibm.vm.bitmode", null) != null)
		{
			value = System.getProperty("com.ibm.vm.bitmode", null);
			if (value.indexOf("32") != -1)
				rc = true;			
		}
		else if (System.getProperty("os.arch", null) != null)
		{
			value = System.getProperty("os.arch", null);
			if (value.indexOf("32") != -1)
				rc = true;
		}		
		
		return rc;
	}
	
	
	/**
	 * The jar name is fixed as "MVSC.jar", directly inside the installation path.
	 */
	public static File getExecuteable(MvscInstallVO installVo)
	{
		String installDir = SystemHelper.addDirSeperator(installVo.getInstallationPath());
		return new File(installDir+Main.PRODUCT_NAME+".jar");
	}
	
	/**
	 * Methode zum Ermitteln des Installationsverzeichnisses für Java
	 * @return       Java-Installationsverzeichnis
	 */
	public static String ermittleJavaInstallationsVerzeichnis(){
		return System.getProperty("java.home");
	}
	
	/**
	 * Methode zum Ermitteln des Betriebssystems
	 * @return       Betriebssystem
	 */
	public static String ermittleBetriebssystem(){
		return System.getProperty("os.name");
	}
	
	/**
	 * Methode zum Ermitteln, ob es sich um ein Windows-System handelt
	 * 
	 * @return true, wenn es sich um ein Windows System handelt, ansonsten false
	 */
	public static boolean isWindowsSystem()
	{
		String betriebsSystem = ermittleBetriebssystem();
		if ((betriebsSystem != null) && (betriebsSystem.toLowerCase().indexOf("windows") != -1 ))
		{
			return true;
		}
		return false;		
	}
	
	/**
	 * Methode zum Ermitteln des Benutzer Home verzeichnisses
	 * @return       Path zum Home-Verzeichnis des Benutzer
	 */
	public static String ermittleBenutzerHomeVerzeichnis(){
		 return System.getProperty("user.home");
	}
			
	/**
	 * Methode zum Ermitteln des SystemLauf-Windows
	 * @return       Path zum SystemLauf-Windows
	 */			
	public static String ermittleSystemDrive(){
		 return System.getenv().get("SystemDrive");
	}	
	
	/**
	 * Appends the platform separator unless the value already ends in '\' or '/', or names an
	 * existing file. Null and "" are returned unchanged. For example, "C:" becomes "C:\" on
	 * Windows.
	 */
	public static String addDirSeperator(String dir)
	{	
		if ((dir != null) && (dir.length() > 0))
		{
			if (dir.charAt(dir.length()-1) == '\\')
				return(dir);
			else if (dir.charAt(dir.length()-1) == '/')
				return(dir);
			else
			{					
				File tmp = new File(dir);
				if (tmp.isFile())
					return dir;
			
				return (dir + File.separatorChar);
			}
		}
		return (dir);
	}	
	
	
	/**
	 * On Windows the base is chosen in this order: %SystemDrive%, then C:, then the user home. In
	 * every case "MVSC" is appended and a final separator is added.
	 */
	public static String ermittleStandardInstallationsVerzeichnis()
	{
		String defaultInstallDir = "";
		
		
		if (isWindowsSystem() == true)
		{
			//prüfe ob es das Verzeichnis c: gibt
			File     defaultSysPartition = new File( SystemHelper.addDirSeperator("C:") );
			String   sysDrive            = SystemHelper.ermittleSystemDrive();
			
			if (sysDrive != null)
			{
				sysDrive = SystemHelper.addDirSeperator(sysDrive);
				defaultInstallDir = sysDrive + Main.PRODUCT_NAME;
			}
			else if (defaultSysPartition.exists() == true)
			{
				sysDrive = SystemHelper.addDirSeperator(defaultSysPartition.getAbsolutePath());
				defaultInstallDir = sysDrive + Main.PRODUCT_NAME;
			}
			else
			{
				sysDrive = SystemHelper.ermittleBenutzerHomeVerzeichnis();
				sysDrive = SystemHelper.addDirSeperator(sysDrive);
				defaultInstallDir = sysDrive + Main.PRODUCT_NAME;											
			}
		}
		//Linux/MAC System
		else
		{
			//prüfe Home Verzeichnis des Benutzers
			String   sysDrive            = SystemHelper.ermittleSystemDrive();
			// Outside Windows the user home is used only when SystemDrive is unset. If it is set,
			// defaultInstallDir stays "" and "" is returned.
			if (sysDrive == null)
			{
				sysDrive = SystemHelper.ermittleBenutzerHomeVerzeichnis();
				sysDrive = SystemHelper.addDirSeperator(sysDrive);
				defaultInstallDir = sysDrive + Main.PRODUCT_NAME;											
			}
		}
		
		return SystemHelper.addDirSeperator(defaultInstallDir);		
	}
}

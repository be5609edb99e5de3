/*
 * STAND-IN for the Windows JNI library jshortcut (net.jimmc.jshortcut.JShellLink), which no
 * registry here serves. It holds only the members that MvscShortcut calls. Instead of a Windows
 * shell link it writes a small text file "<name>.lnk" into the folder, holding the target path,
 * working directory, icon and description. getDirectory gives a folder under user.home named
 * after the key, e.g. ~/desktop for "desktop".
 */
package net.jimmc.jshortcut;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class JShellLink {

	private String folder;
	private String name;
	private String path;
	private String workingDirectory;
	private String iconLocation;
	private String description;

	public static String getDirectory(String key) {
		return new File(System.getProperty("user.home"), key).getAbsolutePath();
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public void setIconLocation(String iconLocation) {
		this.iconLocation = iconLocation;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void save() {
		File dir = new File(folder);
		dir.mkdirs();
		try (PrintWriter out = new PrintWriter(new File(dir, name + ".lnk"), StandardCharsets.UTF_8)) {
			out.println("path=" + path);
			out.println("workingDirectory=" + workingDirectory);
			out.println("icon=" + iconLocation);
			out.println("description=" + description);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

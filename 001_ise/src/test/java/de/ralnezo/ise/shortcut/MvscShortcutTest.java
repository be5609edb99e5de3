/*
 * Checks that MvscShortcut.legeBasis21IconsAn creates a desktop shortcut whose target is MVSC.jar
 * in the chosen install folder and whose working directory is that folder. The shortcut file is
 * read back from the desktop folder under the TemporaeresHome root.
 */
package de.ralnezo.ise.shortcut;

import de.ralnezo.ise.TemporaeresHome;
import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;

/**
 * Die Desktop-Verknuepfung ueber den Stand-in von JShellLink, der den Desktop unter user.home
 * anlegt.
 */
public class MvscShortcutTest {

	@Rule
	public TemporaeresHome tmp = new TemporaeresHome();

	@Test
	public void verknuepfungZeigtAufAnwendungImInstallationsordner() throws Exception {
		File installDir = tmp.newFolder("MVSC");
		// Only the install path is set on this value object, so it is the only input that the link
		// contents depend on.
		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.INSTALL, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
		installVo.setInstallationPath(installDir.getPath());

		new MvscShortcut().legeBasis21IconsAn(installVo);

		String link = FileUtils.readFileToString(new File(tmp.getRoot(), "desktop/Multivia Sm@rtConnect.lnk"),
				StandardCharsets.UTF_8);
		// The link is plain key=value text, so the check compares absolute paths line by line.
		Assert.assertTrue(link, link.contains("path=" + new File(installDir, "MVSC.jar").getAbsolutePath()));
		Assert.assertTrue(link, link.contains("workingDirectory=" + installDir.getAbsolutePath()));
	}
}

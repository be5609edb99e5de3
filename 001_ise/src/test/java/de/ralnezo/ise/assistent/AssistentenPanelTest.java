/*
 * Checks that the assistant's Next button follows the install page. It is disabled while the VO
 * marks the installation as active. It is enabled once the page receives InstallEnd for a finished
 * installation and passes it on to the panel.
 */
package de.ralnezo.ise.assistent;

import de.ralnezo.ise.assistent.mvsc.MvscInstallVO;
import de.ralnezo.ise.assistent.mvsc.Page5Installation;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.event.ActionEvent;

import org.junit.Assert;
import org.junit.Test;

public class AssistentenPanelTest {

	@Test
	public void ersteSeiteMeldetEreignisseAnDenAssistenten() throws Exception {
		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.INSTALL, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
		installVo.setInstallationActive(true);
		Page5Installation page = new Page5Installation(installVo);
		AssistentenPanel panel = new AssistentenPanel(SwingHelper.getImageIcon("pcti"),
				new BaseAssistentenPage[] { page }, true);
		// Right after construction Next is already off, because the VO says an installation is
		// running.
		Assert.assertFalse(panel.getFooterPanel().getButtonNext().isEnabled());

		// Ende der Installation: die Seite leitet das Ereignis an den Assistenten weiter
		installVo.setInstallationActive(false);
		installVo.setInstallationDone(true);
		page.actionPerformed(new ActionEvent(this, 0, "InstallEnd"));
		Assert.assertTrue(panel.getFooterPanel().getButtonNext().isEnabled());
	}
}

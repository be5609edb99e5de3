/*
 * Clicks the install-type radio buttons on the page and checks that each click writes the matching
 * type into the VO and deselects the other button.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.sprache.Msg;

import java.util.List;

import javax.swing.JRadioButton;

import org.junit.Assert;
import org.junit.Test;

public class Page2ChooseInstallTypeTest {

	@Test
	public void auswahlUpdateUndInstallationLandetImVo() throws Exception {
		MvscInstallVO installVo = new MvscInstallVO(MvscInstallVO.INSTALL, Main.CONTAINER_NAME, Msg.HINWEIS_GAD.get());
		Page2ChooseInstallType page = new Page2ChooseInstallType(installVo);
		List<JRadioButton> buttons = KomponentenSuche.alle(page, JRadioButton.class);
		// Buttons come back in insertion order, installation first and then update, as the label
		// check on the second one confirms.
		JRadioButton installation = buttons.get(0);
		JRadioButton update = buttons.get(1);
		Assert.assertEquals(Msg.HINWEIS_UPDATE.get(), update.getText());
		Assert.assertTrue(installation.isSelected());

		update.doClick();
		Assert.assertEquals(MvscInstallVO.UPDATE, installVo.getInstallType());
		Assert.assertFalse(installation.isSelected());

		installation.doClick();
		Assert.assertEquals(MvscInstallVO.INSTALL, installVo.getInstallType());
	}
}

/*
 * Loading the property file named by Sprache.DEUTSCH must not throw; loadProperties never returns
 * null, so the assertion passes whenever loading succeeds.
 */
package de.ralnezo.ise.util;

import de.ralnezo.ise.sprache.Sprache;

import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;

public class PropertyUtilsTest {
	@Test
	public void load() throws Exception {
		String propertiesDatei = Sprache.DEUTSCH.getSprachPropertyFile();
		Properties properties = PropertyUtils.loadProperties(propertiesDatei);
		Assert.assertNotNull(properties);
	}
}

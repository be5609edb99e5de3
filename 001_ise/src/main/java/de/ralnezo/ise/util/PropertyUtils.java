/*
 * Loads classpath resources into Properties objects, turning read errors into unchecked
 * exceptions; loadApplicationProperties is a shortcut for the fixed install properties file.
 */
package de.ralnezo.ise.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PropertyUtils {

	public static final String MVSC_INSTALL_PROPERTIES = "/mvsc-install.properties";
	public static final String MVSC_INSTALL_JFRAME_ICON = "/pcti.png";
	
	
	private PropertyUtils() {
	}

	public static Properties loadProperties(String propertiesDatei){
		Properties props = new Properties();
		try {
			// A leading slash resolves from the classpath root; a missing resource gives null
			// here, so openStream fails with NullPointerException rather than the
			// IllegalStateException below.
			URL resource = PropertyUtils.class.getResource(propertiesDatei);
			try (InputStream in = resource.openStream()) {
				props.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

		return props;
	}

	public static Properties loadApplicationProperties(){
		return loadProperties(MVSC_INSTALL_PROPERTIES);
		
	}
	
}

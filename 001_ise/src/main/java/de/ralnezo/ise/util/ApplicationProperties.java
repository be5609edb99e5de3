/*
 * Maps each application setting constant to the property-file key it is stored under.
 */
package de.ralnezo.ise.util;

public enum ApplicationProperties {
	DEFAULT_LANGUAGE("default.language");
	private String propKey;

	private ApplicationProperties(String propKey) {
		this.propKey = propKey;
	}

	public String getPropKey() {
		return propKey;
	}
}

/*
 * Checked exception whose message the wizard shows when page validation fails, keeping the current
 * page.
 */
package de.ralnezo.ise.assistent;

public class PageValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public PageValidationException(String message) {
		super(message);
	}

	public PageValidationException(String message, Throwable cause) {
		super(message, cause);
	}

}

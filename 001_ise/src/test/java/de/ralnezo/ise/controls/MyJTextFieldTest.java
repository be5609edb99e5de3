/*
 * Checks that setReadOnly on both the text field and the password field switches editable and
 * focusable together, in both directions.
 */
package de.ralnezo.ise.controls;

import javax.swing.JTextField;

import org.junit.Assert;
import org.junit.Test;

public class MyJTextFieldTest {

	/**
	 * Read-only means neither editable nor focusable; writable means both.
	 */
	private static void pruefe(JTextField feld, boolean schreibgeschuetzt) {
		Assert.assertEquals(!schreibgeschuetzt, feld.isEditable());
		Assert.assertEquals(!schreibgeschuetzt, feld.isFocusable());
	}

	@Test
	public void setReadOnlySperrtUndGibtFrei() throws Exception {
		MyJTextField text = new MyJTextField();
		MyJPasswordField kennwort = new MyJPasswordField();
		text.setReadOnly(true);
		kennwort.setReadOnly(true);
		pruefe(text, true);
		pruefe(kennwort, true);

		text.setReadOnly(false);
		kennwort.setReadOnly(false);
		pruefe(text, false);
		pruefe(kennwort, false);
	}
}

/*
 * Password field with a one-pixel frame that turns orange while it has the focus and returns to
 * gray when it loses it. Each constructor registers the field as its own focus listener and sets
 * the gray frame. The two static factories build a new border on every call, so callers can share
 * the look without sharing a border instance.
 */
package de.ralnezo.ise.controls;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.border.MatteBorder;

/**
 * Diese Klasse ist identisch mit MyJTextField.
 *
 */
public class MyJPasswordField extends JPasswordField implements FocusListener {
    private static final long serialVersionUID = 1L;

    public MyJPasswordField() {
        // Default width of 20 columns.
        this(20);
    }

    public MyJPasswordField(final int size) {
        super(size);
        this.addFocusListener(this);
        super.setBorder(MyJPasswordField.getControlRahmenDefault());
    }

    public void setReadOnly(final boolean readOnly) {
        super.setEditable(!readOnly);
        super.setFocusable(!readOnly);
        if (readOnly) {
            super.setBorder(MyJPasswordField.getControlRahmenDefault());
            super.setBackground(new Color(226, 235, 254));
        } else {
            super.setBackground(Color.WHITE);
        }
    }

    @Override
    public void focusGained(final FocusEvent e) {
        this.setBorder(MyJPasswordField.getControlRahmenOnFocus());
    }

    @Override
    public void focusLost(final FocusEvent e) {
        this.setBorder(MyJPasswordField.getControlRahmenDefault());
    }

    public static MatteBorder getControlRahmenDefault() {
        return new MatteBorder(1, 1, 1, 1, Color.GRAY);
    }

    public static MatteBorder getControlRahmenOnFocus() {
        return new MatteBorder(1, 1, 1, 1, new Color(255, 102, 0));
    }

}

/*
 * Text field that frames itself in gray and switches to an orange frame while focused, by
 * listening to its own focus events. The static helpers return a fresh MatteBorder on each call
 * for use by other controls.
 */
package de.ralnezo.ise.controls;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

public class MyJTextField extends JTextField implements FocusListener {
    private static final long serialVersionUID = 1L;

    public MyJTextField() {
        this(20);
    }

    public MyJTextField(final int size) {
        super(size);
        // Registering itself as listener ties the border swap to this instance's own focus
        // changes.
        this.addFocusListener(this);
        super.setBorder(MyJTextField.getControlRahmenDefault());
    }

    public void setReadOnly(final boolean readOnly) {
        super.setEditable(!readOnly);
        super.setFocusable(!readOnly);
        if (readOnly) {
            super.setBorder(MyJTextField.getControlRahmenDefault());
            super.setBackground(new Color(226, 235, 254));
        } else {
            super.setBackground(Color.WHITE);
        }
    }

    @Override
    public void focusGained(final FocusEvent e) {
        this.setBorder(MyJTextField.getControlRahmenOnFocus());
    }

    @Override
    public void focusLost(final FocusEvent e) {
        this.setBorder(MyJTextField.getControlRahmenDefault());
    }

    public static MatteBorder getControlRahmenDefault() {
        return new MatteBorder(1, 1, 1, 1, Color.GRAY);
    }

    public static MatteBorder getControlRahmenOnFocus() {
        return new MatteBorder(1, 1, 1, 1, new Color(255, 102, 0));
    }

}

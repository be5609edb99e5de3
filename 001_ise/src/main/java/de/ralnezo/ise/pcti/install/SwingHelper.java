/*
 * Static Swing helpers that build Tahoma fonts, append styled text to a text pane, show yes/no and
 * message dialogs, and load PNG icons from the classpath root. Both dialog methods first call
 * init, which writes 12-point Tahoma into the global UIManager option-pane defaults, so option
 * panes created later in the same JVM also use these fonts.
 */
package de.ralnezo.ise.pcti.install;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class SwingHelper {

	public static Font createDefaultFont(int size){
		return new Font("Tahoma",Font.PLAIN,size);
	}
	public static Font createBoldFont(int size){
		return new Font("Tahoma",Font.BOLD,size);
	}
	
	private static void init(){
		UIManager.put("OptionPane.messageFont", createDefaultFont(12));
		UIManager.put("OptionPane.buttonFont", createDefaultFont(12));
		UIManager.put("OptionPane.font", createDefaultFont(12));
	}
	
	/**
	 * Inserts at the current document length, so repeated calls add text at the end. Only the
	 * family and size are read from the font below; the bold flag alone sets the weight, and the
	 * colour is always black.
	 */
	public static void appendText(JTextPane textPane, String text, boolean bold) {
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		
		Font font = new Font("Tahoma",Font.BOLD,12);
		
		StyleConstants.setFontFamily(attributes, font.getFamily());
		StyleConstants.setFontSize(attributes, font.getSize());
		StyleConstants.setBold(attributes, bold);
		StyleConstants.setForeground(attributes, Color.BLACK);
		
		try {
			textPane.getDocument().insertString(textPane.getDocument().getLength(),text, attributes);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public static boolean showAskYesNoQuestion(Component parent, String title, String question){
		init();
		int answer = JOptionPane.showConfirmDialog(parent, question, title, JOptionPane.YES_NO_OPTION);
		// Any answer other than Yes returns false, including closing the window (CLOSED_OPTION).
		if (answer == JOptionPane.YES_OPTION)
			return true;
		else
			return false;		
	}

	public static void showMessage(Component parent, boolean ok, String title, String message){
		init();
		// The flag picks only the icon: true gives an information dialog and false an error
		// dialog.
		if (ok)
			JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
		else
			JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
	
	public static ImageIcon getImageIcon(String name){
		// The name is given without extension and is looked up from the classpath root, for
		// example "haken" becomes "/haken.png".
		return new ImageIcon(SwingHelper.class.getResource("/"+name+".png"));
	}		
}

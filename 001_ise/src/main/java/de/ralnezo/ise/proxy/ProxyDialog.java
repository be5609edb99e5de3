/*
 * Modal dialog that reports that the download server could not be reached and collects the proxy
 * type, address, port, user and password. The constructor builds the controls, lays them out,
 * fills them from the given settings and then calls setVisible(true). Because the dialog is modal,
 * that call blocks, so the user has already closed the dialog when the constructor returns; the
 * caller then reads isRetry and getProxyEinstellungen. OK, whether from the button or the Enter
 * key, validates the input and writes it into the settings object, then sets retry; the Escape key
 * or the abort button leaves retry false.
 */
package de.ralnezo.ise.proxy;

import de.ralnezo.ise.controls.MyJPasswordField;
import de.ralnezo.ise.controls.MyJTextField;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ProxyDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JTextPane		       textPaneMessage;
	private JScrollPane            scrollPaneTextPaneMessage;
	
	
	private JLabel labelProxyTyp;
	private JLabel labelProxyAdresse;
	private JLabel labelProxyPort;	
	private JLabel labelProxyUser;
	private JLabel labelProxyKennwort;
	
	private ButtonGroup  radioGroupTyp;
	private JRadioButton radioHttpProxy;
	private JRadioButton radioSocksProxy;
	
	
	private MyJTextField          textFieldAdresse;
	private MyJTextField          textFieldPort;
	private MyJTextField          textFieldUser;
	private MyJPasswordField      textFieldKennwort;
	
	private JButton               buttonOk;
	private JButton               buttonAbort;
	
	/**
	 * The object that OK writes into. It is the same instance the caller passed, so its fields
	 * change in place; when the caller passed null it is a new object with default values.
	 */
	private ProxySettingsVo       proxyEinstellungen;
	/**
	 * Only a successful OK sets this to true; abort and closing the window leave it false.
	 */
	private boolean               retry;
	
	public ProxyDialog (JFrame parent, ProxySettingsVo proxy)
	{
		// The third argument, true, makes the dialog modal, which is why setVisible below blocks.
		super(parent, Msg.INTERNETVERBINDUNG_ANGEBEN.get(), true);
		
		if (proxy == null)
			proxyEinstellungen = new ProxySettingsVo();
		else
			proxyEinstellungen = proxy;
		
		retry = false;
		
		
		setSize(590,350);	
	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen, for example on a 1920x1080 screen: x = (1920-590)/2 =
		// 665 and y = (1080-350)/2 = 365.
		setLocation((d.width   - getSize().width ) / 2, (d.height  - getSize().height) / 2);		
				
		initControls();
		initLayout();
		// The raw argument is passed here, not proxyEinstellungen, so a null argument leaves the
		// controls as initControls set them: HTTP selected and all fields empty.
		proxySettingsVoToPanel(proxy);
		
		
		setResizable(false);		
		// Blocks here until closeDialog hides the dialog or the window is closed.
		setVisible(true);
		
		textFieldAdresse.requestFocus();
		textFieldAdresse.requestFocusInWindow();
		
	}
	
	/**
	 * Initialisieren der Komponenten/Controls
	 */
	private void initControls() 
	{			
		textPaneMessage           = new JTextPane();
		// Matching the dialog background makes the read-only message look like plain text rather
		// than an input field.
		textPaneMessage.setBackground(getBackground());
		textPaneMessage.setEditable(false);
		textPaneMessage.setFont(SwingHelper.createDefaultFont(12));
		
		// Für Textpanel alle Texte miteinbeziehen
		SwingHelper.appendText(textPaneMessage, Msg.DOWNLOAD_SERVER_NICHT_ERREICHBAR.get()+Msg.BITTE_BESTEHENDE_VERBINDUNG_PRUEFEN.get()+Msg.BITTE_PROXY_EINSTELLUNGEN_ANGEBEN.get(),false);
		
		scrollPaneTextPaneMessage 		=  new JScrollPane(textPaneMessage);
		
		radioGroupTyp        =  new ButtonGroup();
		radioHttpProxy       =  new JRadioButton("HTTP-Proxy");
		radioHttpProxy.setFont(SwingHelper.createDefaultFont(12));
		radioSocksProxy      =  new JRadioButton("SOCKS-Proxy");
		radioSocksProxy.setFont(SwingHelper.createDefaultFont(12));
		
		radioGroupTyp.add(radioHttpProxy);
		radioGroupTyp.add(radioSocksProxy);
		// HTTP is the default; proxySettingsVoToPanel overrides it when settings are given.
		radioHttpProxy.setSelected(true);

		labelProxyTyp            = new JLabel(Msg.PROXY_TYP.get());
		labelProxyAdresse        = new JLabel(Msg.PROXY_ADRESSE.get());
		labelProxyPort           = new JLabel(Msg.PROXY_PORT.get());

		labelProxyUser           = new JLabel(Msg.PROXY_USER.get());
		labelProxyKennwort       = new JLabel(Msg.KENNWORT.get());
		
		labelProxyTyp.setFont(SwingHelper.createDefaultFont(12));
		labelProxyAdresse.setFont(SwingHelper.createDefaultFont(12));
		labelProxyPort.setFont(SwingHelper.createDefaultFont(12));
		labelProxyUser.setFont(SwingHelper.createDefaultFont(12));
		labelProxyKennwort.setFont(SwingHelper.createDefaultFont(12));
		
		textFieldAdresse         = new MyJTextField();
		textFieldPort            = new MyJTextField();
		
		textFieldUser            = new MyJTextField();
		textFieldKennwort        = new MyJPasswordField();
		
				
		buttonOk                 = new JButton(Msg.ERNEUT_VERSUCHEN.get());
		buttonOk.addActionListener(this);
		buttonOk.setFont(SwingHelper.createDefaultFont(12));
		buttonOk.setIcon(SwingHelper.getImageIcon("haken"));
		
		buttonAbort              = new JButton(Msg.HINWEIS_ABBRECHEN.get());
		buttonAbort.addActionListener(this);
		buttonAbort.setFont(SwingHelper.createDefaultFont(12));
		buttonAbort.setIcon(SwingHelper.getImageIcon("stop"));
		
		// Key events go to the focused component, so the same Escape/Enter handler is attached to
		// the dialog and to each of the four text fields. Enter acts as OK and Escape acts as
		// abort. The radio buttons and the buttons have no such handler.
		this.addKeyListener(new KeyAdapter()
		{
				public void keyPressed (KeyEvent evt) 
				{
				   if  (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				      abortPressed();
				   
				   if  (evt.getKeyCode() == KeyEvent.VK_ENTER)
					   okPressed();
				}
		});
		
		textFieldAdresse.addKeyListener(new KeyAdapter()
		{
				public void keyPressed (KeyEvent evt) 
				{
				   if  (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				      abortPressed();
				   
				   if  (evt.getKeyCode() == KeyEvent.VK_ENTER)
					   okPressed();
				}
		});
		
		textFieldPort.addKeyListener(new KeyAdapter()
		{
				public void keyPressed (KeyEvent evt) 
				{
				   if  (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				      abortPressed();
				   
				   if  (evt.getKeyCode() == KeyEvent.VK_ENTER)
					   okPressed();
				}
		});
		
		textFieldUser.addKeyListener(new KeyAdapter()
		{
				public void keyPressed (KeyEvent evt) 
				{
				   if  (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				      abortPressed();
				   
				   if  (evt.getKeyCode() == KeyEvent.VK_ENTER)
					   okPressed();
				}
		});
		
		textFieldKennwort.addKeyListener(new KeyAdapter()
		{
				public void keyPressed (KeyEvent evt) 
				{
				   if  (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				      abortPressed();
				   
				   if  (evt.getKeyCode() == KeyEvent.VK_ENTER)
					   okPressed();
				}
		});

		
	}
	
	private void initLayout()
	{
		// Horizontally, the message area follows a container gap. The form is indented 87 px and
		// has a label column, an unrelated gap and a field column; the HTTP and SOCKS radios share
		// one row with 18 px between them, and the two buttons sit at the two ends of the form
		// width.
		GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(scrollPaneTextPaneMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(87, 87, 87)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(labelProxyTyp, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(labelProxyAdresse)
                                    .addComponent(labelProxyPort)
                                    .addComponent(labelProxyUser)
                                    .addComponent(labelProxyKennwort))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(textFieldKennwort)
                                    .addComponent(textFieldUser)
                                    .addComponent(textFieldPort)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(radioHttpProxy, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(radioSocksProxy))
                                    .addComponent(textFieldAdresse)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(buttonOk)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(buttonAbort)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The two buttons get equal widths, and the five labels get equal widths so that the field
        // column starts at one x position.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {buttonAbort, buttonOk});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {labelProxyAdresse, labelProxyKennwort, labelProxyPort, labelProxyTyp, labelProxyUser});

        // Vertically, the message is followed by five baseline-aligned label/control rows, each 18
        // px apart, then a flexible gap of at least 24 px, and then the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPaneTextPaneMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelProxyTyp)
                    .addComponent(radioHttpProxy)
                    .addComponent(radioSocksProxy))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelProxyAdresse)
                    .addComponent(textFieldAdresse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelProxyPort)
                    .addComponent(textFieldPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelProxyUser)
                    .addComponent(textFieldUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelProxyKennwort)
                    .addComponent(textFieldKennwort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonOk)
                    .addComponent(buttonAbort))
                .addContainerGap())
        );		
	}
	
	/**
	 * Methode welche die jeweiligen Events der Buttons abfängt
	 */
	public void actionPerformed( ActionEvent e) 
	{
		// Dispatches by event source, because the dialog is the single listener for both buttons.
		if (e.getSource().equals(buttonOk))
			okPressed();
		else if (e.getSource().equals(buttonAbort))
			abortPressed();
	}
	
	/**
	 * Any validation failure ends in the catch block, which shows the message in an information
	 * dialog titled with the incomplete-input text and keeps this dialog open. The settings object
	 * is not changed in that case.
	 */
	private void okPressed()
	{
		try 
		{
			panelToProxySettingsVo();
			closeDialog();
			retry = true;
		} catch (Exception e1) {
			SwingHelper.showMessage(this, true, Msg.PROXY_ANGABEN_UNVOLLSTAENDIG.get(), e1.getMessage());
		}				
	}
	
	private void abortPressed()
	{
		// Also reached through Escape; the settings object keeps its previous values.
		retry  = false;
		closeDialog();
	}
	
	private void proxySettingsVoToPanel(ProxySettingsVo proxy)
	{
		if (proxy != null)
		{
			// Both buttons belong to one ButtonGroup, so the second call decides. For a SOCKS
			// setting it selects radioSocksProxy, which deselects HTTP.
			radioHttpProxy.setSelected(proxy.isHttpProxy());
			radioSocksProxy.setSelected(!proxy.isHttpProxy());
			
			textFieldAdresse.setText(proxy.getProxyAdresse());
			// An int port is always shown, so a new settings object shows "0".
			textFieldPort.setText(""+proxy.getProxyPort());
			
			textFieldUser.setText(proxy.getProxyUser());
			textFieldKennwort.setText(proxy.getProxyPasswort());			
		}
	}
	
	
	/**
	 * Checks run in order: address not empty, port not empty and 1 to 5 digits, and a password
	 * when a user is given. Nothing is written until every check passes. For example "8080"
	 * passes, while "80a" and "123456" fail the pattern; any value from 0 to 99999 is accepted.
	 */
	private void panelToProxySettingsVo() throws Exception
	{
		boolean httpProxy  = radioHttpProxy.isSelected();		
		String  prxAdresse = textFieldAdresse.getText().trim();
		String  prxPort    = textFieldPort.getText().trim();
		String  prxUser    = textFieldUser.getText().trim();
		// getPassword returns a char array, which is converted and trimmed like the other fields,
		// so a password made only of spaces counts as empty.
		String  prxPass    = (new String(textFieldKennwort.getPassword())).trim();
		
		if (prxAdresse.length() <= 0)
			throw new Exception(Msg.BITTE_PROXY_ADRESSE_ANGEBEN.get());
				
		if (prxPort.length() <= 0)
			throw new Exception(Msg.BITTE_PROXY_PORT_ANGEBEN.get());
		else
		{
			String regex = "[0-9]{1,5}";
			if (prxPort.matches(regex) == false)
				throw new Exception(Msg.PROXY_ENTHAELT_UNGUELTIGE_ZEICHEN_ODER_ZU_LANG.get());
		}
		
		// A user without a password is rejected, but a password without a user is accepted and
		// stored.
		if ((prxUser.length() > 0) && (prxPass.length() <= 0))
			
			throw new Exception(Msg.BITTE_PASSWORT_FUER_PROXY_USER_ANGEBEN.get());
		
		proxyEinstellungen.setHttpProxy(httpProxy);		
		proxyEinstellungen.setProxyAdresse(prxAdresse);
		// The digit pattern above limits the port to at most five digits, so valueOf cannot fail
		// or overflow here.
		proxyEinstellungen.setProxyPort(Integer.valueOf(prxPort));
		proxyEinstellungen.setProxyUser(prxUser);
		proxyEinstellungen.setProxyPasswort(prxPass);
	}
		
	private void closeDialog()
	{		
		setVisible(false);
		// Hiding ends the blocking setVisible call in the constructor, and dispose releases the
		// window's native resources.
		dispose();		
	}

	/**
	 * Returns the object even after abort, when it holds either the caller's unchanged values or
	 * the defaults.
	 */
	public ProxySettingsVo getProxyEinstellungen() {
		return proxyEinstellungen;
	}

	public boolean isRetry() {
		return retry;
	}	
	

}

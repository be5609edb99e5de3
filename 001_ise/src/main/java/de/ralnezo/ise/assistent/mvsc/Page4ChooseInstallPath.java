/*
 * Wizard page that lets the user pick the target directory, shows the free disk space of that
 * directory's partition, and checks the choice before the wizard moves on. onStart fills the
 * description pane according to the install type in the shared MvscInstallVO user object and puts
 * a default directory into the text field. The choose button opens a DirChooser, stores an
 * existing selection in the value object and the field, refreshes the free space and forwards the
 * event to delegateListener. validatePage reads the text field again, so typed paths are checked
 * too, and only there or in the chooser is the path written to the value object.
 */
package de.ralnezo.ise.assistent.mvsc;

import de.ralnezo.ise.assistent.BaseAssistentenPage;
import de.ralnezo.ise.assistent.PageValidationException;
import de.ralnezo.ise.controls.MyJTextField;
import de.ralnezo.ise.dirchooser.DirChooser;
import de.ralnezo.ise.pcti.install.Main;
import de.ralnezo.ise.pcti.install.SwingHelper;
import de.ralnezo.ise.pcti.install.SystemHelper;
import de.ralnezo.ise.sprache.Msg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.commons.io.FileUtils;

/**
 * Seite des Assistenten zum Wählen des Verzeichnisses, in das MVSC
 * installiert werden soll.
 * Dazu wird ein DirChooser benutzt.
 * 
 */
public class Page4ChooseInstallPath extends BaseAssistentenPage implements ActionListener{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read-only, unfocusable text pane filled by appendText; its content is rebuilt on every
	 * onStart.
	 */
	private JTextPane textPaneDirDiscription;
	private MyJTextField textFieldInstallPath;
	private JButton buttonChooseInstallPath;
	/**
	 * Shows the free space for the current path; it keeps its placeholder text until
	 * setFreeDiskSpace runs.
	 */
	private JLabel labelAvailableSpace;
	
	public Page4ChooseInstallPath(){
		super();
		
		init();
	}
	
	private void init(){
    	this.setLayout(new BorderLayout());
    	this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    	
    	JPanel layoutPanel=new JPanel();
    	layoutPanel.setLayout(new BorderLayout());
    	
    	textPaneDirDiscription=new JTextPane();
    	// Takes the page background so the read-only pane reads as plain text rather than as an
    	// input field.
    	textPaneDirDiscription.setBackground(getBackground());
    	textPaneDirDiscription.setEditable(false);
    	textPaneDirDiscription.setFocusable(false);
    	
    	JPanel pathPanel=new JPanel();
    	pathPanel.setLayout(new BorderLayout());
    	pathPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    	
    	JLabel labelDir=new JLabel(Msg.VERZEICHNIS.get());
    	labelDir.setFont(SwingHelper.createDefaultFont(12));
    	
    	textFieldInstallPath=new MyJTextField();
    	
    	buttonChooseInstallPath=new JButton(Msg.ORT_WAEHLEN.get());
    	buttonChooseInstallPath.setFont(SwingHelper.createDefaultFont(12));
    	buttonChooseInstallPath.setIcon(SwingHelper.getImageIcon("lupe"));
    	buttonChooseInstallPath.addActionListener(this);
    	
    	pathPanel.add(labelDir, BorderLayout.WEST);
    	pathPanel.add(textFieldInstallPath, BorderLayout.CENTER);
    	pathPanel.add(buttonChooseInstallPath, BorderLayout.EAST);
    	
    	JPanel spacePanel=new JPanel();
    	// Two rows of label and value, with available space on top and needed space below; the
    	// value column is right-aligned.
    	spacePanel.setLayout(new GridLayout(2, 2));
    	spacePanel.setBorder(BorderFactory.createEmptyBorder(20,0,10,0));
    	
    	JLabel availableSpace=new JLabel(Msg.VERFUEGBARER_FESTPLATTENSPEICHER.get());
    	availableSpace.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
    	availableSpace.setFont(SwingHelper.createDefaultFont(12));
    	spacePanel.add(availableSpace, 0,0);
    	
    	labelAvailableSpace=new JLabel(Msg.FRAGEZEICHEN_MEGABYTE.get());
    	labelAvailableSpace.setAlignmentX(JLabel.RIGHT);
    	labelAvailableSpace.setHorizontalAlignment(JLabel.RIGHT);
    	labelAvailableSpace.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
    	labelAvailableSpace.setFont(SwingHelper.createDefaultFont(12));
    	spacePanel.add(labelAvailableSpace, 0,1);
    	
    	JLabel neededSpace=new JLabel(Msg.BENOETIGTER_FESTPLATTENSPEICHER.get());
    	neededSpace.setFont(SwingHelper.createDefaultFont(12));
    	spacePanel.add(neededSpace);
    	
    	// The needed-space figure is a fixed message text and is not computed from the package.
    	JLabel neededSpaceValue=new JLabel(Msg.ZWANZIG_MEGABYTE.get());
    	neededSpaceValue.setAlignmentX(JLabel.RIGHT);
    	neededSpaceValue.setHorizontalAlignment(JLabel.RIGHT);
    	neededSpaceValue.setFont(SwingHelper.createDefaultFont(12));
    	spacePanel.add(neededSpaceValue);
    	
    	pathPanel.add(spacePanel, BorderLayout.SOUTH);
    	
    	layoutPanel.add(textPaneDirDiscription, BorderLayout.CENTER);
    	layoutPanel.add(pathPanel, BorderLayout.SOUTH);
    	
    	add(layoutPanel, BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent event) {
		MvscInstallVO installVo=(MvscInstallVO)getUserObject();
		// Only the choose button is handled; events from any other source do nothing.
		if( event.getSource().equals(buttonChooseInstallPath)){
			/**
			 * Verzeichnis zum installieren wählen
			 */
			DirChooser dirChooser=null;
			File defaultDir=FileSystemView.getFileSystemView().getDefaultDirectory();
			// INSTALL opens the chooser with new-install texts and the last flag true;
			// every other type uses update texts and false. Both start in the platform's default
			// directory.
			if( installVo.getInstallType()==MvscInstallVO.INSTALL){
				dirChooser=new DirChooser(getParentFrame(), Msg.NEUSTALLATION_VERZEICHNIS_WAEHLEN.get(), Msg.BITTE_IHR_VERZEICHNIS_WAEHLEN.get(), defaultDir.getAbsolutePath(),true);
			}
			else{
				dirChooser=new DirChooser(getParentFrame(), Msg.UPDATE_INSTALLATION_VERZEICHNIS_WAEHLEN.get(),Msg.ALTES_VERZEICHNIS_WAEHLEN.get(), defaultDir.getAbsolutePath(),false);
			}
			String dir=dirChooser.getSelectedDirectory();
			// A cancelled or empty selection leaves the field, the value object and the space
			// label unchanged.
			if( dir!=null && dir.length()>0){
				File testDir=new File(dir);
				// A selected directory that does not exist is rejected with a message, and nothing
				// is stored or forwarded.
				if(!testDir.exists()){
					SwingHelper.showMessage(this, true,Msg.VERZEICHNIS_UNGUELTIG.get(), Msg.AUSGEWAEHLTES_VERZEICHNIS_UNGUELTIG.get());
					return;
				}
				
				installVo.setInstallationPath(dir);
				textFieldInstallPath.setText(dir);
				
				setFreeDiskSpace(dir);
				
				/*
				 * Weiterleiten an Assistent
				 */
				if( delegateListener!=null){
					// The wizard learns of the change only after the value object already holds
					// the new path.
					delegateListener.actionPerformed(event);
				}
			}
			
			
		}
		
	}
	
	/**
	 * 
	 * @param dir - Verzeichnis zur Festplatte
	 */
	private void setFreeDiskSpace(String dir){
		// getFreeSpace reports the unallocated bytes of the partition holding the path, and 0 when
		// the path names nothing, so a default directory that does not exist yet shows 0.
		File file=new File(dir);
		long freeSpace=file.getFreeSpace();
		// Integer division by ONE_MB (1024*1024) gives whole mebibytes, truncated; for example,
		// 5,368,709,120 bytes become 5120.
		freeSpace=freeSpace/FileUtils.ONE_MB;
		
		// The number is formatted in the default locale, so 5120 may appear as 5.120 or 5,120
		// before the unit text.
		NumberFormat nf=NumberFormat.getInstance();
		labelAvailableSpace.setText(nf.format(freeSpace) +
									Msg.SLASH_MEGABYTE.get());
		
	}

	@Override
	public boolean doNextAction() {
		return true;
	}

	@Override
	public boolean doPrevAction() {
		return true;
	}

	@Override
	public String getHeaderDiscription() {
		return Msg.INSTALLATIONSORT_WAEHLEN.get();
	}

	@Override
	public String getHeaderTitle() {
		return Main.FULL_PRODUCT_NAME +
			   Msg.OPTION_INSTALLATION_UND_UPDATE.get();
	}

	@Override
	public boolean isButtonNextEnabled() {
		return true;
	}

	@Override
	public boolean isButtonPrevEnabled() {
		return true;
	}

	@Override
	public void onStart() {
		MvscInstallVO installVo=(MvscInstallVO)getUserObject();
		// The pane is cleared first so the texts do not pile up when the user returns to this
		// page.
		textPaneDirDiscription.setText("");
		
		// INSTALL gets three plain lines and one red notice; every other type gets a single line.
		if( installVo.getInstallType()==MvscInstallVO.INSTALL){
			appendText(false, Msg.BITTE_INSTALLATIONSVERZEICHNIS_AUSWAEHLEN.get(),false);
			appendText(false, Msg.EMPFEHLUNG_LEERER_ORDNER.get(), false);
			appendText(false, Msg.NEUE_VERZEICHNISSE_AUTOMATISCH_UNTERHALB_DER_GEWAEHLTEN_ANLEGEN.get(), false);
	    	appendText(true, Msg.HINWEIS_PROGRAMM_VERZEICHNIS_UNGEEIGNET_WINDOWS_7_8_10.get(), false);
		}
		else{
			appendText(false, Msg.VERZEICHNIS_DER_ZU_AKTUALISIERENDEN_SOFTWARE_WAEHLEN.get(), false);
		}
	    
	    // This runs on every start, so a path typed earlier is replaced by the default again.
	    initDefaultDir(installVo);
	}
	
	/**
	 * Initialisiert das Standard-Installationsverzeichnis
	 */
	private void initDefaultDir(MvscInstallVO installVo){
		// The default directory only goes into the text field and the space label; the value
		// object stays unchanged until validatePage accepts the path.
		String defaultInstallDir=SystemHelper.ermittleStandardInstallationsVerzeichnis();
		
		textFieldInstallPath.setText(defaultInstallDir);
    	setFreeDiskSpace(defaultInstallDir);
	}
	
	private void appendText( boolean error, String message, boolean bold){
		StyledDocument doc=textPaneDirDiscription.getStyledDocument();
    	SimpleAttributeSet attr=new SimpleAttributeSet();
    	// Plain Tahoma 12 is the base style; the bold argument then overrides the font's own bold
    	// flag.
    	Font plain=new Font("Tahoma",Font.PLAIN,12);
    	StyleConstants.setFontFamily(attr, plain.getFamily());
    	StyleConstants.setFontSize(attr, plain.getSize());		
    	StyleConstants.setBold(attr, plain.isBold());
    	StyleConstants.setItalic(attr, plain.isItalic());	
    	StyleConstants.setBold(attr, bold);
    	if( error){
    		StyleConstants.setForeground(attr, Color.RED);
    	}
    	else{
    		StyleConstants.setForeground(attr, Color.BLACK);
    	}
    	try {
			// Text is appended at the current end with a trailing newline, so each call adds one
			// line; the offset always lies within the document, and an exception is only printed.
			doc.insertString(doc.getLength(), message+"\n", attr);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean validatePage() throws PageValidationException {
		MvscInstallVO installVo=(MvscInstallVO)getUserObject();
		
		String dir=textFieldInstallPath.getText();
		
		// A null or empty field skips all checks and ends in the exception at the bottom.
		if( dir!=null && dir.length()>0){
			File file=new File(dir);
			if( !file.exists()){
				// For INSTALL a missing directory can be created once the user agrees. Declining
				// returns false and keeps the page, and a failed mkdirs throws.
				if( installVo.getInstallType()==MvscInstallVO.INSTALL){
					if(SwingHelper.showAskYesNoQuestion( getParentFrame(), Msg.FRAGE_VERZEICHNIS_ANLEGEN.get(), Msg.ANGEGEBENES_VERZEICHNIS_EXISTIERT_NOCHT_NICHT.get())){
						if(!file.mkdirs()){
							throw new PageValidationException(Msg.ANGEGEBENES_VERZEICHNIS_KONNTE_NICHT_ANGELEGT_WERDEN.get());
						}
					}
					else{
						return false;
					}
				}
				else{
					// UPDATE needs an existing directory; other types with a missing directory
					// fall through and are accepted.
					if(installVo.getInstallType()==MvscInstallVO.UPDATE){
						throw new PageValidationException(Msg.ANGEGEBENES_VERZEICHNIS_NICHT_GEFUNDEN.get());
					}
				}
			}
			else{
				/**
				 * Zeige weitere Meldung, wenn bereits eine andere als die zu aktualisierende Programmversion gefunden wurde
				 */
				String defaultsDir=SystemHelper.addDirSeperator(file.getAbsolutePath());
				// A defaults.xml directly inside the chosen directory is taken as the mark of an
				// existing installation; addDirSeperator makes sure the separator sits before the
				// file name.
				File defaultsFile=new File(defaultsDir+"defaults.xml");
				if( installVo.getInstallType()==MvscInstallVO.INSTALL){
					// For INSTALL an existing defaults.xml triggers a warning; the page is left
					// only if the user confirms, and otherwise false keeps it.
					if( defaultsFile.exists() &&
						!SwingHelper.showAskYesNoQuestion( getParentFrame(), Msg.FRAGE_VERZEICHNIS_ANLEGEN.get(), 
														Msg.WARNUNG_ANDERE_VERSION.getWith(Main.FULL_PRODUCT_NAME)+
														Msg.DATEN_WERDEN_UEBERSCHRIEBEN.get()+
														Msg.ZUM_AKTUALISIEREN_UPDATE_AUSFUEHREN.get()+
														Msg.FRAGE_INSTALLATION_FORTSETZEN.get())){
						return false;
					}
				}
				else{
					if(installVo.getInstallType()==MvscInstallVO.UPDATE){
						// For UPDATE the directory must already contain defaults.xml, or the page
						// throws.
						if( !defaultsFile.exists() ){
							throw new PageValidationException(Msg.HINWEIS_KEINE_INSTALLATION_GEFUNDEN.getWith(Main.FULL_PRODUCT_NAME)+
															  Msg.HINWEIS_INSTALLATIONSORDNER_ANGEBEN.getWith(Main.PRODUCT_NAME)
															  );
						}
					}
				}
			}
			// Every accepted path reaches this point; the text as typed, not a normalized form, is
			// stored.
			installVo.setInstallationPath(dir);
			return true;
		}
		throw new PageValidationException(Msg.BITTE_INSTALLATIONSVERZEICHNIS_ANGEBEN.get());
	}
}

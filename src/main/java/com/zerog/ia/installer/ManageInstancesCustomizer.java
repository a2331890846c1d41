/*
 * Modal dialog that lets the user choose between installing a new instance of the product and
 * modifying one of the detected ones, which are listed by installation path. The constructor
 * checks the dialog option, then builds, lays out and wires the controls in that order. Each
 * setVisible(true) rebuilds the radio states and the path list from the stored instances. On OK,
 * actionPerformed either writes the new-instance choice into installer variables or passes the
 * chosen path to InstanceSelector, then sets returnValue and disposes, so callers read
 * isReturnValue after the modal setVisible returns.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.Descriptor;
import com.zerog.util.IAResourceBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;

import unnamed.ZeroGBidiSupport;
import unnamed.ActionButton;
import unnamed.TextLabel;
import unnamed.ProductEntry;
import unnamed.OptionVariable;
import unnamed.ListComponent;
import unnamed.InstanceSelector;
import unnamed.InstanceSelectionException;
import unnamed.ZeroGInstanceModifyPathVariable;
import unnamed.ZeroGInstanceNumberVariable;
import unnamed.RadioButton;

public class ManageInstancesCustomizer extends JDialog implements ActionListener
{
	/**
	 * Elements are cast to ProductEntry when the list is filled, so each one must be of that type;
	 * null or empty leaves the list blank.
	 */
	private ArrayList instances;
	/**
	 * Mode 0, 1 or 2 as listed in the constructor; updateControls uses it to pick which controls
	 * are shown and enabled.
	 */
	private int dialogOption;
	
	private TextLabel descriptionLabel;
	private RadioButton installNewRadio;
	private RadioButton modifyExistingRadio;
	private ListComponent instanceList;
		
	private ActionButton okButton;
	private ActionButton cancelButton;	
		
	/**
	 * Read by the caller after the dialog closes: true after a new-instance choice or a successful
	 * selection, false after cancel or a failed selection.
	 */
	private boolean returnValue;
	private Installer installer;
	
	/**
	 * Starting size; updateControls sets the height again for each mode.
	 */
	private final int height = 320, width = 500;
	
	private BidiUtil bidiUtil = ZeroGBidiSupport.getBidiUtil();
    
    public ManageInstancesCustomizer(Installer installer, ArrayList instances)
    {
    	this(installer, instances, 1);
    	
    }
    
    public ManageInstancesCustomizer(Installer installer, ArrayList instances, int dialogOption)
    {
    	this((Frame) null, installer, instances, dialogOption);
    }
		
    /**
     * parent may be null, as the shorter constructors pass; an option other than 0, 1 or 2 throws
     * RuntimeException before any component is built.
     */
    public ManageInstancesCustomizer(Frame parent, Installer installer, ArrayList instances, int dialogOption)
    {
    	super(parent);
    	
    	this.instances = instances;
    	this.dialogOption = dialogOption;
    	this.installer = installer;

    	// 0: modify only, 1: new or modify, 2: new only
    	if ( (dialogOption != 0)
       		 	&& (dialogOption != 1)
       		 	&& (dialogOption != 2) )
       		 {
       		 	throw new RuntimeException("Invalid Dialog Option Specified");
       	 	 }   	
    	
    	// initComponents must run first because layoutComponents and addListeners use the
    	// components it creates and would otherwise meet null fields.
    	initComponents();
    	layoutComponents();
		addListeners();
    }

	private void layoutComponents()
	{
		JPanel contentPane = new JPanel();
		contentPane.setLayout( new GridBagLayout());
		
        bidiUtil.applyComponentOrientation(contentPane);
        bidiUtil.applyComponentOrientation(descriptionLabel);
        bidiUtil.applyComponentOrientation(installNewRadio);
        bidiUtil.applyComponentOrientation(modifyExistingRadio);
        bidiUtil.applyComponentOrientation( instanceList);

		// In left-to-right layouts row 0 spans the remaining columns. In right-to-left layouts
		// every row sits in column 1, anchored north-east, because gridx and anchor are never
		// reset for the later rows.
		GridBagConstraints constraints = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5,5,5,5), 1, 0);
    	if (!bidiUtil.getComponentOrientation().isLeftToRight()){
	      constraints.gridx = 1;
	      constraints.anchor=GridBagConstraints.NORTHEAST;
	      constraints.gridwidth=1;
	    }    	
		contentPane.add( descriptionLabel, constraints);
		// Only gridy changes from row to row, so each later component goes below the previous one
		// with a single-column width.
		constraints.gridy=1; constraints.gridheight=1; constraints.gridwidth=1;
		contentPane.add( installNewRadio, constraints);
		constraints.gridy=2; constraints.gridheight=1; constraints.gridwidth=1;
		contentPane.add( modifyExistingRadio, constraints);
		constraints.gridy=3; constraints.gridheight=1; constraints.gridwidth=1;
		contentPane.add( instanceList, constraints);
		
		// OK and Cancel share one panel in the last row, so they follow the same orientation as
		// the rest.
		JPanel buttons = new JPanel();
	    buttons.add( okButton);
	    buttons.add( cancelButton);
	    
	    bidiUtil.applyComponentOrientation(buttons);
	    
	    constraints.gridy=4; constraints.gridheight=1; constraints.gridwidth=1;
	    contentPane.add( buttons, constraints);
	    
	    this.getContentPane().add(contentPane);
	}

	private void addListeners()
	{
		okButton.addActionListener( this);
        cancelButton.addActionListener( this);
        
        installNewRadio.addActionListener( this);
        modifyExistingRadio.addActionListener( this);
		
		// The radio buttons and the list also report here, but actionPerformed acts only on the
		// two buttons, so these events change nothing until OK is pressed.
		instanceList.addActionListener( this);
	}

	private void initComponents()
	{
		setTitle(bidiUtil.orientText(IAResourceBundle.getValue("Installer.instanceManagement.customizer.title")));

    	setSize( width, height);
    	setResizable(false);
     	// Modal, so setVisible(true) blocks the caller until actionPerformed calls dispose.
     	setModal(true);
    
		cancelButton = new ActionButton(IAResourceBundle.getValue("Installer.instanceManagement.customizer.cancelButton"));
    	okButton = new ActionButton(IAResourceBundle.getValue("Installer.instanceManagement.customizer.okButton"));
    	
    	descriptionLabel = new TextLabel(bidiUtil.orientText(IAResourceBundle.getValue("Installer.instanceManagement.customizer.description")));
    	
		MnemonicString instanceManagementLabel = new MnemonicString(IAResourceBundle.getValue("Installer.instanceManagement.customizer.installNewInstance"));
		installNewRadio = new RadioButton( bidiUtil.orientText(instanceManagementLabel.toString()));
		installNewRadio.setMnemonic( instanceManagementLabel.getMnemonicChar());
		
		instanceManagementLabel = new MnemonicString(IAResourceBundle.getValue("Installer.instanceManagement.customizer.modifyExistingInstance"));
		modifyExistingRadio = new RadioButton( bidiUtil.orientText(instanceManagementLabel.toString()));
		modifyExistingRadio.setMnemonic( instanceManagementLabel.getMnemonicChar());
        
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add( installNewRadio);
        buttonGroup.add( modifyExistingRadio);

        instanceList = new ListComponent();
        // Fixed at 400 by 150 pixels as both preferred and minimum size, so the grid doesn't
        // shrink the list.
        Dimension listDimension = new Dimension( 400, 150);
        instanceList.setPreferredSize( listDimension);
        instanceList.setMinimumSize( listDimension);
		
	}
	
	/**
	 * Controls are refreshed only when showing; the dialog is centred on screen in both cases
	 * because setLocationRelativeTo(null) runs before delegating.
	 */
	public void setVisible( boolean visible) {
		if( visible)
			updateControls();
		
		super.setLocationRelativeTo( null);
		super.setVisible( visible);
	}
	
	/**
	 * Resets every control to disabled, then enables, selects and shows them for the current mode,
	 * refills the path list and sets the starting focus.
	 */
	private void updateControls()
	{
		// defaults
		installNewRadio.setEnabled( false);
		modifyExistingRadio.setEnabled( false);
		instanceList.setEnabled( false);
		
		 // Mode 2 hides the modify option and the list and drops the height to 170; mode 1 shows
		 // everything at 320; mode 0 hides the new option at 290. Any other value set later
		 // through setDialogOption keeps the all-disabled defaults.
		 if ( dialogOption == 2)
		{
			installNewRadio.setEnabled( true);
			modifyExistingRadio.setEnabled( false);
			instanceList.setEnabled( false);
					
			installNewRadio.setSelected( true);
			modifyExistingRadio.setSelected( false);
			
			installNewRadio.setVisible(true);
			modifyExistingRadio.setVisible(false);
			instanceList.setVisible(false);		
					
			setSize(width,170);
		}
		else if ( dialogOption == 1)
		{
			installNewRadio.setEnabled( true);
			modifyExistingRadio.setEnabled( true);
			instanceList.setEnabled( true);
					
			installNewRadio.setSelected( false);
			modifyExistingRadio.setSelected( true);
			
			installNewRadio.setVisible(true);
			modifyExistingRadio.setVisible(true);
			instanceList.setVisible(true);		
		
			setSize(width,320);
		}
		else if ( dialogOption == 0)
		{
			installNewRadio.setEnabled( false);
			modifyExistingRadio.setEnabled( true);
			instanceList.setEnabled( true);
				
			installNewRadio.setSelected( false);
			modifyExistingRadio.setSelected( true);

			installNewRadio.setVisible(false);
			modifyExistingRadio.setVisible(true);
			instanceList.setVisible(true);	
			
			setSize(width,290);
		} 
			
		
		// Cleared before refilling, so showing the dialog again does not duplicate paths.
		instanceList.removeAllItems();
		
		if( instances != null && instances.size() > 0 ) {
			Iterator i = instances.iterator();
			while( i.hasNext() ){
				Descriptor d = (ProductEntry)i.next();
				instanceList.addItem(d.getInstallationPath());
			}
		}

		// Make a selection
		if( dialogOption == 2){
			installNewRadio.requestFocus();
		}	else {
			modifyExistingRadio.requestFocus();
			// Preselects the first path so OK in modify mode has an item to act on; with an empty
			// list nothing is selected.
			if( instanceList.getItemCount() > 0)
				instanceList.setSelectedIndex(0);
		}
		
	}

	public int getDialogOption() {
		return dialogOption;
	}

	/**
	 * Not checked against 0 to 2 as the constructor argument is; it takes effect at the next
	 * setVisible(true).
	 */
	public void setDialogOption(int option) {
		dialogOption = option;
	}

	public boolean isReturnValue() {
		return returnValue;
	}

	public void setReturnValue(boolean b) {
		returnValue = b;
	}
	
	public void actionPerformed( ActionEvent e)
	{
		Object source = e.getSource();
		
		if( source == okButton){
			// Checking isEnabled as well means a selection left on a disabled radio button is not
			// acted upon.
			if( installNewRadio.isSelected() && installNewRadio.isEnabled()){
				returnValue = true;
				this.dispose();			
			
				// Each installer variable is enabled only for its own write and disabled again
				// straight after.
				OptionVariable var = (OptionVariable)VariableManager.getInstance().getVariable("IA_INSTANCE_MANAGEMENT_OPTION");			
				var.setEnabled( true);
				VariableManager.getInstance().setVariable("IA_INSTANCE_MANAGEMENT_OPTION", "NEW");
				var.setEnabled( false);
				
				// clear the instance path to modify
				ZeroGInstanceModifyPathVariable pathVar = (ZeroGInstanceModifyPathVariable)VariableManager.getInstance().getVariable("IA_INSTANCE_MODIFY_PATH");
				pathVar.setEnabled( true);
				VariableManager.getInstance().setVariable("IA_INSTANCE_MODIFY_PATH", "");
				pathVar.setEnabled( false);
				
				// the new instance is numbered after the detected ones
				ZeroGInstanceNumberVariable var2 = (ZeroGInstanceNumberVariable)VariableManager.getInstance().getVariable("IA_INSTALL_INSTANCE_NUM");			
				var2.setEnabled( true);
				// Counts again through InstanceDetector rather than using the list held here; with
				// two detected instances the new one gets the number 3.
				VariableManager.getInstance().setVariable("IA_INSTALL_INSTANCE_NUM", new Integer(InstanceDetector.getInstance().countInstances(installer) + 1).toString());
				var2.setEnabled( false);		

			}
			
			else if(modifyExistingRadio.isSelected() && modifyExistingRadio.isEnabled()) {
				Object selectedItem = instanceList.getSelectedItem();
				// If no path is selected, returnValue keeps its earlier value and the dialog still
				// closes.
				if( selectedItem instanceof String){
					String selectedPath = (String)selectedItem;
					try{
						InstanceSelector.selectInstance( installer, selectedPath);
						returnValue = true;
					} catch (InstanceSelectionException ex) {
						returnValue = false;
					}
				}
				
				this.dispose();				
			}
		}
		else if( source == cancelButton)
		{

			// Cancel always reports false, whatever the radio buttons show.
			returnValue = false;
			this.dispose();
		}		
	}
}

/*
 * Records which installer variables were set, grouped under the title of the panel, console or
 * code that set them. It later writes them out as a properties file or as an XML tree. At output
 * time, each recorded name is looked up in VariableManager for its current value. Matching
 * excluded entries then omit the variable (operation 2), blank it (3) or replace its value (4).
 */
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

import com.zerog.ia.designer.util.DesignerUtil;
import unnamed.StringUtil;
import unnamed.XmlNode;

public class ReplayVariableManager {
	private boolean enabled = false;
	private Vector variables = new Vector();
	private Vector excludedVariables = new Vector();
	private static ReplayVariableManager instance = null;
	private VariableManager variableManager = VariableManager.getInstance();
    /**
     * Static and public, so one output path is shared process-wide and can also be set directly.
     */
    public static String outputFile = null;

    static{
    	createInstance();
    }
    
    private static void createInstance(){
    	instance = new ReplayVariableManager();
    }
    
    public static ReplayVariableManager getInstance(){
        return instance;
    }
    
    public void refreshExcludedVariables(){
        // Replaces the whole list, discarding any names added earlier through addExcludedVariable.
        excludedVariables = variableManager.getVariableExceptions();
    }
    
    public Vector getExcludedVariables(){
    	return excludedVariables;
    }
    
    public void addExcludedVariable(String varName){
    	String normalizedVariableName = VariableManager.normalizeVariableName(varName);
    	// Operation 3 makes the writers blank this variable's value rather than omit it.
    	ReplayVariable var = new ReplayVariable("",normalizedVariableName,3);
    	if (!excludedVariables.contains(var)) {
    		excludedVariables.addElement(var);
    	}
    }
    
    public void setEnabled(boolean b){
    	enabled = b;
    }
    
    public boolean getEnabled(){
    	return enabled;
    }
    
    public void addVariables(String[] names,String title){
    	if (names != null) {
			for (int i=0;i<names.length;i++) {
				addVariable(names[i],title);
			}
    	}
    }
    
    public void addVariable(String name, String title) {
		// Names are normalized before recording. removeVariable and containsVariable use the name
		// as given, so they match only when passed the normalized form.
		if (name != null && !name.equalsIgnoreCase("")) {
			String normalizedVariableName = VariableManager
					.normalizeVariableName(name);
			ReplayVariable var = new ReplayVariable(title,
					normalizedVariableName);
			if (!variables.contains(var)) {
				variables.addElement(var);
			}
		}
	}

    /** Adds, under the title, the stored variables whose values differ from the ones given (taken before a panel or console ran). */
    public void addChangedVariables(java.util.Properties before, String title) {
    	java.util.Properties after = new java.util.Properties();
    	variableManager.exportTo(after);
    	for (java.util.Enumeration e = after.propertyNames(); e.hasMoreElements();) {
    		String name = (String) e.nextElement();
    		// before.getProperty returns null for names that did not exist, so new variables count
    		// as changed. Variables that disappeared are absent from after and are never added.
    		if (!after.getProperty(name).equals(before.getProperty(name))) {
    			addVariable(name, title);
    		}
    	}
    }

    public void removeVariable(String name, String title) {
		ReplayVariable tmpVar = new ReplayVariable(title, name);
		variables.removeElement(tmpVar);
	}

	public boolean containsVariable(String name,String title) {
		ReplayVariable tmpVar = new ReplayVariable(title, name);
		return variables.contains(tmpVar);
	}

	public void setOutputFile(String fileName){
		if ((fileName!=null) && !fileName.equals("")) {
			File file = new File(fileName);
			// An existing directory gets installer.properties appended, so /tmp becomes
			// /tmp/installer.properties. Any other path is used as given. Null or empty names keep
			// the previous setting.
			if (file.isDirectory()) {
				String dirName = file.getAbsolutePath();
				if (!dirName.endsWith(File.separator)) {
					dirName = dirName+File.separator;
				}
				outputFile = dirName+"installer.properties";
			} else {
				outputFile = fileName;
			}
		}
	}
	
	public String getOutputFile(){
		if (outputFile == null) {
			// With no path set, the file goes into the directory held in INSTALLER_LAUNCH_DIR.
			Object launchObj = VariableManager.getInstance().getVariable("INSTALLER_LAUNCH_DIR");
			return launchObj + File.separator + "installer.properties";
		}
		return outputFile;
	}
	
	public void writeOutputFile() throws IOException {
		FileOutputStream fos = null;
		fos = new FileOutputStream(new File(getOutputFile()));
		OutputStreamWriter osw = new OutputStreamWriter(fos,"UTF-8");
		PrintWriter pw = new PrintWriter(osw);
		writeVariables(pw,true);
		pw.flush();
		osw.flush();
		fos.close();
   	}

	public void writeVariables(PrintWriter pw,boolean showHeader) throws IOException {
		if (showHeader) {
			pw.println("# "+(new Date()).toString());
			pw.println("# Replay feature output\n" +
					"# ---------------------\n" +
					"# This file was built by the Replay feature of InstallAnywhere.\n" +
					"# It contains variables that were set by Panels, Consoles or Custom Code.\n\n");
		}
		
		String lastTitle = "";

		for (int i = 0; i < variables.size(); i++) {
			ReplayVariable variable = (ReplayVariable) variables.elementAt(i);
			String title = variable.getTitle();

			// A heading is written whenever the title differs from the previous entry's, so
			// grouping follows insertion order and a title that recurs later gets a second
			// heading. lastTitle starts empty, so leading entries with an empty title get no
			// heading.
			if (!title.equals(lastTitle)) {
				pw.println();
				pw.println("#" + title);
				// In double-width locales the underline is doubled, so a 5-character title gets 10
				// dashes.
				if(StringUtil.isDoubleWidthLocale() && title.length() > 0){
					pw.println("#" + StringUtil.repeat('-',title.length()*2) );
				}else{
					pw.println("#" + StringUtil.repeat('-',title.length()) );
				}
					
				lastTitle = title;
			}

			String variableName = variable.getVariableName();
			Object objectValue = variableManager.getVariable(variableName);
			
			boolean omitted = false;
			// Every matching exclusion is applied in list order, so a later entry can override an
			// earlier one's result.
			for (int j=0;j < excludedVariables.size();j++) {
				ReplayVariable excludedVariable = (ReplayVariable) excludedVariables.get(j);
				if (variableName.equals(excludedVariable.getVariableName())) {
					if (excludedVariable.getCurrentOperation() == 2) {
						omitted = true;
					} else if (excludedVariable.getCurrentOperation() == 3){
						// Blanking keeps unset variables unset, so they are still left out below.
						if (objectValue != null) {
							objectValue = "";
						}
					} else if (excludedVariable.getCurrentOperation() == 4){
						objectValue = variableManager.getReplaceValue(variableName);
					}
				}
			}
			
			if (objectValue != null && !omitted) {
				// Values pass through DesignerUtil.escape with a backslash as the escape
				// character. Null values and omitted names produce no line.
				pw.println(variableName + '=' + DesignerUtil.escape(objectValue.toString(), '\\'));
			}
		}
	}
	
	/**
	 * Builds an XML tree of the user interactions.
	 */
	public XmlNode buildInteractionTree() {
		XmlNode interactionDataRoot = new XmlNode("UserInteractions");
		
		String lastTitle = "";

		//initialize a group to null
		XmlNode interactionGroup = null;
		
		for (int i = 0; i < variables.size(); i++) {
			ReplayVariable variable = (ReplayVariable) variables.elementAt(i);
			String title = variable.getTitle();

			// The null check starts a group for the first entry even when its title is empty,
			// unlike the heading logic in writeVariables.
			if (!title.equals(lastTitle) || interactionGroup == null) {
				interactionGroup = new XmlNode("InteractionGroup");
				interactionGroup.setAttribute("name",title);
				interactionDataRoot.addChild(interactionGroup);
				lastTitle = title;
			}

			String variableName = variable.getVariableName();
			Object objectValue = variableManager.getVariable(variableName);

			boolean omitted = false;
			for (int j=0;j < excludedVariables.size();j++) {
				ReplayVariable excludedVariable = (ReplayVariable) excludedVariables.get(j);
				if (variableName.equals(excludedVariable.getVariableName())) {
					if (excludedVariable.getCurrentOperation() == 2) {
						omitted = true;
					}else if (excludedVariable.getCurrentOperation() == 3){
						if (objectValue != null) {
							objectValue = "";
						}
					} else if (excludedVariable.getCurrentOperation() == 4){
						objectValue = variableManager.getReplaceValue(variableName);
					}
				}
			}

			if (objectValue != null && !omitted) {
				XmlNode interactionItem = new XmlNode("InteractionVariable");
				interactionItem.setAttribute("name",variableName);
				//the value is written unescaped
				interactionItem.setText(objectValue.toString());
				// A group is created before its variables are filtered. A group whose variables
				// are all omitted or null therefore stays in the tree with no children.
				interactionGroup.addChild(interactionItem);
			}
		}
		return interactionDataRoot;
	}
}

/*
 * Shows an HTML page from the panel action's content URL inside an embedded Storm browser and,
 * when the user moves on, can copy the page's form values into installer variables. buildPanel
 * creates the browser, binds it to a container under the viewport name "demoPanel" and starts
 * rendering. propertyChange waits for rendering to finish and then runs the direction-marking
 * script on that viewport. okToContinue runs the form-reading script on the same viewport, so both
 * handlers depend on buildPanel having created the browser first.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.HTMLPanelAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import ice.storm.ScripterCallback;
import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.net.URLDecoder;

import unnamed.WindowUtil;
import unnamed.ZeroGDialogFactory;

public class HTMLInstallPanel extends ZGInstallPanelProxy implements PropertyChangeListener {

    /**
     * Embedded browser; it stays null until buildPanel runs, and propertyChange and okToContinue
     * use it without a null check.
     */
    private StormBase storm;
    private boolean initialized = false;

    // BEGIN JS functions
    public final String rtlScript = "javascript:var RLE = String.fromCharCode(8235); var LRE = String.fromCharCode(8234); try {    var elements = document.childNodes;    processChildNodes(elements,\"ltr\");} catch(e) { /*alert(e);*/}function processChildNodes(elements,dirStyle) {if(elements) {    for(var i=0; i < elements.length; i++) {        var oItem = elements.item(i);\t         if(oItem.childNodes.length > 0){            var dir = dirStyle;             if(oItem.dir && (oItem.dir != \"\"))                 dir = oItem.dir;             else if(oItem.style.direction && (oItem.style.direction != \"\"))                 dir = oItem.style.direction;                                                          processChildNodes(oItem.childNodes,dir);           }         if(oItem.nodeType > 1)             continue;                  else if(oItem.value && (oItem.value != \"\")){              oItem.value = ((dir == \"rtl\") ? RLE : LRE) + oItem.value;         }         else if(oItem.innerText && (oItem.innerText != \"\")) {             if((oItem.innerText.indexOf(LRE) >= 0) || (oItem.innerText.indexOf(RLE) >= 0))                 continue;             if(/\ba\b|\bb\b|\bspan\b|\bt\b|\bi\b|\bp\b|\bfont\b|\bdiv\b|\bu\b|\btd\b|\btt\b/i.test(oItem.tagName))                 oItem.innerText =((dir == \"rtl\") ? RLE : LRE) + oItem.innerText;         }           }           }               }";
    //End JS functions
    
    private String variableScript="javascript:var manager = Packages.com.zerog.ia.installer.util.VariableFacade.getInstance();"
			+ "for(i = 0; i < document.forms[0].elements.length; i++){"
			+ "var curInput = document.forms[0].elements[i];"
			+ "if(curInput.type == \"checkbox\"){"
			+ "manager.setVariable(curInput.name, \"\");" + "}" + "}"
			+ "for(i=0; i < document.forms[0].elements.length; i++){"
			+ "var curInput = document.forms[0].elements[i];"
			+ "if(curInput.type == \"checkbox\"){"
			+ "if(curInput.checked){"
			+ "var existingValue = manager.getVariable(curInput.name);"
			+ "if(existingValue == null || existingValue.toString() == \"\"){"
			+ "manager.setHTMLVariable(curInput.name, curInput.value);" + "} else {"
			+ "manager.setHTMLVariable(curInput.name, existingValue"
			+ ".toString() + ',' + curInput.value);" + "}" + "}"
			+ "} else if (curInput.type == \"radio\") {" + "if(curInput.checked){"
			+ "manager.setHTMLVariable(curInput.name, curInput.value);" + "}"
			+ "} else if (curInput.type == \"select-one\"){" + "for(j=0; j < curInput"
			+ ".options.length; j++){" + "if(curInput.options[j].selected){"
			+ "manager.setHTMLVariable(curInput.name, curInput.options[j].value);"
			+ "}" + "}" + "} else if (curInput.type == \"select-multiple\"){"
			+ "var newValue = \"\";" + "for(j=0; j< curInput.options.length; j++){"
			+ "if(curInput.options[j].selected){" + "if(newValue == \"\"){"
			+ "newValue = curInput.options[j].value;" + "} else {"
			+ "newValue += ',' + curInput.options[j].value;" + "}" + "}" + "}"
			+ "manager.setHTMLVariable(curInput.name, newValue);" + "} else {"
			+ "manager.setHTMLVariable(curInput.name, curInput.value);" + "}" + "}";

    public HTMLInstallPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);

    }

    /**
     * initPanel is reached only while panelBuilt is false, and buildPanel sets that flag at its
     * end, so later calls keep the existing browser and loaded page.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (!super.panelBuilt) {
            initPanel();
        }
        return true;
    }

    public String getTitleProxy() {
        return this.getAction().getTitle();
    }

    public void buildPanel() {
        storm = new StormBase();
        storm.setComponentToolkitName("swing");

        Container content = new ZGGridBagContainer();
        // The name "demoPanel" is used again to find the viewport for the listener, for rendering
        // and for running both scripts, so every use has to change together.
        storm.setContainer(content, "demoPanel");
        IAScripterCallback iaCallback = new IAScripterCallback();

        storm.setScripterCallback(iaCallback);
        super.contentPanel.addComponent(content, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);

        HTMLPanelAction htmlAction = (HTMLPanelAction) this.getAction();
        URL url = htmlAction.getContentURL();
        // With no content URL nothing is rendered and no listener is added, so the direction
        // script never runs for this panel.
        if (url != null) {
            // The listener is attached before renderContent so that it is already registered when
            // this load reports its rendering progress.
            Viewport vp = storm.findViewportByName("demoPanel");
            String vpId = vp.getId();

            //add the property change listener to handle events
            storm.addPropertyChangeListener(this, vpId);

            // The external form is percent-decoded before rendering; for example, a path holding
            // %20 is passed with a literal space.
            storm.renderContent(URLDecoder.decode(url.toExternalForm()), null, "demoPanel");
        }

        super.panelBuilt = true;
    }


    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        String newValue;

        // Non-string values, null included, become "" so the equalsIgnoreCase test below fails
        // quietly instead of throwing.
        if (evt.getNewValue() instanceof String) {
            newValue = (String) evt.getNewValue();
        } else {
            newValue = "";
        }

        if (property.equals("contentRendering")) {
            // Once rendering finishes, rtlScript walks the DOM, carrying the direction from the
            // nearest dir attribute or style direction and starting at ltr. It prefixes the
            // script's RLE or LRE mark to non-empty values and to the inner text of the listed
            // tags. Text already holding either mark is skipped, so a repeated run does not stack
            // prefixes.
            if ("finished".equalsIgnoreCase(newValue)) {
                // Mark text direction once the page has been rendered
                storm.getScripter("ECMAScript").evalCodeLocation(storm.findViewportByName("demoPanel"), rtlScript);
            }
        }

    }

    /**
     * Always returns true, so this page never blocks moving to the next step.
     */
    public boolean okToContinue() {
        HTMLPanelAction htmlAction = (HTMLPanelAction) this.getAction();
		
		//Put a dummy variable
		VariableFacade.getInstance().setHTMLVariable("do_not_use_dummy","");
		
		// variableScript reads the first form. It first sets every checkbox variable to "", then
		// joins checked boxes of one name with commas (boxes "a" and "c" give "a,c"). It stores a
		// checked radio's value, a single select's chosen option, a multiple select's comma-joined
		// choices and any other element's raw value. Clearing first stops unchecked boxes from
		// keeping a value from an earlier visit.
		if (htmlAction.isReadVariablesFromForm()){//Run the script if HTML Panel is setup to read from form
			storm.getScripter("ECMAScript").evalCodeLocation(storm.findViewportByName("demoPanel"),variableScript);
		}
 		return true;	
    }


    /**
     * Script hooks for the browser: closing, confirming and interrupting long runs are all
     * allowed, prompts return "", printing does nothing, and only errors and alerts reach the user
     * as dialogs over the installer frame.
     */
    class IAScripterCallback implements ScripterCallback {

        public boolean allowScriptClose(Viewport viewport, boolean b) {
            return true;
        }

        /**
         * The browser receives this running-time limit; when a script exceeds it,
         * interruptLongRunningScript always agrees to stop it.
         */
        public long getMaxScriptRunningTime() {
            return 5000;
        }

        public boolean interruptLongRunningScript(Viewport viewport, long l) {
            return true;
        }

        /**
         * Only the message and line number are shown; the url, column and problem area are
         * dropped.
         */
        public void reportScriptError(Viewport viewport, boolean b, String msg, String url, int lnsub, String problem_area, int colnm) {
            ZeroGDialogFactory.createDialog(WindowUtil.getFrame((Component) HTMLInstallPanel.this.contentPanel), "Javascript error", "Javascript error", msg + "\n occurred at line: " + lnsub, 3).setVisible(true);
        }

        public void scriptAlert(Viewport viewport, String s) {
            ZeroGDialogFactory.createDialog(WindowUtil.getFrame((Component) HTMLInstallPanel.this.contentPanel), "Javascript alert", "Javascript alert", s, 1).setVisible(true);
        }

        public boolean scriptConfirm(Viewport viewport, String s) {
            return true;
        }

        public void scriptPrint(Viewport viewport) {

        }

        public String scriptPrompt(Viewport viewport, String s, String s1) {
            return "";
        }
    }

}

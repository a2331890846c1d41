// Stand-in for an HTML renderer with script (ice.storm): the stand-in has no script engine. It carries
// out one kind of script natively, the one that hands the page's form values to a Java object: a script
// that names a class with "Packages.<class>.getInstance()" and calls setHTMLVariable(name, value) on
// it for the form's controls. The values are read from the Swing form models of the page. Any other
// script is left unrun.
package ice.storm;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.Option;

public class Scripter {
    private static final Pattern RECEIVER = Pattern.compile("Packages\\.([\\w.]+)\\.getInstance\\(\\)");
    private final StormBase storm;

    Scripter(StormBase storm) {
        this.storm = storm;
    }

    public void evalCodeLocation(Viewport viewport, String code) {
        Matcher receiver = RECEIVER.matcher(code);
        if (!code.contains("setHTMLVariable") || !receiver.find()) {
            return;
        }
        try {
            Object target = Class.forName(receiver.group(1)).getMethod("getInstance").invoke(null);
            Method set = target.getClass().getMethod("setHTMLVariable", String.class, String.class);
            for (Map.Entry<String, String> value : formValues(viewport.getPane().getDocument()).entrySet()) {
                set.invoke(target, value.getKey(), value.getValue());
            }
        } catch (Exception e) {
            if (storm.getScripterCallback() != null) {
                storm.getScripterCallback().reportScriptError(viewport, false, e.toString(), viewport.getName(), 0, "", 0);
            }
        }
    }

    /**
     * The form controls' values by name, in page order: checked check boxes joined by commas,
     * the checked radio button, the selected options (joined by commas), the text typed.
     */
    static Map<String, String> formValues(Document document) throws Exception {
        Map<String, String> values = new LinkedHashMap<String, String>();
        ElementIterator elements = new ElementIterator(document);
        for (Element element = elements.first(); element != null; element = elements.next()) {
            AttributeSet attributes = element.getAttributes();
            Object model = attributes.getAttribute(StyleConstants.ModelAttribute);
            String name = (String) attributes.getAttribute(HTML.Attribute.NAME);
            if (model == null || name == null) {
                continue;
            }
            String type = (String) attributes.getAttribute(HTML.Attribute.TYPE);
            String value = (String) attributes.getAttribute(HTML.Attribute.VALUE);
            if ("checkbox".equalsIgnoreCase(type)) {
                String chosen = values.containsKey(name) ? values.get(name) : "";
                if (((ButtonModel) model).isSelected()) {
                    chosen = chosen.equals("") ? value : chosen + "," + value;
                }
                values.put(name, chosen);
            } else if ("radio".equalsIgnoreCase(type)) {
                if (((ButtonModel) model).isSelected() || !values.containsKey(name)) {
                    values.put(name, ((ButtonModel) model).isSelected() ? value : "");
                }
            } else if (model instanceof ComboBoxModel) {
                Object option = ((ComboBoxModel) model).getSelectedItem();
                values.put(name, option instanceof Option ? ((Option) option).getValue() : "");
            } else if (model instanceof ListModel && model instanceof ListSelectionModel) {
                StringBuffer chosen = new StringBuffer();
                for (int i = 0; i < ((ListModel) model).getSize(); i++) {
                    if (((ListSelectionModel) model).isSelectedIndex(i)) {
                        chosen.append(chosen.length() == 0 ? "" : ",").append(((Option) ((ListModel) model).getElementAt(i)).getValue());
                    }
                }
                values.put(name, chosen.toString());
            } else if (model instanceof Document) {
                values.put(name, ((Document) model).getText(0, ((Document) model).getLength()));
            }
        }
        return values;
    }
}

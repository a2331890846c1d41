/*
 * Asks, when a project was written in another language than the designer's, whether the project
 * should take the designer's language.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.Frame;

import com.zerog.ia.installer.util.IAStatement;

public class InputLanguageDialog extends AlertDialog {
    public InputLanguageDialog(Frame owner, String designerLanguage, String projectLanguage) {
        super(owner, IAResourceBundle.getValue("Designer.InputLanguage.title"), statement("Designer.InputLanguage.message", designerLanguage, projectLanguage), statement("Designer.InputLanguage.info", designerLanguage, projectLanguage));
        setDefaultButtonLabel(IAResourceBundle.getValue("Designer.InputLanguage.change"));
        setCancelButtonLabel(IAResourceBundle.getValue("Designer.InputLanguage.keep"));
        setCancelButtonVisible(true);
        setAlertLevel(2);
    }

    private static String statement(String key, String designerLanguage, String projectLanguage) {
        IAStatement st = new IAStatement(IAResourceBundle.getValue(key));
        st.replaceToken("#DESIGNER_LANGUAGE#", designerLanguage);
        st.replaceToken("#PROJECT_LANGUAGE#", projectLanguage);
        return st.toString();
    }

    /** Whether the user chose to change the project's language. */
    public boolean isConfirmed() {
        return getLastButtonPressed() == 1;
    }
}

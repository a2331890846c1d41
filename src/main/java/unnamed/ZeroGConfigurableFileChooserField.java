package unnamed;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

/**
 * A file chooser field that takes further settings from its group's data.
 */
public class ZeroGConfigurableFileChooserField extends ZeroGFileChooserField {
    public ZeroGConfigurableFileChooserField(String defaultPath) {
        super(defaultPath);
    }

    /** Lays the field out from the component's bidi option. */
    public void configure(GUIComponentData component, GUIGroupData group) {
        setComponentOrientation(ZeroGBidiSupport.getBidiUtil().toComponentOrientation(component.getBidiOption()));
    }
}

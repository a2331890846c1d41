package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A menu of the magic folders a piece can be moved to. Choosing one fires the menu's own action
 * listeners with the menu as the source; getSelectedFolder() then says which. In shortcut mode only
 * the folders shortcuts go to are offered.
 */
public class MagicFolderMenu extends JMenu {
    private static final int[] FOLDERS = {MagicFolder.INSTALL_DIR, MagicFolder.DESKTOP};
    private static final int[] SHORTCUT_FOLDERS = {MagicFolder.DESKTOP};
    private MagicFolder selectedFolder;
    private int folderFilter = 0;
    private boolean shortcutMode = false;

    public MagicFolderMenu(String text) {
        super(text);
        fill();
    }

    public MagicFolder getSelectedFolder() {
        return selectedFolder;
    }

    /** Which kinds of folders are offered (a bit set the callers pass on). */
    public void setFolderFilter(int filter) {
        folderFilter = filter;
    }

    public void setShortcutMode(boolean shortcutMode) {
        if (this.shortcutMode != shortcutMode) {
            this.shortcutMode = shortcutMode;
            fill();
        }
    }

    private void fill() {
        removeAll();
        int[] ids = shortcutMode ? SHORTCUT_FOLDERS : FOLDERS;
        for (int i = 0; i < ids.length; i++) {
            final MagicFolder folder = MagicFolder.get(ids[i]);
            if (folder == null) {
                continue;
            }
            JMenuItem item = new JMenuItem(folder.getPath());
            item.setFont(getFont());
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    choose(folder);
                }
            });
            add(item);
        }
    }

    /** Chooses the folder as the menu item does. */
    public void choose(MagicFolder folder) {
        selectedFolder = folder;
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, folder.getPath()));
    }
}

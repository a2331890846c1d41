/*
 * Shows whether the install target has room, taking the required and free megabytes and the
 * install path from a CheckDiskSpace action. With enough space, prepareForDisplay builds nothing
 * and returns false. Otherwise it builds two cards once, an enough card and a not-enough card,
 * under a CardLayout, and shows the not-enough card. showNotEnoughPanel fills localized templates
 * with current numbers and disables Next, showEnoughPanel re-enables it, and validateDiskSpace and
 * allowProceed update the enoughDiskSpace field those calls consult.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.ZeroGBidiSupport;
import unnamed.ZeroGComponentFactory;
import unnamed.FillerComponent;
import unnamed.ZeroGMultiLineLabel;
import unnamed.TextLabel;

/**
 * This class displays to the user whether there is enough
 * disk space for the installation.  This gets installed by the
 * CheckDiskSpace install panel action.
 */
public class CheckDiskSpacePanel extends ZGInstallPanelProxy {

    /**
     * Static, so one value is shared by every instance; showEnoughPanel sets it true and
     * showNotEnoughPanel sets it false.
     */
    public static boolean enoughSpaceFlag = true;
    private static final Color warningColor = new Color(255, 30, 30);
    private static final Color okColor = new Color(40, 170, 40);
    private CheckDiskSpace action;
    private BidiUtil bidiUtil;
    /**
     * Set by prepareForDisplay, validateDiskSpace and allowProceed; showNotEnoughPanel disables
     * Next and enables Exit only while it is false.
     */
    private boolean enoughDiskSpace = false;
    private final String title = getLocalizedString("CheckDiskSpace.title");
    private final String warningText = getLocalizedString("CheckDiskSpace.warning");
    /**
     * The megabyte and please-free templates hold an XXX placeholder that showNotEnoughPanel
     * replaces with a formatted number.
     */
    private String megsNeededText = getLocalizedString("CheckDiskSpace.megsNeeded");
    private String megsFreeText = getLocalizedString("CheckDiskSpace.megsFree");
    private String installPath = "";
    private String pleaseFreeText = getLocalizedString("CheckDiskSpace.pleaseFree");
    private final String pleaseFreeAltText = getLocalizedString("CheckDiskSpace.pleaseFreeAlt");
    private final String otherwiseText = getLocalizedString("CheckDiskSpace.otherwise");
    private final String readyText = getLocalizedString("CheckDiskSpace.ready");
    private final String enoughMegsText = getLocalizedString("CheckDiskSpace.enoughMegs");
    private final String proceedText = getLocalizedString("CheckDiskSpace.proceed");
    /**
     * Created by the two card builders; megsLabel and pleaseFreeLabel are rewritten on every
     * showNotEnoughPanel call, so they must exist before it runs.
     */
    private ZeroGMultiLineLabel megsLabel;
    private ZeroGMultiLineLabel pleaseFreeLabel;
    private ZeroGMultiLineLabel enoughLabel;
    private ZeroGMultiLineLabel proceedLabel;
    /**
     * Guards card building so repeated prepareForDisplay calls add each card only once.
     */
    private boolean cardsAdded = false;
    /**
     * Shared by the not-enough card and showNotEnoughPanel, which replaces its text with the
     * current install directory each time.
     */
    private JTextArea pathArea = new JTextArea(4, 1);

    public CheckDiskSpacePanel(InstallPanelAction act) {
        super(act);
        bidiUtil = ZeroGBidiSupport.getBidiUtil();
        action = (CheckDiskSpace) act;
    }

    /**
     * Returns false when the action reports enough space, building no cards; otherwise returns
     * true after showing the not-enough card.
     */
    public boolean setupUI(CustomCodePanelProxy custom) {
        // Read on every display so the path reflects the current choice.
        installPath = action.getInstallPath();
        if (action.isEnoughDiskSpace()) {
            enoughDiskSpace = true;
            return false;
        } else {
            enoughDiskSpace = false;
            if (!cardsAdded) {
                ZGGridBagContainer enough = createEnoughPanel();
                ZGGridBagContainer notEnough = createNotEnoughPanel();
                // These card names are the keys that showEnoughPanel and showNotEnoughPanel pass
                // to CardLayout.show; renaming one means renaming the other.
                contentPanel.setLayout(new CardLayout());
                contentPanel.add(enough, "EnoughDiskSpacePanel");
                contentPanel.add(notEnough, "NotEnoughDiskSpacePanel");
                cardsAdded = true;
            }
            // This branch runs only when the action reports too little space, so the not-enough
            // card is chosen even on first display.
            showNotEnoughPanel();
            return true;
        }
    }

    /**
     * Helper method for constructing the panel shown when there is enough disk space.
     */
    private ZGGridBagContainer createEnoughPanel() {
        // This panel shows user that they have enough space to proceed.
        Insets inset = new Insets(0, 0, 0, 0);
        ZGGridBagContainer panel = new ZGGridBagContainer();

        // Construct the title text for the window.
        // Determine user's font preference.
        int fontStyle = ExternalPropertyLoader.useBoldFont() ? Font.BOLD : Font.PLAIN;
        // Create the label, which shows the user that they can continue.
        TextLabel title = ZeroGComponentFactory.createLabel(bidiUtil.orientText(readyText));
        title.setForeground(okColor);
        // Both cards use the content panel's font name at size 16, bold only when
        // ExternalPropertyLoader asks for bold fonts.
        title.setFont(new Font(contentPanel.getFont().getName(), fontStyle, 16));

        // Create the drawing panel with a 3D border.
        ZGGridBagContainer drawingPanel = new ZGGridBagContainer() {
            public void paint(Graphics g) {
                super.paint(g);
                Dimension size = size();
                // Draws two nested 3D rectangles in the background colour, the outer one sunken
                // and the inner one raised one pixel in, giving an etched frame. Width and height
                // shrink by 1 and 3 so both rectangles stay inside the bounds.
                g.setColor(getBackground());
                g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
                g.draw3DRect(1, 1, size.width - 3, size.height - 3, true);
            }
        };

        // Construct the labels needed in the middle, aligned for the
        // current orientation (LTR or RTL).
        if (bidiUtil.getComponentOrientation().isLeftToRight()) {
            enoughLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(enoughMegsText));
            proceedLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(proceedText + "  " + otherwiseText));
        } else {
            enoughLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(enoughMegsText), 2);
            proceedLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(proceedText + "  " + otherwiseText), 2);
        }

        // Construct the insets used in the drawing Panel.
        Insets topInset = new Insets(30, 20, 0, 20);
        // Both labels get 30 pixels above them. proceedLabel is placed at row 2 with row 1 empty,
        // and GridBagLayout gives an empty row no height, so only these insets separate the
        // labels.
        Insets midInset = new Insets(30, 20, 0, 20);

        // Construct the layout of the drawing panel.  Starting at the top
        // and working down.
        int row = 0;
        // Row 0 Column 0
        drawingPanel.addComponent(enoughLabel, 0, row, 1, 1, GridBagConstraints.NONE, topInset, GridBagConstraints.WEST, 0, 0);
        // Row 2 Column 0
        drawingPanel.addComponent(proceedLabel, 0, row + 2, 1, 1, GridBagConstraints.NONE, midInset, GridBagConstraints.WEST, 0, 0);
        // Row 10 Column 0
        FillerComponent filler = new FillerComponent();
        // The filler at row 10 takes all spare space with weight 1 both ways, keeping the labels
        // at the top left.
        drawingPanel.addComponent(filler, 0, 10, 1, 1, GridBagConstraints.BOTH, inset, GridBagConstraints.NORTHWEST, 1, 1);

        // Construct the layout of the overall panel.
        // It consists of the title above the drawing panel
        if (bidiUtil.getComponentOrientation().isLeftToRight()) {
            panel.addComponent((Component) title, 0, 0, 1, 1, GridBagConstraints.NONE, inset, GridBagConstraints.WEST, 0, 0);
        } else {
            panel.addComponent((Component) title, 0, 0, 1, 1, GridBagConstraints.NONE, inset, GridBagConstraints.EAST, 0, 0);
        }
        // The drawing panel below the title takes weight 1 both ways, so it fills the rest of the
        // card.
        panel.addComponent(drawingPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, inset, GridBagConstraints.CENTER, 1, 1);
        return panel;
    }

    /**
     * Helper method for constructing the panel shown when there is not enough disk space.
     */
    private ZGGridBagContainer createNotEnoughPanel() {
        // This panel shows user that they do not have enough space to proceed.
        Insets inset = new Insets(0, 0, 0, 0);
        ZGGridBagContainer panel = new ZGGridBagContainer();

        // Construct the title text for the window.
        // Determine user's font preference.
        int fontStyle = ExternalPropertyLoader.useBoldFont() ? Font.BOLD : Font.PLAIN;
        // Create the label, which shows the user that they cannot continue.
        TextLabel title = ZeroGComponentFactory.createLabel(bidiUtil.orientText(warningText));
        title.setForeground(warningColor);
        title.setFont(new Font(contentPanel.getFont().getName(), fontStyle, 16));

        // Create the drawing panel with a 3D border.
        ZGGridBagContainer drawingPanel = new ZGGridBagContainer() {
            public void paint(Graphics g) {
                super.paint(g);
                Dimension size = size();
                g.setColor(getBackground());
                g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
                g.draw3DRect(1, 1, size.width - 3, size.height - 3, true);
            }
        };

        // Construct the labels needed in the middle, aligned for the
        // current orientation (LTR or RTL).
        if (bidiUtil.getComponentOrientation().isLeftToRight()) {
            // Starts from the raw templates with XXX still in them; showNotEnoughPanel fills in
            // the numbers before this card is shown.
            megsLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(megsNeededText + " " + megsFreeText));
        } else {
            megsLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(megsNeededText + " " + megsFreeText), 2);
        }

        String path = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        if (!bidiUtil.getComponentOrientation().isLeftToRight()) {
            pathArea.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        }
        pathArea.setComponentOrientation(bidiUtil.getComponentOrientation());                            //apply panel orientation to text area
        // This oriented text is replaced with the plain resolved path on every showNotEnoughPanel
        // call.
        pathArea.setText(bidiUtil.orientText((path)));            //apply orientation to its text
        pathArea.setEditable(false);
        // Read-only and unfocusable, so the wrapped path can be read but not edited or tabbed
        // into.
        pathArea.setFocusable(false);                                             //can't focus
        pathArea.requestFocus(false);
        pathArea.setBorder(null);

        pathArea.setLineWrap(true);
        // Uses the install frame's background colour so the borderless area and its scroll pane
        // blend with the panel.
        pathArea.setBackground(action.getInstaller().getInstallFrameConfigurator().getBackgroundColor());
        JScrollPane textScrollPane = new JScrollPane(pathArea);
        textScrollPane.setBorder(null);
        pathArea.setFont(new Font(contentPanel.getFont().getName(), fontStyle, contentPanel.getFont().getSize()));

        if (bidiUtil.getComponentOrientation().isLeftToRight()) {
            pleaseFreeLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(pleaseFreeText + "  " + otherwiseText));
        } else {
            pleaseFreeLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(pleaseFreeText + "  " + otherwiseText), 2);
        }
        // Construct the insets used in the drawing Panel.
        Insets topInset = new Insets(30, 20, 0, 20);
        Insets midInset = new Insets(20, 20, 0, 20);
        // The 45-pixel left inset indents the path under the megabytes line. Rows run 0 for
        // megsLabel, 1 for the path and 2 to 4 for pleaseFreeLabel, which spans three rows.
        Insets scrollInset = new Insets(0, 45, 0, 20);

        // Construct the layout of the drawing panel.  Starting at the top
        // and working down.
        int row = 0;
        // Row 0 Column 0
        drawingPanel.addComponent(megsLabel, 0, row++, 1, 1, GridBagConstraints.NONE, topInset, GridBagConstraints.WEST, 0, 0);
        // Row 1 Column 0
        drawingPanel.addComponent(textScrollPane, 0, row++, 1, 1, GridBagConstraints.HORIZONTAL, scrollInset, GridBagConstraints.WEST, 1, 0);

        // Row 2 Column 0, spanning three rows.
        drawingPanel.addComponent(pleaseFreeLabel, 0, row++, 1, 3, GridBagConstraints.NONE, midInset, GridBagConstraints.WEST, 0, 0);
        // Row 10 Column 0
        FillerComponent filler = new FillerComponent();
        drawingPanel.addComponent(filler, 0, 10, 1, 1, GridBagConstraints.BOTH, inset, GridBagConstraints.NORTHWEST, 1, 1);

        // Construct the layout of the overall panel.
        // It consists of the title above the drawing panel
        if (bidiUtil.getComponentOrientation().isLeftToRight()) {
            panel.addComponent((Component) title, 0, 0, 1, 1, GridBagConstraints.NONE, inset, GridBagConstraints.WEST, 0, 0);
        } else {
            panel.addComponent((Component) title, 0, 0, 1, 1, GridBagConstraints.NONE, inset, GridBagConstraints.EAST, 0, 0);
        }
        panel.addComponent(drawingPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, inset, GridBagConstraints.CENTER, 1, 1);
        return panel;
    }

    /**
     * Needs the CardLayout installed by prepareForDisplay; without it the cast below throws
     * ClassCastException.
     */
    public void showEnoughPanel() {
        AAMgr.getNavigationControls().setNextButtonEnabled(true);
        enoughSpaceFlag = true;
        CardLayout cl = (CardLayout) (contentPanel.getLayout());
        cl.show((Container) contentPanel, "EnoughDiskSpacePanel");
    }

    public void showNotEnoughPanel() {
        // After allowProceed has set enoughDiskSpace, the navigator buttons are left as they are.
        if (!enoughDiskSpace) {
            AAMgr.getNavigationControls().setNextButtonEnabled(false);
            AAMgr.getNavigationControls().setExitButtonEnabled(true);
        }
        // Always exactly two fraction digits with the default locale's grouping, so in a US locale
        // 1234.5 becomes 1,234.50.
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        enoughSpaceFlag = false;
        double megsLeftToFree;
        String megsNeeded;
        String megsFree;
        String pleaseFree;
        double megs = action.getRequiredMegabytes();
        // Free space is measured at the resolved $USER_INSTALL_DIR$, the same path shown in
        // pathArea below.
        double megsFreeOnDisk = action.getFreeMegabytes(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        // Example: 120.5 needed and 80.25 free gives 40.25 still to free.
        megsLeftToFree = megs - megsFreeOnDisk;
        // Each template's last XXX is replaced by the formatted number; a template "Need XXX MB"
        // with 120.5 gives "Need 120.50 MB". A template without XXX makes lastIndexOf return -1,
        // and substring then throws StringIndexOutOfBoundsException.
        megsNeeded = megsNeededText.substring(0, megsNeededText.lastIndexOf("XXX")) + formatter.format(megs) + megsNeededText.substring(megsNeededText.lastIndexOf("XXX") + 3);
        megsFree = megsFreeText.substring(0, megsFreeText.lastIndexOf("XXX")) + formatter.format(megsFreeOnDisk) + megsFreeText.substring(megsFreeText.lastIndexOf("XXX") + 3);
        // A shortfall under one megabyte uses the alternate text with no number. This includes a
        // negative shortfall, where free space already exceeds the need.
        if (megsLeftToFree < 1) {
            pleaseFree = pleaseFreeAltText;
        } else {
            pleaseFree = pleaseFreeText.substring(0, pleaseFreeText.lastIndexOf("XXX")) + formatter.format(megsLeftToFree) + pleaseFreeText.substring(pleaseFreeText.lastIndexOf("XXX") + 3);
        }

        // Rebuilt by the same concatenation used in createNotEnoughPanel, now with the numbers
        // filled in.
        megsLabel.setLabelText(megsNeeded + " " + megsFree);
        pleaseFreeLabel.setLabelText(pleaseFree + "  " + otherwiseText);
        String path = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        pathArea.setText(path);
        CardLayout cl = (CardLayout) (contentPanel.getLayout());
        cl.show((Container) contentPanel, "NotEnoughDiskSpacePanel");
    }

    /**
     * Next is already disabled when the action's check begins.
     */
    public void disableNext() {
        AAMgr.getNavigationControls().setNextButtonEnabled(false);
        action.startDiskSpaceCheck();
    }

    /**
     * When the action reports enough space, this records it and returns true. Otherwise it
     * refreshes and shows the not-enough card, which may disable Next, and returns false.
     */
    public boolean okToContinue() {
        if (action.isEnoughDiskSpace()) {
            enoughDiskSpace = true;
            return true;
        } else {
            showNotEnoughPanel();
            return false;
        }
    }

    /**
     * Marks space as enough without checking, so isEnoughDiskSpace returns true and later
     * showNotEnoughPanel calls no longer disable Next.
     */
    public boolean allowProceed() {
        enoughDiskSpace = true;
        return true;
    }

    public String getTitleProxy() {
        return title;
    }

    public boolean isEnoughDiskSpace() {
        return enoughDiskSpace;
    }
} // Eof

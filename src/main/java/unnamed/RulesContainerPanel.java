/*
 * Swing panel that shows and edits the rules attached to an install piece: a table of rules with
 * editable IDs, a text field holding the boolean expression that combines those IDs, buttons to
 * add, remove, validate and clear, and a card area showing a customizer for the selected rule.
 * setInstallPiece picks the piece and calls refreshRules, which rebuilds the table from the piece
 * and validates its expression. Adding, removing or renaming a rule updates the table, the
 * expression text and the piece together, so the three stay in step. Row selection drives
 * updateRuleDetails, which swaps in the dashboard for the chosen rule.
 */
package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.RNone;
import com.zerog.ia.designer.customizers.RNotSupported;
import com.zerog.ia.designer.customizers.RReadOnly;
import com.zerog.ia.designer.customizers.RuleDashboard;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.TagChk;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.rules.operators.RuleValidationException;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class RulesContainerPanel extends GridBagPanel implements ActionListener, ListSelectionListener, TextChangeListener, TableModelListener {
    /**
     * Switches between the "NotSupported" card and the "RulePanel" card in setInstallPiece.
     */
    private DesignerPanel cardPanel;

    private GridBagPanel rulePanel;

    private DesignerCardLayout cardLayout;

    /**
     * Holds the "NoRule" card at index 0 and, at most, one rule dashboard at index 1.
     */
    private DesignerPanel ruleDetailsPanel;

    private DesignerPanel buttonPanel;

    private GridBagPanel expressionPanel;

    private DesignerButton addButton;

    private DesignerButton removeButton;

    private DesignerButton validateButton;

    private DesignerButton clearButton;

    private DesignerCardLayout ruleDetailsLayout;

    /**
     * The component that owns this panel; addRule inspects its grandparent and actionPerformed
     * refreshes its action tree when it is a TActions.
     */
    private JComponent customizer;

    /**
     * Stays null unless the customizer is a TaskCustomizer, which is why every repaint of it is
     * guarded.
     */
    private Container tree;

    /**
     * The piece whose rules are shown; set only in setInstallPiece, with a None action standing in
     * when no InstallPiece is given.
     */
    private InstallPiece installPiece;

    /**
     * Set only when addRuleOfClass catches an unexpected Throwable.
     */
    private boolean hasError = false;

    private DesignerLabel expressionLabel;

    private DesignerTextField expressionField;

    private JTable ruleTable;

    private JScrollPane tableScrollPane;

    /**
     * Kept so valueChanged can tell this table's selection events apart from others.
     */
    private ListSelectionModel selectionModel;

    /**
     * The order matters: initComponents creates every field that layoutComponents places and that
     * addListeners attaches to.
     */
    public RulesContainerPanel(JComponent jcomponent) {
        customizer = jcomponent;
        if (customizer instanceof TaskCustomizer) {
            tree = ((TaskCustomizer) customizer).getTree();
        }
        // No install piece exists yet, so setInstallPiece must be called before any button or
        // refreshRules is used.
        initComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.applyStyle(this);
    }

    private void initComponents() {
        setForeground(Color.black);
        setBackground(customizer.getBackground());
        setFont(DesignerFonts.CONTAINER_FONT);
        cardPanel = new DesignerPanel();
        // Takes its parent's background instead of a fixed colour.
        rulePanel = new GridBagPanel() {
            public void updateBackground() {
                setBackground(getParent().getBackground());
            }
        };
        cardPanel.setLayout(cardLayout = new DesignerCardLayout());
        cardPanel.add("NotSupported", new RNotSupported());
        cardPanel.add("RulePanel", rulePanel);
        // The rule card is shown by default; setInstallPiece switches to "NotSupported" for pieces
        // that do not support rules.
        cardLayout.show(cardPanel, "RulePanel");
        // Must run before the next line, which adds the "NoRule" card to the panel this call
        // creates.
        createRuleDetailsPanel();
        ruleDetailsPanel.add("NoRule", new RNone());
        ruleDetailsLayout.show(ruleDetailsPanel, "NoRule");
        buttonPanel = createButtonPanel();
        // Creating the expression panel also builds ruleTable and its scroll pane, which
        // addListeners needs.
        expressionPanel = createExpressionPanel();
        // Buttons start disabled until setInstallPiece supplies a writable piece.
        setButtonsEnabled(false);
    }

    private void layoutComponents() {
        // byte0 and i count layout rows while components are placed on rulePanel; the panel itself
        // then holds only the card panel.
        byte byte0 = 0;
        int i = 2;
        rulePanel.addComponent(expressionPanel, byte0, 0, 1, 1, 2, new Insets(0, 1, 0, 5), 21, 1.0, 0.0);
        byte0++;
        rulePanel.addComponent(buttonPanel, byte0, 0, 1, 1, 0, new Insets(4, 3, 0, 3), 22, 0.0, 0.0);
        byte0++;
        rulePanel.addComponent(ruleDetailsPanel, 0, i, 0, 0, 1, new Insets(2, 1, 0, 1), 10, 1.0, 1.0);
        i++;
        addComponent(cardPanel, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    private void addListeners() {
        selectionModel = ruleTable.getSelectionModel();
        selectionModel.addListSelectionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        validateButton.addActionListener(this);
        clearButton.addActionListener(this);
        expressionField.addTextChangeListener(this);
        // Listening on the model lets tableChanged react when a user edits an ID cell.
        ruleTable.getModel().addTableModelListener(this);
    }

    private DesignerPanel createButtonPanel() {
        DesignerPanel panel = new DesignerPanel();
        addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.addRule"));
        removeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.removeRule"));
        validateButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.validateRuleExpression"));
        clearButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.clearRuleExpression"));
        // Four rows in one column, stacking the buttons vertically with a 12 pixel gap.
        panel.setLayout(new GridLayout(4, 1, 0, 12));
        panel.setFont(DesignerFonts.BUTTON_FONT);
        panel.add(addButton);
        panel.add(removeButton);
        panel.add(validateButton);
        panel.add(clearButton);
        return panel;
    }

    private GridBagPanel createExpressionPanel() {
        GridBagPanel panel = new GridBagPanel();
        panel.setBackground(DesignerColors.getPanelBackground());
        expressionLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
        expressionField = new DesignerTextField(1, 1);
        // Builds ruleTable and tableScrollPane, which this panel then lays out under the label and
        // field.
        createRuleTable();
        byte byte0 = 0;
        panel.addComponent(expressionLabel, 0, byte0, 0, 1, 2, new Insets(0, 0, 4, 0), 21, 1.0, 0.0);
        byte0++;
        panel.addComponent(expressionField, 0, byte0, 0, 1, 2, new Insets(0, 0, 4, 0), 21, 1.0, 0.0);
        byte0++;
        panel.addComponent(tableScrollPane, 0, byte0, 0, 1, 1, new Insets(0, 0, 0, 0), 25, 1.0, 1.0);
        return panel;
    }

    private void createRuleDetailsPanel() {
        ruleDetailsPanel = new DesignerPanel();
        ruleDetailsPanel.setLayout(ruleDetailsLayout = new DesignerCardLayout());
    }

    /**
     * The validate button is not touched here, so it stays enabled whatever the piece is.
     */
    private void setButtonsEnabled(boolean flag) {
        addButton.setEnabled(flag);
        removeButton.setEnabled(flag);
        clearButton.setEnabled(flag);
    }

    /**
     * A read-only piece gets an RReadOnly dashboard instead of the customizer registered for the
     * rule class.
     */
    private RuleDashboard createRuleDashboard(Class class1) {
        if (installPiece.isReadOnly()) {
            return new RReadOnly();
        }
        RuleDashboard ruledashboard = (RuleDashboard) DesignerClassProvider.getInstance().createCustomizerFor(this, class1);
        return ruledashboard;
    }

    public void setInstallPiece(Object obj) {
        // A piece that does not support rules only flips the card; installPiece and the table keep
        // their previous contents.
        if (obj != null && obj instanceof InstallPiece && !((InstallPiece) obj).supportsRules()) {
            cardLayout.show(cardPanel, "NotSupported");
            return;
        }
        cardLayout.show(cardPanel, "RulePanel");
        if (obj != null && obj instanceof InstallPiece) {
            installPiece = (InstallPiece) obj;
            setButtonsEnabled(!installPiece.isReadOnly());
        } else {
            // The placeholder lets refreshRules and the handlers call methods on installPiece
            // without a null check.
            installPiece = new com.zerog.ia.installer.actions.None();
            setButtonsEnabled(false);
        }
        refreshRules();
    }

    /**
     * Rebuilds the table from the piece's rules, reloads the expression text, validates it and
     * selects the first row; the label gets a "valid" suffix only for a non-empty expression, and
     * a failed validation shows the exception message in the error colour.
     */
    public void refreshRules() {
        ((RuleTableModel) ruleTable.getModel()).getDataVector().removeAllElements();
        ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableStructureChanged();
        ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableDataChanged();
        // The old rows are dropped by clearing the data vector directly, and the fired events make
        // the table redraw as empty before it is refilled.
        ruleTable.repaint();
        Enumeration enumeration = installPiece.getRules();
        if (enumeration != null) {
            for (; enumeration.hasMoreElements(); ) {
                // flag stays true unless the rule is a TagChk, so each other rule becomes one row
                // of [rule object, rule ID].
                boolean flag = true;
                Rule rule = (Rule) enumeration.nextElement();
                // Tag check rules are not listed in the table
                if (rule instanceof TagChk) {
                    flag = false;
                }
                if (flag) {
                    Vector vector = new Vector();
                    vector.add(rule);
                    vector.add(rule.getRuleId());
                    ((RuleTableModel) ruleTable.getModel()).insertRow(((RuleTableModel) ruleTable.getModel()).getRowCount(), vector);
                }
            }
        }
        ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableStructureChanged();
        ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableDataChanged();
        // The expression comes from the piece rather than being rebuilt from the rows, so IDs used
        // in it need not match the table.
        expressionField.setText(installPiece.getRuleExpression());
        ruleTable.repaint();
        boolean flag1 = true;
        boolean flag2 = false;
        String s = "";
        try {
            // The second argument is passed as true; a RuleValidationException counts as invalid
            // and its message becomes the label text.
            flag2 = RuleEvaluationUtility.validateRulesExpression(installPiece, true);
        } catch (RuleValidationException rulevalidationexception) {
            s = rulevalidationexception.getMessage();
            flag2 = false;
        }
        if (flag2) {
            if ("".equals(expressionField.getText())) {
                expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
            } else {
                expressionLabel.setText((new StringBuffer()).append((IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"))).append(" (").append(IAResourceBundle.getValue("Designer.rules.new.container.validation.valid")).append(")").toString());
            }
            expressionLabel.setForeground(Color.black);
        } else {
            expressionLabel.setText((new StringBuffer()).append((IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"))).append(" (").append(s).append(")").toString());
            expressionLabel.setForeground(StatusColors.getErrorColor());
        }
        // Selecting row 0 fires valueChanged, which shows the first rule's dashboard; with an
        // empty table nothing is selected.
        selectRow(0);
    }

    /**
     * Opens a rule chooser and adds the chosen class through addRuleOfClass; the two branches
     * differ only in which rule classes the dialog lists.
     */
    private void addRule() {
        // When the customizer's grandparent is neither TInstaller nor TInstallTree, the dialog is
        // offered every rule class.
        if (!(customizer.getParent().getParent() instanceof TInstaller) && !(customizer.getParent().getParent() instanceof TInstallTree)) {
            RuleChooserDialog dialog = new RuleChooserDialog(WindowUtil.getFrame(this), IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRule"), DesignerClassProvider.getInstance().getAllRuleClasses(), installPiece);
            dialog.setVisible(true);
            if (dialog.isConfirmed()) {
                String s = dialog.getSelectedClassName();
                if (s != null) {
                    addRuleOfClass(s);
                }
            }
            if (tree != null) {
                tree.repaint();
            }
        } else {
            // Otherwise the list comes from getRuleClassesVector for RunningModeChk, whose Class
            // is loaded on first use and cached in the static runningModeChkClass.
            RuleChooserDialog dialog1 = new RuleChooserDialog(WindowUtil.getFrame(this), IAResourceBundle.getValue("Designer.Customizer.RulesContainer.chooseRule"), DesignerClassProvider.getInstance().getRuleClassesVector(runningModeChkClass == null ? (runningModeChkClass = loadClass("com.zerog.ia.installer.rules.RunningModeChk")) : runningModeChkClass), installPiece);
            dialog1.setVisible(true);
            if (dialog1.isConfirmed()) {
                String s1 = dialog1.getSelectedClassName();
                if (s1 != null) {
                    addRuleOfClass(s1);
                }
            }
            if (tree != null) {
                tree.repaint();
            }
        }
    }

    /**
     * Removes the selected rule from the piece and the table, deletes its ID from the expression
     * and tidies the operators left behind; with no selection it only refreshes the table.
     */
    private void removeRule() {
        int selectedRow = ruleTable.getSelectedRow();
        String s = "";
        Rule rule = null;
        if (selectedRow > -1) {
            rule = (Rule) ruleTable.getValueAt(selectedRow, 0);
        }
        if (rule != null) {
            installPiece.removeRule(rule);
            // The rule ID is replaced with an empty string, which can leave operators with nothing
            // on one side.
            expressionField.setText(StringUtil.replaceWord(expressionField.getText(), rule.getRuleId(), "", true));
            // Strip operators left dangling after the rule id was removed
            String s3;
            // Leading "&&" or "||" are stripped repeatedly; for instance, removing A from "A && B"
            // leaves "&& B", which becomes "B".
            for (s3 = expressionField.getText().trim(); s3.startsWith("&&") || s3.startsWith("||"); s3 = s3.substring(2).trim())
                ;
            // Trailing operators are stripped in rounds because removing one can expose another:
            // "A && !" loses "!" first, then the next round turns "A &&" into "A".
            while (s3.endsWith("&&") || s3.endsWith("||") || s3.endsWith("!")) {
                for (; s3.endsWith("&&"); s3 = s3.substring(0, s3.lastIndexOf("&&")).trim())
                    ;
                for (; s3.endsWith("||"); s3 = s3.substring(0, s3.lastIndexOf("||")).trim())
                    ;
                for (; s3.endsWith("!"); s3 = s3.substring(0, s3.lastIndexOf("!")).trim())
                    ;
            }

            expressionField.setText(s3.trim());
            // The tidied text is written back to the piece, and the property change manager is
            // told the piece changed.
            installPiece.setRuleExpression(expressionField.getText());
            ((PropertyChangeManager) installPiece.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installPiece, null, null, null));
            ((RuleTableModel) ruleTable.getModel()).removeRow(selectedRow);
            // Selects the row above the removed one; after removing row 0 the index is -1, so
            // selectRow leaves nothing selected.
            selectRow(selectedRow - 1);
            if (tree != null) {
                tree.repaint();
            }
        }
        ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableStructureChanged();
        ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableDataChanged();
        ruleTable.repaint();
        // Once no rows remain, the expression is emptied in the field, label and piece so no stale
        // IDs survive.
        if (ruleTable.getModel().getRowCount() == 0) {
            expressionField.setText("");
            expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
            installPiece.setRuleExpression("");
        }
    }

    /**
     * Ignores negative indexes and empty tables; otherwise the given row becomes the single
     * selection, which fires valueChanged.
     */
    public void selectRow(int i) {
        if (i > -1 && ruleTable.getModel().getRowCount() > 0) {
            ruleTable.setRowSelectionInterval(i, i);
        }
    }

    /**
     * Returns the rule object from column 0 of the selected row, or null when nothing is selected.
     */
    public Rule getSelectedRule() {
        Rule rule = null;
        int i = ruleTable.getSelectedRow();
        if (i > -1) {
            rule = (Rule) ruleTable.getValueAt(i, 0);
        }
        return rule;
    }

    /**
     * Shows the dashboard for the selected rule, or the "NoRule" card when there is no selection
     * or the row holds no rule; remove is enabled only for a selected rule on a writable piece.
     */
    public void updateRuleDetails() {
        int i = ruleTable.getSelectedRow();
        if (i < 0) {
            ruleDetailsLayout.show(ruleDetailsPanel, "NoRule");
            removeButton.setEnabled(false);
        } else {
            Rule rule = (Rule) ruleTable.getModel().getValueAt(i, 0);
            if (rule != null) {
                ObjectCustomizer dashboard = createRuleDashboard(rule.getClass());
                dashboard.setObject(rule);
                // Dropping the previous dashboard at index 1 keeps the card panel at "NoRule" plus
                // one dashboard.
                if (ruleDetailsPanel.getComponentCount() > 1) ruleDetailsPanel.remove(1);
                ruleDetailsPanel.add(rule.getClass().getName(), dashboard);
                ComponentStyler.applyStyle(ruleDetailsPanel);
                // The card is named after the rule's class, so show picks the dashboard just
                // added.
                ruleDetailsLayout.show(ruleDetailsPanel, rule.getClass().getName());
                removeButton.setEnabled(!installPiece.isReadOnly());
            } else {
                ruleDetailsLayout.show(ruleDetailsPanel, "NoRule");
                removeButton.setEnabled(false);
            }
        }
    }

    /**
     * On an empty table this passes -1, which selectRow ignores.
     */
    public void selectLastRow() {
        int i = ((RuleTableModel) ruleTable.getModel()).getRowCount();
        selectRow(i - 1);
    }

    /**
     * Creates a rule from a class name through its no-argument constructor, gives it a new ID,
     * appends a row and joins the ID to the expression with "&&"; an expression "R1" with new ID
     * "R2" becomes "R1 && R2", and an empty one becomes just "R2".
     */
    public void addRuleOfClass(String s) {
        try {
            Class class1 = Class.forName(s);
            Rule rule = (Rule) class1.newInstance();
            rule.generateAndSetRuleId();
            String s1 = rule.getRuleId();
            Vector vector = new Vector();
            vector.add(rule);
            vector.add(rule.getRuleId());
            ((RuleTableModel) ruleTable.getModel()).insertRow(((RuleTableModel) ruleTable.getModel()).getRowCount(), vector);
            // The "&&" is added only when the field already has text, so a first rule never starts
            // with an operator.
            if (expressionField.getText().length() > 0) {
                expressionField.setText((new StringBuffer()).append(expressionField.getText()).append(" && ").append(s1).toString());
            } else {
                expressionField.setText((new StringBuffer()).append(expressionField.getText()).append(s1).toString());
            }
            // The rule is added to the piece before the expression naming it is stored, and the ID
            // read before these calls is set again afterwards.
            installPiece.addRule(rule);
            installPiece.setRuleExpression(expressionField.getText());
            rule.setRuleId(s1);
            ((PropertyChangeManager) installPiece.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installPiece, null, null, null));
            ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableStructureChanged();
            ((RuleTableModel) (RuleTableModel) ruleTable.getModel()).fireTableDataChanged();
            ruleTable.repaint();
            // Selecting the new last row shows its dashboard through valueChanged.
            selectLastRow();
        } catch (InstantiationException instantiationexception) {
            instantiationexception.printStackTrace();
        } catch (ClassNotFoundException classnotfoundexception) {
            classnotfoundexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
        } catch (Throwable throwable) {
            setHasError(true);
            throwable.printStackTrace();
        }
        repaint();
    }

    private void setHasError(boolean flag) {
        hasError = flag;
    }

    /**
     * Dispatches on which button fired; after any of them the host's dirty flag is set to whether
     * rules remain, and a TActions customizer refreshes the piece's node when the piece has a
     * visual parent.
     */
    public void actionPerformed(ActionEvent actionevent) {
        Component component = (Component) actionevent.getSource();
        if (component == addButton) {
            addRule();
        } else if (component == removeButton) {
            removeRule();
        } else if (component == validateButton) {
            // Runs the same validation and label update as refreshRules, without rebuilding the
            // table.
            boolean flag = true;
            boolean flag1 = false;
            String s = "";
            try {
                flag1 = RuleEvaluationUtility.validateRulesExpression(installPiece, true);
            } catch (RuleValidationException rulevalidationexception) {
                s = rulevalidationexception.getMessage();
                flag1 = false;
            }
            if (flag1) {
                if ("".equals(expressionField.getText())) {
                    expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
                } else {
                    expressionLabel.setText((new StringBuffer()).append((IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"))).append(" (").append(IAResourceBundle.getValue("Designer.rules.new.container.validation.valid")).append(")").toString());
                }
                expressionLabel.setForeground(Color.black);
            } else {
                expressionLabel.setText((new StringBuffer()).append((IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"))).append(" (").append(s).append(")").toString());
                expressionLabel.setForeground(StatusColors.getErrorColor());
            }
        } else if (component == clearButton) {
            // Clear empties only the expression; the rules stay attached to the piece and listed
            // in the table.
            expressionField.setText("");
            expressionLabel.setText(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ruleExpressionLabel"));
            expressionLabel.setForeground(Color.black);
            installPiece.setRuleExpression("");
        }
        Frame frame = WindowUtil.getFrame(this);
        if (frame instanceof DesignerHost) {
            ((DesignerHost) frame).setDirtyFlags(ruleTable.getModel().getRowCount() > 0);
        }
        if (customizer instanceof TActions) {
            TActions tactions = (TActions) customizer;
            if (installPiece.visualParent != null) {
                tactions.actionTree.refreshNode(installPiece, installPiece.hashCode());
            }
        }
    }

    /**
     * Only events from this table's selection model update the details card.
     */
    public void valueChanged(ListSelectionEvent listselectionevent) {
        if (listselectionevent.getSource() == selectionModel) {
            updateRuleDetails();
        }
    }

    /**
     * Builds a single-selection, row-only table over a model with no rows and two columns, inside
     * a scroll pane with a white viewport.
     */
    private void createRuleTable() {
        RuleTableModel tableModel = new RuleTableModel(0, 2);
        ruleTable = new JTable(tableModel) {
            // Gives the enclosing scroll pane an etched border
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Container container = getParent();
                if (container instanceof JViewport) {
                    Container container1 = container.getParent();
                    if (container1 instanceof JScrollPane) {
                        JScrollPane jscrollpane = (JScrollPane) container1;
                        javax.swing.JViewport jviewport = jscrollpane.getViewport();
                        // Mirrors JTable's own check that the table is the viewport's view before
                        // replacing the scroll pane's border.
                        if (jviewport == null || jviewport.getView() != this) {
                            return;
                        }
                        jscrollpane.setBorder(new EtchedBorder());
                    }
                }
            }

        };
        ruleTable.setColumnSelectionAllowed(false);
        ruleTable.setRowSelectionAllowed(true);
        ruleTable.setSelectionMode(0);
        ruleTable.getColumnModel().getSelectionModel().setSelectionMode(0);
        ruleTable.setPreferredScrollableViewportSize(new Dimension(500, 65));
        tableScrollPane = new JScrollPane(ruleTable);
        tableScrollPane.getViewport().setBackground(Color.white);
        tableScrollPane.setVerticalScrollBarPolicy(22);
    }

    /**
     * Keeps the piece's expression equal to whatever is typed into the field.
     */
    public void onExpressionChanged(TextChangeEvent textChangeEvent) {
        if ((Component) textChangeEvent.getSource() == expressionField)
            installPiece.setRuleExpression(expressionField.getText());
    }

    /**
     * Handles edits of the ID cell: an empty ID or one containing &, |, !, ( or ) is rejected with
     * a message and reset to the old ID; the accepted ID is stored on the rule and swapped into
     * the expression wherever the old ID appeared.
     */
    public void tableChanged(TableModelEvent tablemodelevent) {
        // Only events of type 0 for column 1 are handled, so row inserts and whole-table events
        // are ignored.
        if (tablemodelevent.getType() == 0) {
            int i = tablemodelevent.getFirstRow();
            int j = tablemodelevent.getColumn();
            if (j == 1) {
                TableModel tablemodel = ruleTable.getModel();
                Rule rule = (Rule) tablemodel.getValueAt(i, 0);
                String s = rule.getRuleId();
                String s1 = (String) tablemodel.getValueAt(i, 1);
                if (s1.equals("")) {
                    JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("Designer.Customizer.RulesContainer.emptyIdMessage"));
                    s1 = s;
                    // Writing the old ID back fires another cell event; that nested pass finds the
                    // old and new IDs equal, so it shows no dialog and leaves the expression
                    // alone.
                    tablemodel.setValueAt(s1, i, j);
                }
                if (s1.indexOf("&") > -1 || s1.indexOf("|") > -1 || s1.indexOf("!") > -1 || s1.indexOf("(") > -1 || s1.indexOf(")") > -1) {
                    JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("Designer.Customizer.RulesContainer.invalidChars"));
                    s1 = s;
                    tablemodel.setValueAt(s1, i, j);
                }
                rule.setRuleId(s1);
                // An empty expression is left as it is, since there is no ID in it to rename.
                if ((installPiece.getRuleExpression()).length() > 0) {
                    installPiece.setRuleExpression(StringUtil.replaceWord(installPiece.getRuleExpression(), s, s1, true));
                    expressionField.setText(installPiece.getRuleExpression());
                }
            }
        }
    }

    // Cached class reference for RunningModeChk
    public static Class runningModeChkClass;

    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError
     * carrying it as the cause; rethrow lets that error and anything else escape without a throws
     * clause.
     */
    public static Class loadClass(String s) {
        try {
            try {
                return Class.forName(s);
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError().initCause(classnotfoundexception);
            }
        } catch (Throwable local) {
            throw rethrow(local);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown undeclared; the
     * RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees the
     * path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

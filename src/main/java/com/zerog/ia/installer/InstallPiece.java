package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * A piece of the install project: an action, a folder, a component, the installer itself.
 */
public abstract class InstallPiece extends HierarchicalScriptObject implements VariableSearchable {
    /** The action whose folder this piece installs into (its visual parent), or null. */
    public Action getDestinationAction() {
        return visualParent instanceof Action ? (Action) visualParent : null;
    }

    /** The rules as the project file stores them: each joins this piece. */
    public void setRules(java.util.Vector pieceRules) {
        removeAllRules();
        for (int i = 0; pieceRules != null && i < pieceRules.size(); i++) {
            addRule((Rule) pieceRules.elementAt(i));
        }
    }

    /** Adds an install parent after those there are. */
    public void addInstallParent(InstallPiece piece) {
        addInstallParent(piece, false);
    }

    // the designer marks a piece whose settings are not filled in
    public boolean isInInvalidState() {
        return false;
    }

    /** A merge module's pieces run in every maintenance mode of the installer they join: their running-mode rules go, down the tree. */
    public void normalizeIPForMergeOfMaintModeRecursively() {
        java.util.Vector pieceRules = getRulesVector();
        for (int i = pieceRules.size() - 1; i >= 0; i--) {
            if (pieceRules.elementAt(i) instanceof com.zerog.ia.installer.rules.RunningModeChk) {
                pieceRules.removeElementAt(i);
            }
        }
        for (java.util.Enumeration e = getVisualChildren(); e != null && e.hasMoreElements();) {
            Object child = e.nextElement();
            if (child instanceof InstallPiece) {
                ((InstallPiece) child).normalizeIPForMergeOfMaintModeRecursively();
            }
        }
    }
    /** The piece this one sits under in the install tree (pieces sit under pieces), or null. */
    public InstallPiece getVisualParent() {
        return (InstallPiece) visualParent;
    }

    // rules, copies and the designer's tree
    private boolean logically_AND_Rules = true;

    /** Whether the piece's rules (or a rule's values) must all hold (else any one). */
    public boolean getLogically_AND_Rules() {
        return logically_AND_Rules;
    }

    public void setLogically_AND_Rules(boolean and) {
        logically_AND_Rules = and;
    }

    /** How many properties the last variable search found the variable in. */
    public int getVariableSearchMatchesInInstallPiece() {
        return getVariableReferencesOfPiece().size();
    }

    /** Whether the piece is part of the uninstaller (below the uninstall host or in the installer's uninstall lists). */
    public boolean isBelongsToUninstallPhase() {
        for (HierarchicalScriptObject p = this; p != null; p = p.getVisualParent()) {
            if (p instanceof com.zerog.ia.installer.uninstall.UninstallHost) {
                return true;
            }
            if (p instanceof InstallPiece && !(p instanceof Installer)) {
                Installer inst = ((InstallPiece) p).getInstaller();
                if (inst != null && (inst.getPreUninstallActions().contains(p) || inst.getUninstallCategories().contains(p) || inst.getPostUninstallActions().contains(p))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The piece's rules as a Vector (empty for none). */
    public java.util.Vector getRulesVector() {
        return rules == null ? new java.util.Vector() : rules;
    }

    private java.util.Vector installChildren = new java.util.Vector();

    /** What installs as part of this piece (its install children). */
    public java.util.Enumeration getInstallChildren() {
        return installChildren.elements();
    }

    public java.util.Vector getInstallChildrenVector() {
        return installChildren;
    }

    public void addInstallChild(InstallPiece piece) {
        if (!installChildren.contains(piece)) {
            installChildren.addElement(piece);
            piece.addInstallParent(this, false);
        }
    }

    /** The project file's install children (a feature's components, a component's actions). */
    public void setInstallChildrenVector(java.util.Vector children) {
        for (int i = 0; children != null && i < children.size(); i++) {
            addInstallChild((InstallPiece) children.elementAt(i));
        }
    }

    public void removeInstallChild(InstallPiece piece) {
        installChildren.removeElement(piece);
    }

    public boolean hasVisualChildren() {
        return getNumberVisualChildren() > 0;
    }

    /** The properties whose values name variables the piece sets (listed by the designer's variable list); none by default. */
    public String[] getResultsAndOtherStringVariablesThatShouldShowUpInVariableListing() {
        return null;
    }

    public void setVisualParent(HierarchicalScriptObject parent) {
        visualParent = parent;
    }

    /** Makes the piece part of what installs: an install child of the magic folder it sits under. */
    public void addToInstallTree() {
        for (HierarchicalScriptObject p = visualParent; p != null; p = p.getVisualParent()) {
            if (p instanceof GhostDirectory) {
                ((GhostDirectory) p).addInstallChild(this);
                return;
            }
        }
    }

    /** Whether one of the piece's rules is a running-mode rule. */
    public boolean doesPieceHaveACRMRule() {
        for (int i = 0; rules != null && i < rules.size(); i++) {
            if (rules.elementAt(i) instanceof com.zerog.ia.installer.rules.RunningModeChk) {
                return true;
            }
        }
        return false;
    }

    private java.util.Vector rules;
    private String pieceRuleExpression = "";
    private boolean readOnly = false;

    /** The piece's rules, or null when it has none. */
    public java.util.Enumeration getRules() {
        return rules == null ? null : rules.elements();
    }

    public void addRule(Rule rule) {
        if (rules == null) {
            rules = new java.util.Vector();
        }
        rules.addElement(rule);
        rule.setContainer(this);
    }

    public void removeRule(Rule rule) {
        if (rules != null) {
            rules.removeElement(rule);
        }
    }

    public void removeAllRules() {
        rules = null;
    }

    public String getRuleExpression() {
        return pieceRuleExpression;
    }

    public void setRuleExpression(String expression) {
        pieceRuleExpression = expression;
    }

    /** Whether the designer lets rules be added to the piece. */
    public boolean supportsRules() {
        return true;
    }

    /** Whether the designer may change the piece (e.g. what a read-only merge module brings). */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getNumberVisualChildren() {
        return visualChildren == null ? 0 : visualChildren.size();
    }

    /** Takes the piece out of the visual tree and out of its install parents. */
    public void removeFromTrees() {
        if (visualParent != null) {
            visualParent.removeVisualChild(this);
        }
        if (installParents != null) {
            for (int i = 0; i < installParents.size(); i++) {
                ((InstallPiece) installParents.elementAt(i)).removeInstallChild(this);
            }
            installParents.removeAllElements();
        }
    }

    /** A copy of the piece: its stored properties, rules and visual children (copied too), without its place in the tree. */
    public InstallPiece getCopy() {
        try {
            InstallPiece copy = (InstallPiece) getClass().newInstance();
            String[] props = unnamed.ScriptReader.getScriptProperties(getClass());
            for (int i = 0; i < props.length; i++) {
                if ("visualChildrenVector".equals(props[i])) {
                    continue;
                }
                String cap = Character.toUpperCase(props[i].charAt(0)) + props[i].substring(1);
                java.lang.reflect.Method getter = null;
                try {
                    getter = getClass().getMethod("get" + cap);
                } catch (NoSuchMethodException e) {
                    try {
                        getter = getClass().getMethod("is" + cap);
                    } catch (NoSuchMethodException e2) {
                        continue;
                    }
                }
                Object value = getter.invoke(this);
                if (value instanceof java.util.Vector) {
                    value = ((java.util.Vector) value).clone();
                }
                java.lang.reflect.Method[] methods = getClass().getMethods();
                for (int j = 0; j < methods.length; j++) {
                    if (methods[j].getName().equals("set" + cap) && methods[j].getParameterTypes().length == 1 && methods[j].getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
                        methods[j].invoke(copy, new Object[]{value});
                        break;
                    }
                }
            }
            copy.setRuleExpression(getRuleExpression());
            for (int i = 0; rules != null && i < rules.size(); i++) {
                copy.addRule((Rule) ((Rule) rules.elementAt(i)).getCopy());
            }
            for (int i = 0; visualChildren != null && i < visualChildren.size(); i++) {
                if (visualChildren.elementAt(i) instanceof InstallPiece) {
                    copy.addVisualChild(((InstallPiece) visualChildren.elementAt(i)).getCopy());
                }
            }
            copy.installer = installer;
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy " + getClass().getName() + ": " + e);
        }
    }
    // size for the disk space check, and variable search in the designer
    private transient long sizeRead = -1L;
    private transient java.util.Vector variableReferencesOfPiece;

    /** Bytes the piece installs itself (none by default; file actions count their files). */
    public long getSizeSelf() {
        return 0L;
    }

    /** Bytes the piece installs: its own and what its install children and visual children install (each piece once). */
    public long getSize() {
        if (sizeRead < 0L) {
            sizeRead = getSize(new java.util.HashSet());
        }
        return sizeRead;
    }

    /** The bytes of the piece and the pieces below it, each piece not yet counted. */
    long getSize(java.util.Set counted) {
        if (!counted.add(this)) {
            return 0L;
        }
        long size = Math.max(0L, getSizeSelf());
        java.util.Vector children = new java.util.Vector(installChildren);
        java.util.Enumeration e = getVisualChildren();
        while (e != null && e.hasMoreElements()) {
            children.addElement(e.nextElement());
        }
        for (int i = 0; i < children.size(); i++) {
            if (children.elementAt(i) instanceof InstallPiece) {
                size += ((InstallPiece) children.elementAt(i)).getSize(counted);
            }
        }
        return size;
    }

    /** Forgets the size read, so that getSize reads it again. */
    public void resetSizeRead() {
        sizeRead = -1L;
        java.util.Enumeration e = getVisualChildren();
        while (e != null && e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof InstallPiece) {
                ((InstallPiece) child).resetSizeRead();
            }
        }
        for (int i = 0; i < installChildren.size(); i++) {
            ((InstallPiece) installChildren.elementAt(i)).resetSizeRead();
        }
    }

    /** The properties that hold text the end user reads (translated, searched for variables). */
    public String[] getExternalizedProperties() {
        return new String[0];
    }

    /** What the last variable search found in this piece. */
    public java.util.Vector getVariableReferencesOfPiece() {
        if (variableReferencesOfPiece == null) {
            variableReferencesOfPiece = new java.util.Vector();
        }
        return variableReferencesOfPiece;
    }

    /**
     * Whether the variable name appears in one of the piece's stored text properties (its script
     * properties; the rule expression names rules, not variables); doReplace replaces it there with
     * replaceWith. Each property found is noted in getVariableReferencesOfPiece().
     */
    public boolean isVariablePresentInInstallPiece(String variableName, boolean ignoreCase, boolean searchVariableValue, boolean doReplace, String replaceWith) {
        getVariableReferencesOfPiece().removeAllElements();
        String[] properties = unnamed.ScriptReader.getScriptProperties(getClass());
        for (int i = 0; i < properties.length; i++) {
            String property = Character.toUpperCase(properties[i].charAt(0)) + properties[i].substring(1);
            try {
                Object value = getClass().getMethod("get" + property, new Class[0]).invoke(this, new Object[0]);
                if (!(value instanceof String) || "ruleExpression".equals(properties[i])) {
                    continue;
                }
                String text = (String) value;
                int at = ignoreCase ? text.toUpperCase().indexOf(variableName.toUpperCase()) : text.indexOf(variableName);
                if (at >= 0) {
                    getVariableReferencesOfPiece().addElement(properties[i]);
                    if (doReplace) {
                        String replaced = text.replaceAll((ignoreCase ? "(?iu)" : "") + java.util.regex.Pattern.quote(variableName), java.util.regex.Matcher.quoteReplacement(replaceWith));
                        getClass().getMethod("set" + property, new Class[]{String.class}).invoke(this, new Object[]{replaced});
                    }
                }
            } catch (Exception e) {
                // a property without a getter or setter is not searched
            }
        }
        return !getVariableReferencesOfPiece().isEmpty();
    }
    // install tree, events and the services the pieces use
    public static com.zerog.ia.installer.util.VariableFacade variableFacade = com.zerog.ia.installer.util.VariableFacade.getInstance();
    public static com.zerog.ia.installer.util.ZGPathManager pathManager = com.zerog.ia.installer.util.ZGPathManager.getInstance();
    /** The installer this piece belongs to; null asks the visual parents. */
    public Installer installer;
    public java.util.Vector installParents;
    private transient java.util.Vector listeners;

    public Installer getInstaller() {
        if (installer == null && this instanceof Installer) {
            return (Installer) this;
        }
        if (installer == null && visualParent instanceof InstallPiece) {
            return ((InstallPiece) visualParent).getInstaller();
        }
        return installer != null ? installer : IAStatusLog.getInstaller();
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public String getVisualName() {
        return getVisualNameSelf();
    }

    public java.util.Enumeration getInstallParents() {
        return installParents == null ? null : installParents.elements();
    }

    public void addInstallParent(InstallPiece piece, boolean first) {
        if (installParents == null) {
            installParents = new java.util.Vector();
        }
        if (!installParents.contains(piece)) {
            if (first) {
                installParents.insertElementAt(piece, 0);
            } else {
                installParents.addElement(piece);
            }
        }
    }

    /** Whether the piece's install rules let it run now (a piece without rules always runs) and, for a piece of components, whether one of them is in a feature of the install set to install. */
    public boolean evalInstallRules(Object context) {
        return checkRules() && isInSetToInstall();
    }

    private boolean isInSetToInstall() {
        InstallSet set = getInstaller() == null ? null : getInstaller().getSetToInstall();
        boolean ofComponents = false;
        for (int i = 0; set != null && installParents != null && i < installParents.size(); i++) {
            if (installParents.elementAt(i) instanceof InstallComponent) {
                ofComponents = true;
                if (((InstallPiece) installParents.elementAt(i)).hasInstallParentIn(set)) {
                    return true;
                }
            }
        }
        return !ofComponents;
    }

    /** Whether one of the piece's install parents (a component's features) is in the install set. */
    boolean hasInstallParentIn(InstallSet set) {
        for (int i = 0; installParents != null && i < installParents.size(); i++) {
            if (set.getFeatures().contains(installParents.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The rule expression when there is one, else the rules joined by AND or OR. */
    public boolean checkRules() {
        if (rules == null || rules.isEmpty()) {
            return true;
        }
        if (getRuleExpression() != null && getRuleExpression().trim().length() > 0) {
            try {
                return com.zerog.ia.installer.rules.operators.RuleEvaluationUtility.evaluateRulesExpression(this);
            } catch (Exception e) {
                return false;
            }
        }
        for (int i = 0; i < rules.size(); i++) {
            if (((Rule) rules.elementAt(i)).evaluateRule() != logically_AND_Rules) {
                return !logically_AND_Rules;
            }
        }
        return logically_AND_Rules;
    }

    /** Listens for this piece's events: InstallEventListener, or InstallerEndListener on the installer. */
    public void addListener(java.util.EventListener listener) throws com.zerog.ia.installer.exceptions.ListenerUnknownException {
        if (!(listener instanceof unnamed.InstallEventListener) && !(listener instanceof unnamed.InstallerEndListener && this instanceof Installer)) {
            throw new com.zerog.ia.installer.exceptions.ListenerUnknownException(listener.getClass().getName());
        }
        if (listeners == null) {
            listeners = new java.util.Vector();
        }
        listeners.addElement(listener);
    }

    public void removeListener(java.util.EventListener listener) throws com.zerog.ia.installer.exceptions.ListenerUnknownException {
        if (listeners == null || !listeners.removeElement(listener)) {
            throw new com.zerog.ia.installer.exceptions.ListenerUnknownException(listener.getClass().getName());
        }
    }

    /** Hands the event to this piece's listeners. */
    public void processEvent(unnamed.InstallEvent event) {
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            Object listener = listeners.elementAt(i);
            if (listener instanceof unnamed.InstallerEndListener && event instanceof com.zerog.ia.installer.events.EndEvent) {
                ((unnamed.InstallerEndListener) listener).installerEnded((com.zerog.ia.installer.events.EndEvent) event);
            } else if (listener instanceof unnamed.InstallEventListener) {
                ((unnamed.InstallEventListener) listener).handleEvent(event);
            }
        }
    }

    // custom actions being installed now (the status log stops the running one on rollback)
    public static java.util.Vector installCustomAction = new java.util.Vector();

    // whether a fatal error of this piece starts a rollback
    private boolean rollbackEnabledOnErrors = false;

    public boolean getRollbackEnabledOnErrors() {
        return rollbackEnabledOnErrors;
    }

    public void setRollbackEnabledOnErrors(boolean value) {
        rollbackEnabledOnErrors = value;
    }

    /** The name the piece shows; subclasses give theirs. */
    public String getVisualNameSelf() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The first line the install log shows for this piece. */
    public String getLogDescription() {
        return unnamed.StringUtil.pad(getVisualNameSelf() + ":", 26);
    }

}

package com.zerog.ia.designer.customizers;

/** The panel under the rules table that edits the selected rule: the plain property editor. */
public class RuleDashboard extends ScriptPropertyCustomizer {
}

package com.zerog.ia.designer.customizers;

/** The designer's editor of this action: the plain property editor over what its BeanInfo stores. */
public class AExecuteUninstallCategoryMergeModules extends ScriptPropertyCustomizer {
}

/*
 * Holds a named property with a raw value, an optional comment and a bidi option kept by
 * BidiKeyedData. getPropertyValue, getKey and getValue(0) run the stored text through the shared
 * VariableFacade, while getRawValue returns it untouched. getValue, setValue and getNumberFields
 * treat the entry as columns: column 0 is the value and column 1 is the bidi option name. Column 1
 * is counted unless the bidi option is -1.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.util.BidiKeyedData;
import com.zerog.util.IAResourceBundle;

import unnamed.PropertyEntry;

public class PropertyData extends BidiKeyedData implements Cloneable, PropertyEntry {
    public String propertyName;
    public String propertyValue;
    public String propertyComment;
    
    //whether unknown variables are substituted when the value is read
    public boolean substituteUnknownVariable = false;
    
    private static VariableFacade variableFacade =VariableFacade.getInstance(); 
    
    
    /**
     * Returns the names of the properties that are serialized.
     */
    public static String[] getSerializableProperties() {
        // Includes substituteUnknownVariable, which the externalized list leaves out. The comment
        // appears in neither list.
        return new String[] {"propertyValue", "propertyName", "bidiOption", "substituteUnknownVariable"};
    }
    
    /**
     * Returns the names of the externalized properties, in order.
     */
    public String[] getExternalizedProperties() {
        return new String[] {"propertyValue", "propertyName", "bidiOption"};
    }
    
    public PropertyData() {
        this("", "");
    }
    
    public PropertyData(int op) {
        super(op);
    }
    
    public PropertyData(String name, String value){
        this(name, value, null);
    }
    
    public PropertyData(String name, String value,String comment){
        this(name,value,comment,0);
    }
    
    /**
     * This is intended to be the base constructor for this class
     */
    public PropertyData(String name, String value, String comment, int bidiOption) {
        super(bidiOption);
        propertyName = name;
        propertyValue = value;
        propertyComment = comment;
    }
    
    public synchronized Object clone(){
        // Name and value must be non-null here, because each goes to the String copy constructor.
        // substituteUnknownVariable is not copied, so the clone starts with it false.
        PropertyData propertyData = new PropertyData(new  String(propertyName), new String(propertyValue), propertyComment == null ? null : new String(propertyComment), getBidiOption());
        return propertyData;
        
    }
    
    /**
     * Intentionally does nothing.
     */
    public void setInstaller(Installer i) {
        
    }
    
    public boolean hiddenProperty(){
        Object m = null;
        if (getPropertyName().equals("lax.version")) {
            return true;
        }
        return false;
    }
    
    /**
     * Values are compared after substitution through getPropertyValue, so entries whose raw text
     * differs but expands to the same string count as equal. Comments match when both are null or
     * both are equal.
     */
    public boolean equals(PropertyData pvh) {
        if (    getPropertyName().equals( pvh.getPropertyName())
        && getPropertyValue().equals(pvh.getPropertyValue() )
        && (getPropertyComment() == null ? pvh.getPropertyComment() == null : getPropertyComment().equals( pvh.getPropertyComment()))
        && (getBidiOption() == pvh.getBidiOption()) )
        {return true;}
        
        return false;
    }
    
    public void setPropertyName(String name){
        propertyName = name;
    }
    
    public String getPropertyName(){
        return propertyName;
    }
    
    /**
     * Compares the raw names, not the substituted keys that getKey returns.
     */
    public boolean nameEquals(PropertyData keyedData){
        return keyedData.getPropertyName().equals(getPropertyName());
    }
    
    public void setPropertyValue(String value){
        propertyValue = value;
    }
    
    public String getPropertyValue(){
        // Substitutes on every call, so the result follows the current variable values.
        // getRawValue gives the stored text.
        return variableFacade.substituteValue(propertyValue,!isSubstituteUnknownVariable());
    }
    
    public String getRawValue(){
        return propertyValue;
    }
    
    public void setPropertyComment(String comment){
        propertyComment = comment;
    }
    
    public String getPropertyComment(){
        return propertyComment;
    }
    
    public String getKey(){
        return variableFacade.substitute(propertyName);
    }
    
    public void setKey(String key){
        propertyName = key;
    }
    
    /**
     * Any column other than 0 returns the bidi option name.
     */
    public Object getValue(int column){
        if(column == 0){
            return variableFacade.substituteValue(propertyValue,!isSubstituteUnknownVariable());
        }
        
        return getBidiOptionName();
        
    }
    
    public void setValue(int column, Object value){
        // Column 0 takes the value cast to String. Columns other than 0 and 1 are ignored.
        if(column == 0)propertyValue = (String)value;
        if(column == 1)this.setBidiOptionName((String)value);
    }
    
    public int getNumberFields(){
        if(getBidiOption() != -1){
            return 2;
        }else{
            return 1;
        }
    }
    
    public String getKeyLabel(){
        return IAResourceBundle.getValue("Designer.Customizer.variableName");
    }
    
    public String getFieldLabel(int column){
        if(column == 0){
            return IAResourceBundle.getValue("Designer.Customizer.value");
        }else{
            return IAResourceBundle.getValue("Designer.Customizer.bidiReadingOrder");
        }
    }
    
    /**
     * Shows the substituted key and value; a name and value that expand to A and B give "A : B".
     */
    public String toString(){
        return getKey() + " : " + getValue(0);
    }
    
	public boolean collectionHandlesColumn(int columnAt) { return false; }
    
    static public Class objectClass;
    
    public Class getFieldClass(int columnAt){
        // objectClass is a static shared by all instances and filled on first use. Every column
        // maps to Object.
        if(objectClass == null){
            objectClass = class$("java.lang.Object");
        }
        
        return objectClass;
    }
    
    public Class getKeyClass(){
        if(objectClass == null){
            objectClass = class$("java.lang.Object");
        }
        return objectClass;
    }
    
    public boolean isSubstituteUnknownVariable() {
        return substituteUnknownVariable;
    }
    
    public void setSubstituteUnknownVariable(boolean b) {
        substituteUnknownVariable = b;
    }
    
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError, with the lookup failure as its
            // cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

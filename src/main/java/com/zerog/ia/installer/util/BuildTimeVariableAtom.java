/*
 * Represents one build-time variable, a key and one string value, shown as a row in a keyed-entry
 * editor. The entry-model methods report one editable text field, fixed labels read from the
 * resource bundle, and rules for removal, equivalence and which keys count as user variables.
 * BuildTimeVariableManager.setDataToVariableManager reads a Vector of these atoms into its
 * variable table.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import unnamed.ZeroGKeyedEntry;
import unnamed.ZeroGKeyedEntryModel;
import unnamed.ZeroGTextField;

public class BuildTimeVariableAtom extends AbstractScriptObject implements ZeroGKeyedEntry, ZeroGKeyedEntryModel
{
	public String key ;
	public String value ;
	/**
	 * Both labels are read once when the class initializes and are shared by all atoms.
	 */
	private static final String keyLabel = IAResourceBundle.getValue( "Designer.Util.BuildTimeVariableAtom.buildVariableName" ) ;
	private static final String fieldLabel = IAResourceBundle.getValue( "Designer.Util.BuildTimeVariableAtom.buildVariableValue" ) ;

	public BuildTimeVariableAtom( String key, String value )
	{
		this.key = key ;
		this.value = value ;
	}

	public BuildTimeVariableAtom()
	{
	}

	public String getKey ()
	{
		return key ;
	}

	public void setKey ( String key )
	{
		this.key = key ;
	}

	/**
	 * The row index is ignored; there is only one value.
	 */
	public Object getValue ( int row )
	{
		return value ;
	}

	public String getValue ()
	{
		return this.value ;
	}

	public void setValue ( String value )
	{
		this.value = value ;
	}

	public void setValue (int line, Object value)
	{
		// The value must be a String or null; any other type fails the cast.
		this.value = (String)value ;
	}

	public int getNumberFields ()
	{
		return 1  ;
	}

	public String toString ()
	{
		return this.getKey() + " : " + getValue( 0 ) ;
	}

	/**
	 * A new text field is built on each call, and only row 0 gets an editor.
	 */
	public Object getSpecialCellEditor ( int row )
	{
		JTextField specialTextField = new ZeroGTextField () ;
		specialTextField.setEditable( true ) ;

		if ( row ==  0)
			return (Object)new DefaultCellEditor( specialTextField );
		else
			return null ;
	}

	public String getKeyLabel()
	{
		return this.keyLabel ;
	}

	public String getFieldLabel( int index )
	{
		return this.fieldLabel ;
	}

	public boolean isRemovable()
	{
		return true ;
	}

	/**
	* Two entries are equivalent if their keys or their values match, ignoring case.
	*/
	public boolean isEquivalent(ZeroGKeyedEntry key1, ZeroGKeyedEntry key2)
	{
		String str1 = key1.getKey();
		String str2 = key2.getKey();
		// Keys match if they are the same reference or equal ignoring case; otherwise values are
		// compared the same way, e.g. keys "A" and "B" with values "x" and "X" are still
		// equivalent.
		if ((str1 != str2) && ((str1 == null) || (str2 == null) || (!str1.equalsIgnoreCase(str2))))
		{
			String str3 = (String) key1.getValue(0);
			String str4 = (String) key2.getValue(0);
			if (str3 != str4)
			{
				if ((str3 == null) || (str4 == null))
					return false;
				else if (!str3.equalsIgnoreCase(str4))
					return false;
			}
		}

		return true;
	}

	public boolean isEnabled()
	{
		return true ;
	}

	/**
	* Anything other than the standard variables is a user variable.
	*/
	public boolean isUserVariable( ZeroGKeyedEntry obj )
	{
	    // The comparison is case-sensitive, so "ia_home" counts as a user variable.
	    if
	    ( obj.getKey() == null
	    || obj.getKey().equals( "" )
	    || obj.getKey().equals( "IA_PROJECT_DIR" )
	    || obj.getKey().equals( "USER_HOME" )
	    || obj.getKey().equals( "IA_HOME" )
	    || obj.getKey().equals( "IA_RESOURCE_DIR" )
	    )
			return false ;
		else
			return true ;
	}

	/**
	* @return false
	*/
	public boolean collectionHandlesColumn( int column )
	{
		return false ;
	}

	/**
	* @return Class java.lang.Object
	*/
	public Class getFieldClass ( int idx )
	{
		return Object.class;
	}

	/**
	* @return Class java.lang.Object
	*/
	public Class getKeyClass ()
	{
		return Object.class;
	}

    public boolean equals(Object obj) {
	    if (obj instanceof BuildTimeVariableAtom) {
	       // Keys are compared case-sensitively, unlike isEquivalent, and two null keys are
	       // equal.
	       return this.getKey() == null ? ((BuildTimeVariableAtom)obj).getKey() == null : this.getKey().equals(((BuildTimeVariableAtom)obj).getKey());
	    }
	    return super.equals(obj);
	 }
}

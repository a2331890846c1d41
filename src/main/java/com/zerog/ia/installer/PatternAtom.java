/*
 * Holds one include or exclude rule that decides whether an install file matches, by testing its
 * name or the names of its enclosing folders against a string with begins-with, ends-with,
 * contains or regular-expression matching. matchesFileFilter is the entry point: when the rule
 * covers folders it walks the folders first, then it tests the file name when the rule covers
 * files, and matchesSearch folds the include or exclude state into each test. The same object also
 * acts as an editor table row whose key is the search kind, with rows 0 to 2 holding the match
 * string, the case option and the type option.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.util.Locale;

import javax.swing.DefaultCellEditor;

import unnamed.InstallFile;
import unnamed.RegexPattern;
import unnamed.RegexSyntaxException;
import unnamed.TableRowObject;
import unnamed.EditorComboBox;
import unnamed.FileMatcher;

public class PatternAtom extends AbstractScriptObject implements TableRowObject, FileMatcher
{
	private String searchDescription = "Begins With";
	private String includeExcludeState = "Includes";
	/**
	 * True when names must match with exact case; the table shows it as "No" under the ignore-case
	 * label, and both setters invert their input to keep that mapping.
	 */
	private boolean ignoresCase;
	/**
	 * Empty by default, which isComplete treats as unfinished.
	 */
	private String matchString = "";
	private String typeOption = "Files and Folders";

	/**
	 * The option strings are themselves the stored state, so renaming one breaks the literals
	 * compared in appliesToType, matchesSearch, isExcludes and the case setters.
	 */
	public static final String[] TYPE_OPTIONS =
	{
		"Files",
		"Folders",
		"Files and Folders"													  
	};

	public static final String[] YES_NO_OPTIONS = 
	{
		"Yes",
		"No"																					  
	};

	public static final String[] INCLUDE_EXCLUDE_OPTIONS = 
	{
		"Excludes",
		"Includes"												  		
	};	

	public static final String[] SEARCH_OPTIONS =
	{
	 	"Begins With",
		"Ends With",
		"Contains",
		"Regular Expression"																				 
	};

	/**
	 * Two atoms are equal when all five serialized fields agree.
	 */
	public boolean equals( Object object) {
	    boolean result = false;
	    
	    if( object instanceof PatternAtom) {
	        PatternAtom patternAtom = (PatternAtom)object;
	        result = ( this.getIncludeExcludeState().equals(patternAtom.getIncludeExcludeState()) &&
	                   this.getMatchString().equals(patternAtom.getMatchString()) &&
	                   this.getSearchDescription().equals(patternAtom.getSearchDescription()) &&
	                   this.getTypeOption().equals(patternAtom.getTypeOption()) &&
	                   this.ignoresCase == patternAtom.ignoresCase );
	    }//end if
	    
	    return result;
	}//end equals

	/**
	 * String.valueOf lets a null field hash as the text "null" instead of throwing; the same
	 * fields as in equals are combined by multiplying by 31 each step.
	 */
	public int hashCode() {
	    int result = String.valueOf(includeExcludeState).hashCode();
	    result = 31 * result + String.valueOf(matchString).hashCode();
	    result = 31 * result + String.valueOf(searchDescription).hashCode();
	    result = 31 * result + String.valueOf(typeOption).hashCode();
	    return 31 * result + (ignoresCase ? 1 : 0);
	}//end hashCode

	/**
	 * These names must match the bean property names, since they list the state that gets saved.
	 */
	public static String[] getSerializableProperties()
	{
		return new String[]
		{
			"searchDescription",
			"includeExcludeState",
			"matchString",
			"ignoresCase",
			"typeOption"
		};
	}

	/**
	 * The source itself never matches, and a file that doesn't exist always matches; otherwise
	 * folder names are checked before the file name.
	 */
	public boolean matchesFileFilter(InstallFile file, InstallFile source)
	{
		if (file.equals(source))
		{
			return false;
		}
		else if (!file.exists())
		{		
			return true;
		}

		if (appliesToType("Folders")) 
		{
			//
			// Walk back up the heirarchy, checking
			// folder names
			//
			    
			File parentFolder = null;
			if (file.isDirectory())
			{
				parentFolder = file;
			}
			else
			{
				parentFolder = file.getParentFile();
			}
					
			// Walks from the file's folder, or from the file if it is a folder, up toward source
			// without testing source. The first folder whose name matches settles it: true for an
			// include rule, false for an exclude rule. Example: an include rule beginning with
			// "tmp" on source/tmpdir/a.txt returns true at tmpdir. If source is not an ancestor,
			// the walk goes on up to the root.
			while (parentFolder != null && !parentFolder.equals(source))
			{
				if (matchesSearch(parentFolder.getName()) == isIncludes())
				{					
					if (isIncludes())
					{
						return true;
					}
			
					return false;
				}
				parentFolder = parentFolder.getParentFile();
			}
		}	  
		
		// For files the result is the match itself for an include rule and its negation for an
		// exclude rule, since matchesSearch already folds in the state.
		if (appliesToType("Files") && file.isFile())
		{
        	return matchesSearch(file.getName());				
		}
		
		// Reached when no test settled the result: an include rule then rejects the file and an
		// exclude rule accepts it.
		return !isIncludes(); 
	}
	
	/**
	 * Returns whether the match result equals isIncludes: for an include rule a match gives true,
	 * and for an exclude rule a miss gives true. A search description other than the three named
	 * ones is treated as Contains.
	 */
	private boolean matchesSearch(String candidate)
	{		
		String searchOption = getSearchDescription();		
		
		if ("Ends With".equals(searchOption))
		{
			return (isIncludes() == endsWithMatch(candidate));	
		}
		else if ("Begins With".equals(searchOption))
		{	
			return (isIncludes() == beginsWithMatch(candidate));
		}	
		else if ("Regular Expression".equals(searchOption))
		{	
			return (isIncludes() == matchesRegex(candidate));
		} 
		else
		{
			return (isIncludes() == containsMatch(candidate));
		}		
	}
		
	private boolean endsWithMatch( String candidate)
	{
		if( candidate == null) {
			return false;
		}
		
		// True means case-sensitive, per the field's mapping; otherwise both sides are lower-cased
		// with Locale.ENGLISH, so the result does not depend on the default locale.
		if (ignoresCase)
		{
			return candidate.endsWith(getMatchString());
		}
		else
		{
			return candidate.toLowerCase(Locale.ENGLISH).endsWith(
				getMatchString().toLowerCase(Locale.ENGLISH));
		}	
	}
	
	private boolean beginsWithMatch( String candidate)
	{
		if( candidate == null) {
			return false;
		}
		
		// Guards the substring call: match string "abc" against candidate "ab" returns false
		// instead of throwing.
		if (getMatchString().length() > candidate.length())
		{
			return false;
		}
					
		if (ignoresCase)
		{
			return candidate.substring(0,getMatchString().length()).equals
					(getMatchString());
		}
		else
		{
			return candidate.toLowerCase(Locale.ENGLISH).substring(0,getMatchString().toLowerCase(Locale.ENGLISH).length()).equals
				(getMatchString().toLowerCase(Locale.ENGLISH));
		}
	}
	
	private boolean containsMatch( String candidate)
	{
		if( candidate == null) {
			return false;
		}
		
		if (ignoresCase)
		{	
			// An empty match string is found in every candidate, so it always counts as a match.
			return (candidate.indexOf(getMatchString()) != -1);
		}
		else
		{
			return (
				candidate.toLowerCase(Locale.ENGLISH)
				.indexOf(getMatchString()
				.toLowerCase(Locale.ENGLISH) ) != -1);
		}
	}
	
	/**
	 * The pattern is compiled again on each call and the case flag is not consulted; an invalid
	 * pattern prints to standard error and counts as no match.
	 */
	private boolean matchesRegex(String candidate)
	{
		try
		{
			RegexPattern pattern = new RegexPattern(getMatchString());
			return pattern.matches(candidate);				
		}
		catch (RegexSyntaxException pse)
		{
			System.err.println("Regular expression was invalid: " + pse);
		}
		return false;		
	}

	public boolean isExcludes()
	{
		if ("Excludes".equals(includeExcludeState))
		{
			return true;
		}
		return false;
	}	
	
	public boolean isIncludes()
	{
		return !isExcludes();
	}	

	public String getIncludeExcludeState()
	{
		return includeExcludeState;
	}

	public void setIncludeExcludeState(String includeExcludeState)
	{
		this.includeExcludeState = includeExcludeState;
	}

	public String getSearchDescription()
	{
		return searchDescription;
	}

	/**
	 * Choosing Regular Expression forces the case flag to true, which shows as "No", matching the
	 * single choice that the row 1 editor offers in that mode.
	 */
	public void setSearchDescription(String searchDescription)
	{
		this.searchDescription = searchDescription;
		
		if ("Regular Expression".equals(searchDescription))
		{
			ignoresCase = true;
		}	
	}

	public String getMatchString()
	{
		return matchString;
	}

	public void setMatchString(String matchString)
	{
		this.matchString = matchString;
	}

	/**
	 * Row -1 is the key column and offers the four search kinds; row 0, the match string, gets the
	 * default editor through null, as do unknown rows.
	 */
	public Object getSpecialCellEditor(int row)
	{
		if (row == -1)
		{
			EditorComboBox comboBox = new EditorComboBox();
			for (int i = 0; i < SEARCH_OPTIONS.length; i++)
			{
				comboBox.addItem(SEARCH_OPTIONS[i]);	
			}
			return new DefaultCellEditor(comboBox);
		}
		else if (row == 0)
		{
			return null;
		}
		else if (row == 1)
		{
			EditorComboBox comboBox = new EditorComboBox();
			
			if (!"Regular Expression".equals(searchDescription))
			{
				for (int i = 0; i < YES_NO_OPTIONS.length; i++)
				{
					comboBox.addItem(YES_NO_OPTIONS[i]);	
				}
			}	
			else
			{
				comboBox.addItem("No");
			}	
			
			return new DefaultCellEditor(comboBox);
		}	
		else if (row == 2)
		{
			EditorComboBox comboBox = new EditorComboBox();
			
			for (int i = 0; i < TYPE_OPTIONS.length; i++)
			{
				comboBox.addItem(TYPE_OPTIONS[i]);	
			}
			
			return new DefaultCellEditor(comboBox);
		}							
		else
		{	
			return null;
		}	
	}	

	public String getKey()
	{
		return getSearchDescription();
	}

	public void setKey(String key)
	{
		setSearchDescription(key);
	}

	/**
	 * Row 0 is the match string, row 1 the case option as "Yes" or "No", row 2 the type option;
	 * any other row reads as an empty string.
	 */
	public Object getValue(int row)
	{
		if (row == 0)
		{
			return getMatchString();
		}
		else if (row == 1)
		{
			return getIgnoresCase();
		}
		else if (row == 2)
		{
			return getTypeOption();
		}
		return "";
	}

	public String getIgnoresCase()
	{
		if (ignoresCase)
		{
			return "No";
		}
		return "Yes";
	}		

	/**
	 * Any value other than "No" clears the flag; a null value throws.
	 */
	public void setIgnoresCase(String value)
	{
		ignoresCase = value.equals("No");
	}		

	/**
	 * Inverts its input: setIgnoresCase(true) makes matching case-insensitive.
	 */
	public void setIgnoresCase(boolean value)
	{
		this.ignoresCase = !value;
	}

	
	public String getTypeOption()
	{
		return typeOption;
	}		
	
	public void setTypeOption(String typeOption)
	{
		this.typeOption = typeOption;
	}	

	public void setValue(int row, Object value)
	{
		if (row == 0)
		{
			setMatchString((String)value);
		}
		else if (row == 1)
		{
			setIgnoresCase((String)value);
		}
		else if (row == 2)
		{
			setTypeOption((String)value);
		}
	}

	public int getNumberFields()
	{
		return 3;
	}

	public String getKeyLabel()
	{
		return IAResourceBundle.getValue("Designer.Customizer.PatternAtom.condition");
	}

	public String getFieldLabel(int row)
	{
		if (row == 0)
		{
			return IAResourceBundle.getValue("Designer.Customizer.PatternAtom.matchTo");
		}
		else if (row == 1)
		{
			return IAResourceBundle.getValue("Designer.Customizer.PatternAtom.ignoreCase");
		}
		else if (row == 2)
		{
			return IAResourceBundle.getValue("SubInstallerVariableAtom.type");
		}		
		return " ";
	}

	public boolean isEditable()
	{
		return true;
	}

	/**
	 * Values are compared with equals called on the candidate's values, so a null candidate value
	 * throws; the keys must also be equal.
	 */
	public boolean isSameValues(TableRowObject candidate, TableRowObject reference)
	{
		boolean isSame = true;
		for (int i = 0; i < candidate.getNumberFields(); i++)
		{
			if (!candidate.getValue(i).equals(reference.getValue(i)))
			{
				isSame = false;
				break;	
			}	
		}
		return (isSame && candidate.getKey().equals(reference.getKey()));
	}

	public boolean isValid()
	{
		return true;
	}

	/**
	 * A row is complete only with a non-empty key and all three values non-null and non-empty; a
	 * new atom with the default empty match string is therefore incomplete.
	 */
	public boolean isComplete(TableRowObject candidate)
	{
		if (candidate.getKey() == null || candidate.getKey().equals(""))
		{
			return false;
		}
		
		for (int i = 0; i < candidate.getNumberFields(); i++)
		{
			if (candidate.getValue(i) == null || candidate.getValue(i).equals(""))
			{
				return false;
			}		
		}
		
		return true;	
	}

	public void setInstaller(Installer installer)
	{
	
	}

	public boolean collectionHandlesColumn(int col)
	{
		return false;
	}
	
	/**
	 * "Files and Folders" applies to both kinds; any other stored type applies only to a candidate
	 * equal to it.
	 */
	public boolean appliesToType(String candidate)
	{
		return (typeOption.equals(candidate) || typeOption.equals("Files and Folders"));	
	}
	
	public Class getFieldClass(int i)
    {
        return Object.class;
    }
	
	public Class getKeyClass()
    {
        return Object.class;
    }
}

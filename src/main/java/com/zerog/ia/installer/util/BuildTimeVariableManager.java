/*
 * Stores build-time variables in a table keyed by normalized name and expands variable references
 * inside strings. Values come from setVariable directly, from a Vector of BuildTimeVariableAtom
 * rows, from a properties file named by a system property, or from IA_BTV_ environment variables.
 * Every one of these paths ends in setVariable. substituteVariables scans text with a
 * VariableFinder over the registered resolvers, the first of which is wired back to this manager.
 * It can expand a resolved value again when the resolver marks it recursive. getVariable and
 * setVariable are synchronized on the manager.
 */
package com.zerog.ia.installer.util;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.util.ObjectKeeper;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import unnamed.ZeroGUpdatableValue;
import unnamed.ZeroGUtil;
import unnamed.ZeroGVariableRepository;

public class BuildTimeVariableManager implements ZeroGVariableRepository
{
	private static BuildTimeVariableManager instance ;

	static {
		instance = new BuildTimeVariableManager () ;
		// The static instance is kept alive here, but getCurrent does not return it; it asks
		// LifeCycleManager for the manager instead.
		ObjectKeeper.keep( instance ) ;
	}

	// key: string, value: object ( object could be a String, or a ZeroGUpdatableValue )
	private Hashtable variables = new Hashtable () ;

	/**
	 * When non-null, variables in the installer's unsubstitutable list are never expanded
	 * recursively.
	 */
	private transient Installer installer = null;

	private Vector variableExceptions = null ;

    private Vector resolvers=new Vector();

    private boolean substitutionEnabled = true;
    private boolean disableUnknownVariablesSubstitution;

	public BuildTimeVariableManager ()
	{
		// The first resolver uses this manager as its repository, so it resolves against the
		// variables stored here.
		IABuildVariableStringResolver btvResolver=new IABuildVariableStringResolver();
		btvResolver.setVariableRepository(this);
		resolvers.add(btvResolver);
	}

	public static BuildTimeVariableManager getCurrent()
	{
		return LifeCycleManager.getInstance().getBuildTimeVariableManager();
	}

	public Vector getVariableExceptions ()
	{
		return variableExceptions ;
	}

 	public synchronized Object setVariable( String key, Object value )
	{
		// The key is normalized before the empty check, so "@FOO@" and "FOO" address the same
		// entry.
		String normalizedKey = normalizeKey( key ) ;
		Object returnValue = "" ;

		// A null value is stored as an empty string.
		if ( value == null )
			value = "" ;

		if ( ( key != null ) && ! ( key.equals( "" ) ) )
		{
			Object oldValue = variables.get( normalizedKey ) ;

			// An existing updatable value is updated in place and keeps its table slot; any other
			// old value is replaced.
			if ( oldValue instanceof ZeroGUpdatableValue )
			{
				if ( oldValue != null )
					((ZeroGUpdatableValue)oldValue).update( value ) ;
			}
			else
				variables.put( normalizedKey, value ) ;
			// Returns the previous value, or null if there was none; an empty key stores nothing
			// and returns "".
			returnValue = (Object)oldValue ;
		}

		return returnValue ;
	}

	public synchronized Object getVariable( String key )
	{
		Object value = null ;

		if ( key != null )
		{
			// Lookups normalize the key the same way as setVariable; a null key returns null.
			key = normalizeKey( key ) ;
			value = variables.get( key ) ;
		}

		return value ;
	}

	public String substituteVariables( String value )
	{
		return substituteVariables(value, true);
	}

    /**
    * replaceUnknowns is a boolean indicating if unknown variables should be replaced with
    * empty strings.
    */
	public String substituteVariables( String value, boolean replaceUnknowns)
	{
        return substituteVariables(value, replaceUnknowns, new Vector());
	}

	// expanding holds the keys whose values are being substituted; one met again is left unresolved
	private String substituteVariables( String value, boolean replaceUnknowns, Vector expanding)
	{
        // Null input expands to an empty string rather than null.
        if(value==null)return "";
        if(!substitutionEnabled)return value;

        StringBuffer resolvedValue=new StringBuffer(value.length());

        int findPosition;

        findPosition=0;
        // Each pass copies the literal text before the next variable, appends that variable's
        // expansion, and resumes just after it until no variable remains.
        while(findPosition<value.length()){
            // A fresh finder is made for each pass over the same resolver list.
            VariableFinder vf=new VariableFinder(resolvers);

            if(!vf.find(value,findPosition)){
                resolvedValue.append(value.substring(findPosition,value.length()));
                break;
            }

			// get the variable position
			int[] variablePositions=vf.getVariablePosition();

            // copy the text before the variable to resolved value
            resolvedValue.append(value.substring(findPosition, variablePositions[0]));

			// Let's get the Variable Key
            String variableKey=value.substring(variablePositions[0],variablePositions[1]);

			// we will need this 'boolean[]' hack since we want to be able to
			// return more than one arguments in the method resolveVariable()
			boolean[] recursive = {false};

            // The one-element array is an out-parameter; the resolver sets it when its result
            // should itself be scanned for variables.
            String variableValue=vf.getVariableResolver().resolveVariable(variableKey,recursive);
            if(installer!=null){
				if (installer.getUnsubstitutableVariables().contains(variableKey))
					recursive[0]=false;
			}

            if(variableValue!=null && recursive[0] && expanding.contains(variableKey))
                variableValue=null;
            if(variableValue!=null){
                // if recursive, do not put the entire var content
                // rather, scan it for other vars
                if(recursive[0]){
                    expanding.addElement(variableKey);
                    variableValue=substituteVariables(variableValue,replaceUnknowns,expanding);
                    expanding.removeElement(variableKey);
                }
                // copy sub content instead of variable
                resolvedValue.append(variableValue);
            }else{
                // With replaceUnknowns false an unresolved reference is copied back unchanged;
                // otherwise it is dropped, which acts as replacing it with "".
                if(!replaceUnknowns){
                    // add the unresolvable vars back
                    resolvedValue.append(value.substring(variablePositions[0], variablePositions[1]));
                }
            }

            // For example, positions {2, 5} in "abXYZcd" copy "ab", resolve "XYZ" and continue
            // scanning at index 5 with "cd".
            findPosition=variablePositions[1];
        }

        return resolvedValue.toString();
	}

	// remove the leading and/or trailing @ symbols
	// basically, the key does not need the @ prepended and appended to it,
	// so this method helps check that
	public static String normalizeKey( String keyName )
	{
		StringBuffer newKeyName = new StringBuffer() ;
		// Trims first, then strips one @ from each end, e.g. "  @NAME@ " gives "NAME" and "@NAME"
		// gives "NAME".
		keyName = keyName.trim() ;

		// keyName starts with @
		if ( keyName.startsWith( "@" ) )
		{
			// keyName ends with @
			if ( keyName.endsWith( "@" ) )
				newKeyName.append( keyName.substring(1, keyName.length()-1 ) );
			else
				newKeyName.append( keyName.substring(1, keyName.length() ) );
		}
		// keyName does not start with a @
		else
		{
			// keyName ends with @
			if ( keyName.endsWith( "@" ) )
				newKeyName.append( keyName.substring(0, keyName.length()-1 ) );
			else
				newKeyName.append( keyName ) ;
		}
		return newKeyName.toString() ;
	}

	public void setSubstitutionEnabled(boolean substitutionEnabled) {
        this.substitutionEnabled = substitutionEnabled;
    }

	public String getVariableString (String key)
	{
		Object obj = getVariable( key ) ;
		// Returns null for a missing variable and otherwise the value's toString form.
		return obj != null ? obj.toString() : null ;
	}

	public boolean isDisableUnknownVariablesSubstitution() {
		return disableUnknownVariablesSubstitution;
	}


	public void setDisableUnknownVariablesSubstitution(
		boolean disableUnknownVariablesSubstitution)
	{
		this.disableUnknownVariablesSubstitution = disableUnknownVariablesSubstitution;
	}


    /**
     * Each atom's key is normalized and stored; an empty key is reported and skipped, and a
     * failure from setVariable is printed without stopping the loop.
     */
    public void setDataToVariableManager (Vector data)
	{
		for (int i=0; i< data.size (); i++)
		{
			BuildTimeVariableAtom obj = (BuildTimeVariableAtom)data.elementAt (i);
			String  key = (String)obj.getKey ();
			// The index is passed but ignored by the atom, which always returns its single value.
			String value = (String)obj.getValue (i);
			if( ! "".equalsIgnoreCase (key))
			{
				try
				{
					this.setVariable ( normalizeKey(key), value) ;
				}
				catch (Exception ex)
				{
					ex.printStackTrace ();
				}

			} // end if
			else
			{
				System.err.println ("A buildtime variable specified does not have a proper key");
			}
		} // end for
	}


	public void loadPropertyFile ()
	{
		// Does nothing unless this system property names a file that exists.
		String propertyFileLocation = System.getProperty ("ia.buildtimevariable.propertyfile");
		// If no values are specified then this code should just return
		// We should not proceed futher
		if ( propertyFileLocation == null || propertyFileLocation.equalsIgnoreCase("") )
		{
			return ;
		}

		File file = new File (propertyFileLocation);
		// If the file did not exist just return
		if (! file.exists ())
		{
			System.err.println ("Specified build time variable properties file does not exists");
			return ;
		}

		// we will assume the file passed is in a fairly well formed format
		Properties props = PropertiesUtil.loadProperties (file);

		Enumeration keys = props.keys ();
		if ( keys != null )
		{
			while ( keys.hasMoreElements () )
			{
				String key = (String)keys.nextElement ();
				String value = (String)props.getProperty ( key );

				// Keys are normalized before storing; an empty key is reported and skipped.
				if ( (key != null)  &&  ! (key.equalsIgnoreCase ("")) )
				{
					this.setVariable ( this.normalizeKey (key) , (Object)value ) ;
				} // end if
				else
				{
					System.err.println ("A buildtime variable specified does not have a proper key");
				}

			} // end while
		} // end if

	}


	/**
	 * The environment is read only when handleExceptions is true; otherwise nothing is loaded. Any
	 * Throwable while reading is reported, and nothing is loaded.
	 */
	public void loadEnvironmentVariables (boolean handleExceptions)
	{
		Properties props = null;
		try
		{
			if ( handleExceptions )
			{
				props = ZeroGUtil.getEnvironment();
			} // end if
		}
		catch(Throwable th)
		{
			 System.err.println ("Could not read environmental variables from the system for build time variables.");
		}

		if (props != null)
		{
			Enumeration kyz = props.keys ();
			if (kyz != null)
			{
				while ( kyz.hasMoreElements ()  )
				{
					String key = (String)kyz.nextElement ();

					// lets look for IA_BTV_ or @IA_BTV_ .. -- fix that keys start with @
					if (! ( (key.startsWith ("IA_BTV_")) ||
							(key.startsWith ("@IA_BTV_")) )
					   )
					{
						//this key is not in our scope -- so procees further
						continue;
					}
					//-
					String value = (String)props.get (key);
					String originalKey = key ;
					// lets eliminate the IA_BTV_ starting prefix
					if (key.startsWith ("IA_BTV_"))
					{
						// The prefix is removed and the rest upper-cased, e.g. "IA_BTV_outDir"
						// gives "OUTDIR"; "@IA_BTV_dir@" gives "DIR@", which normalizeKey then
						// turns into "DIR".
						key = key.substring ("IA_BTV_".length(), key.length() ).toUpperCase() ;
					}
					else if (key.startsWith ("@IA_BTV_"))
					{
						key = key.substring ("@IA_BTV_".length(), key.length() ).toUpperCase() ;
					}


					key = this.normalizeKey (key) ;

					// Environment entries with a null value are skipped silently.
					if ( value != null )
					{
						if ( (key != null)  &&  ! (key.equalsIgnoreCase ("")) )
						{
							this.setVariable ( this.normalizeKey (key) , (Object)value ) ;
						} // end if
						else
						{
							System.err.println ("A buildtime variable specified does not have a proper key");
						}
					} // end if
				} // end while kyz.hasMoreElements ()
			} // end if kyz != null
		} // end if props != null
	}
}

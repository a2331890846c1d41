/*
 * Parses installer and JVM-style command-line arguments against a fixed table of options, each
 * tagged with a numeric type that decides how many following arguments it consumes. getInstance
 * returns one shared parser and resets its options, results and parsed flag on every call, so
 * callers take the instance, call parse, and only then query it. parse turns each recognised
 * argument into a result object (SingleArguement, PropertyAndResult or DVariable) kept in a list,
 * and the query methods scan that list by option flag. Until parse completes without error,
 * getResults, getOptionValue and getProperties return null.
 */
package com.zerog.ia.installer.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import unnamed.CommandLineException;

public class IACommandLineParserNew
{

    /**
     * Only getInstance calls this; it does not add the lax options, which getInstance adds right
     * after.
     */
    private IACommandLineParserNew()
    {
        options = new ArrayList();
        laxOptions = new ArrayList();
        printErrorOnUnrecognized = false;
        results = new ArrayList();
        parsed = false;
        addOptions();
        optionIdentifier = "-";
    }

    /**
     * Lax options are matched against the whole argument with no identifier prefix; LAX_VM has
     * type 101 and takes the next argument as its value.
     */
    private void addLaxOptions()
    {
        laxOptions.add(new IACommandLineOption("LAX_VM", (short)101));
    }

    /**
     * Type codes used by parse: 0 is a flag with no value, 1 takes one value from the next
     * argument, 3 is a -D property whose value sits in the same argument, 4 is accepted and not
     * recorded, and 5 has its value joined to the flag, as in -Xmx512m, and is not recorded
     * either. classpath, esa and help are added twice; findOption returns the first match, so the
     * second entry is never reached there.
     */
    private void addOptions()
    {
        options.add(new IACommandLineOption("m", (short)1));
        options.add(new IACommandLineOption("i", (short)1));
        options.add(new IACommandLineOption("f", (short)1));
        options.add(new IACommandLineOption("l", (short)1));
        options.add(new IACommandLineOption("r", (short)1));
        options.add(new IACommandLineOption("u", (short)0));
        options.add(new IACommandLineOption("d", (short)0));
        options.add(new IACommandLineOption("b", (short)4));
        options.add(new IACommandLineOption("help", (short)0));
        options.add(new IACommandLineOption("d64", (short)0));
        options.add(new IACommandLineOption("D64", (short)0));
        options.add(new IACommandLineOption("?", (short)0));
        options.add(new IACommandLineOption("D", (short)3));
        options.add(new IACommandLineOption("add", (short)0));
        options.add(new IACommandLineOption("repair", (short)0));
        options.add(new IACommandLineOption("uninstall", (short)0));
        options.add(new IACommandLineOption("remove", (short)0));
        options.add(new IACommandLineOption("client", (short)0));
        options.add(new IACommandLineOption("server", (short)0));
        options.add(new IACommandLineOption("classpath", (short)1));
        options.add(new IACommandLineOption("cp", (short)1));
        options.add(new IACommandLineOption("esa", (short)0));
        options.add(new IACommandLineOption("classpath", (short)1));
        options.add(new IACommandLineOption("jar", (short)1));
        options.add(new IACommandLineOption("version", (short)0));
        options.add(new IACommandLineOption("showversion", (short)0));
        options.add(new IACommandLineOption("verbose", (short)0));
        options.add(new IACommandLineOption("X", (short)0));
        options.add(new IACommandLineOption("help", (short)0));
        options.add(new IACommandLineOption("Xms", (short)5));
        options.add(new IACommandLineOption("Xmx", (short)5));
        options.add(new IACommandLineOption("disableassertions", (short)5));
        options.add(new IACommandLineOption("da", (short)5));
        options.add(new IACommandLineOption("ea", (short)5));
        options.add(new IACommandLineOption("enableassertions", (short)5));
        options.add(new IACommandLineOption("enablesystemassertions", (short)0));
        options.add(new IACommandLineOption("esa", (short)0));
        options.add(new IACommandLineOption("disablesystemassertions", (short)0));
        options.add(new IACommandLineOption("dsa", (short)0));
        options.add(new IACommandLineOption("Xdebug", (short)0));
        options.add(new IACommandLineOption("Xint", (short)0));
    }

    /**
     * Every call discards the previous results and rebuilds both option tables, so a list obtained
     * earlier from getResults belongs to the old parse. printErrorOnUnrecognized is not reset and
     * carries over between calls.
     */
    public static IACommandLineParserNew getInstance()
    {
        if(instance == null)
            instance = new IACommandLineParserNew();
        instance.results = new ArrayList();
        instance.options = new ArrayList();
        instance.addOptions();
        instance.laxOptions = new ArrayList();
        instance.addLaxOptions();
        instance.parsed = false;
        try
        {
            instance.setOptionIdentifier("-");
        }
        catch(CommandLineException e) { }
        return instance;
    }

    /**
     * Returns the value of the first DVariable whose property equals name, or null when none
     * matches.
     */
    public String getVariableValue(String name)
    {
        for(Iterator iterator = results.iterator(); iterator.hasNext();)
        {
            IACommandLineResult result = (IACommandLineResult)iterator.next();
            if(result instanceof DVariable)
            {
                DVariable var = (DVariable)result;
                if(var.getProperty().equals(name))
                    return var.getValue();
            }
        }

        return null;
    }

    /**
     * True when a no-value option with this flag was recorded; the flag is given without the
     * identifier, for example "help" for -help.
     */
    public boolean hasFlag(String flag)
    {
        for(Iterator iterator = results.iterator(); iterator.hasNext();)
        {
            IACommandLineResult result = (IACommandLineResult)iterator.next();
            if((result instanceof SingleArguement) && ((SingleArguement)result).getProperty().getOptionFlag().equals(flag))
                return true;
        }

        return false;
    }

    /**
     * Returns the values of the first PropertyAndResult for this flag, which covers type 1 options
     * and LAX_VM, or null when the flag was not given.
     */
    public String[] getMultipleValues(String flag)
    {
        for(Iterator iterator = results.iterator(); iterator.hasNext();)
        {
            IACommandLineResult result = (IACommandLineResult)iterator.next();
            if(result instanceof PropertyAndResult)
            {
                PropertyAndResult single = (PropertyAndResult)result;
                if(single.getProperty().getOptionFlag().equals(flag))
                    return single.getResult();
            }
        }

        return null;
    }

    /**
     * A null array throws and an empty one returns at once, leaving parsed false. Arguments are
     * read left to right, and i is moved forward inside the loop when an option consumes the
     * following argument.
     */
    public void parse(String args[])
        throws CommandLineException
    {
        if(args == null)
            throw new CommandLineException("Command Line Arguements passed for Parsing is null");
        if(args.length == 0)
            return;
        // Each argument takes one of three branches: an option with the identifier or a -D prefix,
        // an exact lax option name, or a plain argument. Plain arguments that are blank or end in
        // .lax, such as installer.lax, are passed over; other plain arguments throw only when
        // printErrorOnUnrecognized is set.
        for(int i = 0; i < args.length; i++)
            if(isOptionPrefixed(args[i]))
            {
                String name = args[i];
                // The identifier is stripped before lookup, so "-Xmx512m" is looked up as
                // "Xmx512m" and matches the type 5 entry Xmx by prefix.
                IACommandLineOption option = findOption(stripIdentifier(name));
                // An unknown switch throws only when printErrorOnUnrecognized is set; otherwise it
                // is skipped and nothing is recorded.
                if(option == null && printErrorOnUnrecognized)
                    throw new CommandLineException((new StringBuffer()).append("Invalid Command Line Switch ").append(name).toString());
                if(option != null)
                    if(option.getType() == 0)
                    {
                        SingleArguement single = new SingleArguement(option, getOptionIdentifier());
                        // Giving the same no-value flag twice, as in -u -u, throws.
                        for(int k = 0; k < results.size(); k++)
                        {
                            if(!(results.get(k) instanceof SingleArguement) || !single.getProperty().equals(((SingleArguement)results.get(k)).getProperty()))
                                continue;
                            throw new CommandLineException((new StringBuffer()).append("Duplicate entries found in the commandline argument ").append(option).toString());
                        }

                        results.add(single);
                    } else
                    if(option.getType() == 3)
                    {
                        // The whole argument, identifier included, is handed to DVariable, for
                        // example "-Dkey=value".
                        DVariable var = new DVariable(name);
                        results.add(var);
                    } else
                    if(option.getType() == 1)
                    {
                        // A type 1 option in the last position throws, because there is no value
                        // left to consume.
                        if(i + 1 >= args.length)
                            throw new CommandLineException((new StringBuffer()).append("Specification of option ").append(option.getOptionFlag()).append(" specifies One Arguement, but Reached End and Missing the required arguement").toString());
                        if(args.length == 1)
                        {
                            SingleArguement single = new SingleArguement(option, getOptionIdentifier());
                            throw new CommandLineException((new StringBuffer()).append("specifies One Arguement, but Missing the required arguement ").append(option).toString());
                        }
                        if(i + 1 < args.length)
                        {
                            // The next argument is consumed as the value; if it looks like an
                            // option itself, as in -f -i, parsing throws instead.
                            i++;
                            String submit = args[i];
                            if(isOptionPrefixed(submit))
                                throw new CommandLineException((new StringBuffer()).append("Specification of option ").append(option.getOptionFlag()).append(" specifies One Arguement, but Missing the required arguement").toString());
                            PropertyAndResult p = new PropertyAndResult(option, new String[] {
                                submit
                            }, getOptionIdentifier());
                            // A second use of the same one-value option throws, so -f a -f b is
                            // rejected.
                            for(int k = 0; k < results.size(); k++)
                            {
                                if(!(results.get(k) instanceof PropertyAndResult) || !p.getProperty().equals(((PropertyAndResult)results.get(k)).getProperty()))
                                    continue;
                                throw new CommandLineException((new StringBuffer()).append("Duplicate entries found in the commandline argument ").append(option).toString());
                            }

                            results.add(p);
                        }
                    } else
                    if(option.getType() == 2)
                    {
                        // Collects the following arguments as values until one looks like an
                        // option or the arguments run out; for such an option followed by a b -u
                        // it gathers a and b and leaves i on b, so -u is read next.
                        boolean zv = false;
                        PropertyAndResult p = new PropertyAndResult(option, null, getOptionIdentifier());
                        do
                        {
                            if(zv)
                                break;
                            if(i + 1 < args.length)
                            {
                                String submit = args[i + 1];
                                if(isOptionPrefixed(submit))
                                {
                                    zv = true;
                                } else
                                {
                                    p.addResult(submit);
                                    i++;
                                }
                            } else
                            {
                                zv = true;
                            }
                        } while(true);
                        // An option of this type given with no values throws.
                        if(p.getResult() == null)
                            throw new CommandLineException((new StringBuffer()).append("Specification of option ").append(option.getOptionFlag()).append(" specifies Multiple Arguement, but Missing the required arguement(s)").toString());
                        results.add(p);
                    } else
                    if(option.getType() == 5)
                        ; // the value is joined to the option (-Xmx512m): nothing to skip
                    else
                    if(option.getType() != 4)
                        throw new CommandLineException((new StringBuffer()).append("Invalid Arguement ").append(name).toString());
            } else
            if(isLaxOption(args[i]))
            {
                // Lax options are found by exact match on the whole argument, without the option
                // identifier.
                IACommandLineOption laxOption = findLaxOption(args[i]);
                if(laxOption.getType() == 100)
                {
                    SingleArguement single = new SingleArguement(laxOption, "");
                    results.add(single);
                } else
                if(laxOption.getType() == 101)
                {
                    // args.length - 2 < i holds only when i is the last index, so LAX_VM as the
                    // final argument throws for its missing value.
                    if(args.length - 2 < i)
                        throw new CommandLineException((new StringBuffer()).append("Required arguement missing").append(args[i]).toString());
                    i++;
                    String submit = args[i];
                    if(isOptionPrefixed(submit))
                        throw new CommandLineException((new StringBuffer()).append("Specification of option ").append(args[i - 1]).append(" specifies One Arguement, but Missing the required arguement").toString());
                    PropertyAndResult p = new PropertyAndResult(laxOption, new String[] {
                        submit
                    }, "");
                    // The LAX_VM value can be read back with getMultipleValues("LAX_VM");
                    // getOptionValue scans only the main table and does not find it.
                    results.add(p);
                } else
                if(printErrorOnUnrecognized)
                    throw new CommandLineException((new StringBuffer()).append("Invalid Arguement ").append(args[i]).toString());
            } else
            if((args[i] == null || !args[i].trim().equals("")) && (args[i] == null || args[i].trim().equals("") || !args[i].endsWith(".lax")))
                if(printErrorOnUnrecognized)
                    throw new CommandLineException((new StringBuffer()).append("Invalid Arguement ").append(args[i]).toString());

        // parsed is set only after every argument has been handled without an exception.
        parsed = true;
    }

    private boolean isLaxOption(String option)
    {
        for(Iterator iterator = laxOptions.iterator(); iterator.hasNext();)
        {
            IACommandLineOption laxOption = (IACommandLineOption)iterator.next();
            if(laxOption.getOptionFlag().equals(option))
                return true;
        }

        return false;
    }

    /**
     * Returns null for an unknown name; parse calls it only after isLaxOption has confirmed a
     * match.
     */
    private IACommandLineOption findLaxOption(String option)
    {
        for(Iterator iterator = laxOptions.iterator(); iterator.hasNext();)
        {
            IACommandLineOption laxOption = (IACommandLineOption)iterator.next();
            if(laxOption.getOptionFlag().equals(option))
                return laxOption;
        }

        return null;
    }

    /**
     * An argument counts as an option when it starts with the identifier and has at least one more
     * character, so a lone "-" does not; any argument starting with -D counts whatever the
     * identifier is.
     */
    private boolean isOptionPrefixed(String s)
    {
        boolean prefixed = false;
        if(prefixed |= s.startsWith(getOptionIdentifier()) && s.length() >= getOptionIdentifier().length() + 1)
            return true;
        return s.startsWith("-D") ? true : prefixed;
    }

    /**
     * Checks the entries in table order for an exact flag match, a type 3 entry when the flag
     * starts with D and contains '=', or a type 5 entry whose flag is a prefix. The first hit
     * wins, so "D64" matches its own entry before D is reached, while "Dname" without '=' matches
     * nothing.
     */
    public IACommandLineOption findOption(String flag)
    {
        for(Iterator iterator = options.iterator(); iterator.hasNext();)
        {
            IACommandLineOption option = (IACommandLineOption)iterator.next();
            if(option.getOptionFlag().equals(flag))
                return option;
            if(option.getType() == 3 && flag.startsWith("D") && flag.indexOf('=') != -1)
                return option;
            if(option.getType() == 5 && flag.startsWith(option.getOptionFlag()))
                return option;
        }

        return null;
    }

    /**
     * Drops as many leading characters as the identifier has, for example "-help" becomes "help".
     */
    private String stripIdentifier(String s)
    {
        return s.substring(getOptionIdentifier().length());
    }

    public String getOptionIdentifier()
    {
        return optionIdentifier;
    }

    /**
     * Rejects a blank identifier and the single strings "=", backslash and "/"; any other string,
     * including one of several characters, is accepted.
     */
    public void setOptionIdentifier(String optionIdentifier)
        throws CommandLineException
    {
        if(optionIdentifier.trim().equals("") || optionIdentifier.equals("=") || optionIdentifier.equals("\\") || optionIdentifier.equals("/"))
            throw new CommandLineException("Invalid Option Identifier");
        this.optionIdentifier = optionIdentifier;
    }

    /**
     * Returns the list itself, not a copy, and null before a successful parse.
     */
    public ArrayList getResults()
    {
        if(parsed)
            return results;
        else
            return null;
    }

    /**
     * Looks the flag up in the main option table and answers by its type: type 1 gives the first
     * value or null, type 2 the values joined by single spaces, type 0 "true" or null, type 3 the
     * matching DVariable value. Once parsing is done, a flag missing from the table, or of type 4
     * or 5, yields the empty string rather than null.
     */
    public String getOptionValue(String flag)
    {
        if(!parsed)
            return null;
        String result = "";
        for(Iterator iterator = options.iterator(); iterator.hasNext();)
        {
            IACommandLineOption option = (IACommandLineOption)iterator.next();
            if(option.getOptionFlag().equals(flag))
                switch(option.getType())
                {
                case 1:
                    String a[] = getMultipleValues(flag);
                    if(a != null)
                    {
                        return a[0];
                    } else
                    {
                        result = null;
                        return result;
                    }

                case 2:
                    String values[] = getMultipleValues(flag);
                    if(values == null)
                        result = null;
                    else
                    {
                        // For values a and b this builds "a b " from the empty start, and the trim
                        // below leaves "a b".
                        for(int i = 0; i < values.length; i++)
                            result = (new StringBuffer()).append(result).append(values[i]).append(" ").toString();

                        result = result.trim();
                    }
                    break;

                case 0:
                    if(hasFlag(flag))
                        result = "true";
                    else
                        result = null;
                    break;

                case 3:
                    result = getVariableValue(flag);
                    break;
                }
        }

        return result;
    }

    /**
     * Collects every recorded DVariable into a new Properties object keyed by its property;
     * returns null before a successful parse.
     */
    public Properties getProperties()
    {
        if(!parsed)
            return null;
        Properties p = new Properties();
        for(Iterator iterator = results.iterator(); iterator.hasNext();)
        {
            IACommandLineResult result = (IACommandLineResult)iterator.next();
            if(result instanceof DVariable)
            {
                DVariable var = (DVariable)result;
                p.put(var.getProperty(), var.getValue());
            }
        }

        return p;
    }

    public boolean isPrintErrorOnUnrecogonizedOption()
    {
        return printErrorOnUnrecognized;
    }

    public void setPrintErrorOnUnrecogonizedOption(boolean printError)
    {
        printErrorOnUnrecognized = printError;
    }

    /**
     * Option table rebuilt by getInstance; entries are searched by flag in insertion order.
     */
    private ArrayList options;
    private ArrayList laxOptions;
    private boolean printErrorOnUnrecognized;
    /**
     * Result objects in argument order, appended by parse.
     */
    private ArrayList results;
    /**
     * Shared parser, created on the first getInstance call.
     */
    private static IACommandLineParserNew instance;
    private String optionIdentifier;
    private final String defaultIdentifier = "-";
    /**
     * Set by a parse that finishes without throwing; reset by getInstance.
     */
    private boolean parsed;
}

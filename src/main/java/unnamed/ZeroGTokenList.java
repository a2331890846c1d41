/*
 * A list of the pieces of a string split at delimiters: split(text, delimiters) splits, applyToEach(methodName)
 * applies a no-argument String method (such as "trim") to every piece, iterator() iterates the pieces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ZeroGTokenList
{
    private ArrayList pieces = new ArrayList();

    public static ZeroGTokenList split(String text, String delimiters)
    {
        ZeroGTokenList list = new ZeroGTokenList();
        for (StringTokenizer tokens = new StringTokenizer(text, delimiters); tokens.hasMoreTokens();)
        {
            list.pieces.add(tokens.nextToken());
        }
        return list;
    }

    public ZeroGTokenList applyToEach(String methodName)
    {
        try
        {
            java.lang.reflect.Method method = String.class.getMethod(methodName, new Class[0]);
            for (int i = 0; i < pieces.size(); i++)
            {
                pieces.set(i, method.invoke(pieces.get(i), new Object[0]));
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("No String method " + methodName + "(): " + e);
        }
        return this;
    }

    public Iterator iterator()
    {
        return pieces.iterator();
    }
}

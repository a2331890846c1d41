/*
 * The installer's log output: g writes a message to standard output, i an error to standard error
 * (DebugOutputConfig decides where those streams go).
 */
package unnamed;

public class ZeroGb
{
    public static void g(String message)
    {
        System.out.println(message);
    }

    public static void i(String message)
    {
        System.err.println(message);
    }
}

import com.zerog.lax.LAX;

import java.io.File;
import java.util.StringTokenizer;

/**
 * The start of a plain Java uninstall (java -classpath <uninstaller folder>/uninstaller.jar
 * uninstall -i silent), the way Subuninstaller starts another install's uninstaller without its
 * launcher: runs the uninstaller's .lax that lies beside uninstaller.jar (it names the installed
 * instance) with the arguments given.
 */
public class uninstall {
    public static void main(String[] args) throws Exception {
        StringTokenizer paths = new StringTokenizer(System.getProperty("java.class.path", ""), File.pathSeparator);
        while (paths.hasMoreTokens()) {
            File jar = new File(paths.nextToken()).getAbsoluteFile();
            File[] laxes = jar.getName().equals("uninstaller.jar") ? jar.getParentFile().listFiles() : new File[0];
            for (int i = 0; laxes != null && i < laxes.length; i++) {
                if (laxes[i].getName().endsWith(".lax")) {
                    String[] laxArgs = new String[args.length + 1];
                    laxArgs[0] = laxes[i].getPath();
                    System.arraycopy(args, 0, laxArgs, 1, args.length);
                    LAX.main(laxArgs);
                    return;
                }
            }
        }
        System.err.println("uninstall: no uninstaller.jar with its .lax on the class path");
        System.exit(1);
    }
}

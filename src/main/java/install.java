import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.util.MergeModuleOutput;

/**
 * The start of a plain Java install (java -classpath <installer> install -i silent ...), the
 * way a parent installer starts a merge module: runs the install, then hands the merge module's
 * outcome back to the parent through the files it named.
 */
public class install {
    public static void main(String[] args) {
        int exit = Main.run(args);
        MergeModuleOutput.write();
        System.exit(exit);
    }
}

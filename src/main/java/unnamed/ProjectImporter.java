/*
 * Imports a project manifest into a new project, on its own thread.
 */
package unnamed;

public interface ProjectImporter extends Runnable {
    void loadProjectManifest(String manifestPath) throws java.io.IOException, com.zerog.xml.parser.ParseException;
}

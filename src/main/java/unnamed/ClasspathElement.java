package unnamed;

import com.zerog.ia.installer.FileAction;

/**
 * An installed file or folder that can be put on the installed product's classpath.
 */
public interface ClasspathElement {
    boolean canBeInClasspath();

    boolean isInClasspath();

    /** The action whose destination is the classpath entry. */
    FileAction rootOfClasspath();
}

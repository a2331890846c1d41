package unnamed;

import java.awt.Component;

/**
 * An empty component that takes up the spare room of a grid.
 */
public class FillerComponent extends Component {
}

/*
 * Maps one string to another; implementations define the mapping.
 */
package unnamed;

public interface StringTransformer
{
    String transform(String value);
}

/*
 * Accepts a StringTransformer; implementers decide what it is applied to.
 */
package unnamed;

public interface TransformerAcceptor
{

    void accept(StringTransformer visitor);

}

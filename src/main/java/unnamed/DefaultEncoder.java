/*
 * Concrete BaseEncoder that only forwards its configuration to the superclass.
 */
package unnamed;

public final class DefaultEncoder extends BaseEncoder {

    public DefaultEncoder(final EncoderConfig3 encoderconfig)
    {
        super(encoderconfig);
    }
}

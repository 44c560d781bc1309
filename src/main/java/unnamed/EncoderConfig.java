/*
 * Exposes the EncoderSettings singleton as CONFIG once its arity is checked as 3.
 */
package unnamed;

public abstract class EncoderConfig {
	public static final ThreeArgFunction CONFIG;

	static {
        final EncoderSettings settings = EncoderSettings.INSTANCE;
		ChannelRangeFactory.checkArity(3, settings);
		CONFIG = settings;
	}
}

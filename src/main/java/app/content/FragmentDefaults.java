package app.content;

public final class FragmentDefaults {

	/**
	 * The host activity that the library screens expect.
	 */
	public static final String SUPER_CLASS_NAME = "de.renreza.srcms.lib.SRCMSHostActivity";

	private FragmentDefaults() {
	}
}

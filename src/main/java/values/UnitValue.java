package values;

/**
 * The one value of a block that has no result, as kotlin's Unit.
 */
public final class UnitValue {

	public static final UnitValue INSTANCE = new UnitValue();

	private UnitValue() {
	}
}

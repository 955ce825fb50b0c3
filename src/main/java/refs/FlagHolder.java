package refs;

/**
 * Holds one flag that lambdas share and change.
 */
public final class FlagHolder {

	public boolean value;
}

package refs;

/**
 * Holds one value that lambdas share and change.
 */
public final class ValueHolder {

	public Object value;
}

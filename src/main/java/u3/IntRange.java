package u3;

/**
 * The index range from first to last, both included; empty when last is below first.
 */
public final class IntRange extends IntProgression {

	public IntRange(int first, int last) {
		super(first, last);
	}
}

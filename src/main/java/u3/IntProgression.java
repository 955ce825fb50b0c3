package u3;

/**
 * The ints from first to last.
 */
public class IntProgression {

	public final int first;
	public final int last;

	public IntProgression(int first, int last) {
		this.first = first;
		this.last = last;
	}
}

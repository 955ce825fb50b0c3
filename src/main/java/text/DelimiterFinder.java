package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Finds the nearest of the delimiters in a text; the mode given at construction is 0, the only one.
 */
public final class DelimiterFinder {

	public final List<String> delimiters;
	public final boolean ignoreCase;
	public final int mode;

	public DelimiterFinder(List<String> delimiters, boolean ignoreCase, int mode) {
		this.delimiters = delimiters;
		this.ignoreCase = ignoreCase;
		this.mode = mode;
	}

	/**
	 * The index and length of the nearest delimiter at or after startIndex, or null when there is none;
	 * of two at one index the earlier in the list.
	 */
	public int[] find(CharSequence text, int startIndex) {
		int[] nearest = null;
		for (String delimiter : delimiters) {
			int index = StringsKt.indexOf(text, delimiter, startIndex, ignoreCase);
			if (index != -1 && (nearest == null || index < nearest[0])) {
				nearest = new int[] {index, delimiter.length()};
			}
		}
		return nearest;
	}
}

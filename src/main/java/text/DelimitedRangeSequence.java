package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * The index ranges of the parts of input between delimiters, from startIndex on; with a positive
 * limit, at most that many parts, the last one holding the rest.
 */
public final class DelimitedRangeSequence implements Sequence<IntRange> {

	public final CharSequence input;
	public final int startIndex;
	public final int limit;
	public final DelimiterFinder delimiter;

	public DelimitedRangeSequence(CharSequence input, int startIndex, int limit, DelimiterFinder delimiter) {
		this.input = input;
		this.startIndex = startIndex;
		this.limit = limit;
		this.delimiter = delimiter;
	}

	@Override
	public Iterator<IntRange> iterator() {
		return new Iterator<IntRange>() {
			private int partStart = Math.max(0, Math.min(startIndex, input.length()));
			// where the next delimiter is looked for; -1 once the last part is given out
			private int searchFrom = partStart;
			private int parts;

			@Override
			public boolean hasNext() {
				return searchFrom >= 0;
			}

			@Override
			public IntRange next() {
				if (searchFrom < 0) {
					throw new NoSuchElementException();
				}
				boolean last = (limit > 0 && ++parts >= limit) || searchFrom > input.length();
				int[] match = last ? null : delimiter.find(input, searchFrom);
				if (match == null) {
					IntRange rest = new IntRange(partStart, input.length() - 1);
					searchFrom = -1;
					return rest;
				}
				IntRange part = new IntRange(partStart, match[0] - 1);
				partStart = match[0] + match[1];
				// an empty delimiter matches where it is looked for: look on from the next character
				searchFrom = partStart + (match[1] == 0 ? 1 : 0);
				return part;
			}
		};
	}
}

package w3;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import u3.IntRange;

/**
 * A sequence of index ranges as an Iterable.
 */
public final class RangeSequenceIterator implements Iterable<IntRange> {

	public final Sequence<IntRange> sequence;

	public RangeSequenceIterator(Sequence<IntRange> sequence) {
		this.sequence = sequence;
	}

	@Override
	public Iterator<IntRange> iterator() {
		return sequence.iterator();
	}
}

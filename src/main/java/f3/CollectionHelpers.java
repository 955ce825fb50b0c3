package f3;

import java.util.Collection;

public final class CollectionHelpers {

	private CollectionHelpers() {
	}

	/**
	 * The size of a collection, else 10: the first capacity of a list that gets its items.
	 */
	public static int collectionSizeOrDefault(Iterable<?> items) {
		return items instanceof Collection<?> collection ? collection.size() : 10;
	}
}

package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionSupport {

	private CollectionSupport() {
	}

	public static <T> List<T> toList(Iterable<? extends T> items) {
		return CollectionsKt.toList(items);
	}
}

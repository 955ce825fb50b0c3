package o3;

import kotlin.collections.MapsKt;

public final class PreferenceHelpers {

	private PreferenceHelpers() {
	}

	/**
	 * The capacity of a hash set or map that holds this many entries without growing.
	 */
	public static int capacityFor(int expectedSize) {
		return MapsKt.mapCapacity(expectedSize);
	}
}

package y3;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineDispatchers {

	public static final MainCoroutineDispatcher MAIN = Dispatchers.getMain();

	private CoroutineDispatchers() {
	}
}

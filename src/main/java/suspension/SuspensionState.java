package suspension;

/**
 * Stands for kotlin's COROUTINE_SUSPENDED marker.
 */
public enum SuspensionState {
	COROUTINE_SUSPENDED
}

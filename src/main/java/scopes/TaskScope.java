package scopes;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope a task runs in: kotlinx's CoroutineScope.
 */
public interface TaskScope extends CoroutineScope {
}

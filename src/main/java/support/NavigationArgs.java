package support;

import androidx.navigation.NavArgs;

/**
 * Arguments of a navigation destination, read by navArgs(): androidx.navigation's NavArgs.
 */
public interface NavigationArgs extends NavArgs {
}

package q3;

import java.util.Set;

/**
 * Holds the stored package urls of the preferences screen.
 */
public final class PackageUrlHolder {

	public Set<String> packageUrls;
}

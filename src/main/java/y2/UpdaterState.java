package y2;

import java.util.List;

/**
 * Where the updater looks for updates, and for which packages.
 */
public final class UpdaterState {

	/**
	 * The update repository, null when none is used.
	 */
	public z2.RepoEntry repo;
	public List<String> allowedPackages;
	/**
	 * The name that the metadata files of the repository end with.
	 */
	public String metadataFile = "output-metadata.json";
}

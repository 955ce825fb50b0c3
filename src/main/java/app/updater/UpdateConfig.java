package app.updater;

import java.util.List;

/**
 * Where the updater looks for updates, and for which packages.
 */
public final class UpdateConfig {

	/**
	 * The update repository, null when none is used.
	 */
	public RepoEntry repo;
	public List<String> allowedPackages;
	/**
	 * The name that the metadata files of the repository end with.
	 */
	public String metadataFile = "output-metadata.json";
}

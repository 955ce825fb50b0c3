package app.updater;

import java.net.URL;

/**
 * An update repository: its URL and the name shown for it.
 */
public final class RepoEntry {

	public final URL url;
	public final String name;

	public RepoEntry(URL url, String name) {
		this.url = url;
		this.name = name;
	}
}

package network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP access of the updater and the content manager, whose repositories are plain HTTP directory
 * listings.
 */
public final class UrlHelper {

	private static final Pattern HREF = Pattern.compile("href=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

	private UrlHelper() {
	}

	/**
	 * True when the server answers the URL without an error.
	 */
	public static boolean isReachable(URL url) {
		try {
			HttpURLConnection connection = open(url, "HEAD");
			try {
				return connection.getResponseCode() < 400;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * True when the URL answers with an HTML page, as a directory listing does.
	 */
	public static boolean isDirectory(URL url) {
		try {
			HttpURLConnection connection = open(url, "HEAD");
			try {
				String type = connection.getContentType();
				return connection.getResponseCode() < 400 && type != null && type.startsWith("text/html");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The entries of the directory listing at url, as absolute URLs; links out of the folder and
	 * sort links (with a query) are left out.
	 */
	public static ArrayList<URL> listUrls(URL url) throws IOException {
		HttpURLConnection connection = open(url, "GET");
		try {
			String page;
			try (InputStream input = connection.getInputStream()) {
				page = new String(input.readAllBytes(), StandardCharsets.UTF_8);
			}
			// after a redirect this is the folder with its trailing slash, which relative links need
			String folder = connection.getURL().toString();
			ArrayList<URL> urls = new ArrayList<>();
			Matcher href = HREF.matcher(page);
			while (href.find()) {
				URL link = new URL(connection.getURL(), href.group(1));
				String address = link.toString();
				if (link.getQuery() == null && address.startsWith(folder) && address.length() > folder.length()) {
					urls.add(link);
				}
			}
			return urls;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Downloads url into dir, named as its last path segment with suffix at its end.
	 */
	public static File download(URL url, File dir, String suffix) throws IOException {
		String name = new File(url.getPath()).getName();
		File file = new File(dir, name.endsWith(suffix) ? name : name + suffix);
		HttpURLConnection connection = open(url, "GET");
		try (InputStream input = connection.getInputStream()) {
			dir.mkdirs();
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			connection.disconnect();
		}
		return file;
	}

	/**
	 * As download, but null when the download fails.
	 */
	public static File downloadTo(URL url, File dir, String suffix) {
		try {
			return download(url, dir, suffix);
		} catch (IOException e) {
			return null;
		}
	}

	private static HttpURLConnection open(URL url, String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(method);
		return connection;
	}
}

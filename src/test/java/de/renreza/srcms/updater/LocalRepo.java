/*
 * Tests put files under root with write and build links with url; handle answers each request on
 * the server's thread pool by reading root at that moment. await lets Robolectric's main looper
 * run the work that background threads post to it.
 */
package de.renreza.srcms.updater;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: serves a folder on 127.0.0.1 as plain HTTP directory listings (as python3 -m
 * http.server does, plus a parent and a sort link), and runs the main looper until a condition holds.
 */
public final class LocalRepo implements AutoCloseable {

	public final Path root;
	private final HttpServer server;

	public LocalRepo() throws IOException {
		root = Files.createTempDirectory("repo");
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	public Path write(String path, byte[] content) throws IOException {
		Path file = root.resolve(path);
		// Creates missing parent folders, so a new source folder needs no separate step.
		Files.createDirectories(file.getParent());
		return Files.write(file, content);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// The leading slash is cut so the path resolves under root; "/" becomes root itself.
		Path file = root.resolve(path.substring(1));
		byte[] body;
		// A folder requested without a trailing slash is redirected, e.g. /content to /content/,
		// so the relative links in its listing resolve inside it.
		if (Files.isDirectory(file) && !path.endsWith("/")) {
			exchange.getResponseHeaders().set("Location", path + "/");
			exchange.sendResponseHeaders(301, -1);
			exchange.close();
			return;
		} else if (Files.isDirectory(file)) {
			// Parent and sort links come before the entries in every listing.
			StringBuilder page = new StringBuilder("<html><body><a href=\"../\">../</a> <a href=\"?C=N;O=D\">Name</a><ul>");
			try (Stream<Path> entries = Files.list(file)) {
				entries.sorted().forEach(entry -> {
					// Folders get a trailing slash in both the link and the text.
					String name = entry.getFileName() + (Files.isDirectory(entry) ? "/" : "");
					// Only spaces are escaped in the href, e.g. Pack One.zip becomes
					// Pack%20One.zip, while the link text keeps the plain name.
					page.append("<li><a href=\"").append(name.replace(" ", "%20")).append("\">").append(name).append("</a></li>");
				});
			}
			body = page.append("</ul></body></html>").toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		} else if (Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		} else {
			// Anything else, such as a missing folder or file, gets 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		boolean head = exchange.getRequestMethod().equals("HEAD");
		// HEAD gets the same status and headers, with length -1 meaning no body.
		exchange.sendResponseHeaders(200, head ? -1 : body.length);
		if (!head) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	@Override
	public void close() {
		// Delay 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Runs the main looper, 100 ms of its clock at a time, until the condition holds (20 s at most).
	 */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time, not looper time; the short sleep gives background
		// threads such as the server's room between looper passes.
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		// Checks once more, so a condition met right at the deadline still returns true.
		return condition.getAsBoolean();
	}
}

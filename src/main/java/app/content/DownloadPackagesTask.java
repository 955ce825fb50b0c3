/*
 * Rebuilds the manager's package list from a list of source URLs, filling packageNames and
 * packageUrls in step. For each source, the packages returned by UrlHelper.listUrls are added,
 * with a shared download-all entry at index 0. The outcome is posted to the main looper as a
 * UiUpdateRunnable: mode 0 shows the dropdown and mode 1 shows an error.
 */
package app.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.updater.R;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;

import kotlin.Unit;

import network.UrlHelper;

public final class DownloadPackagesTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final FragmentContentManager manager;
	public final List<String> contentUrls;
	public final List<URL> packageUrls;

	public DownloadPackagesTask(FragmentContentManager manager, List<String> contentUrls, List<URL> packageUrls, Continuation completion) {
		super(2, completion);
		this.manager = manager;
		this.contentUrls = contentUrls;
		this.packageUrls = packageUrls;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((DownloadPackagesTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new DownloadPackagesTask(manager, contentUrls, packageUrls, completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			ResultKt.throwOnFailure(result);

			// A fixed 1.5-second pause, blocking the thread, comes before the lists are cleared.
			Thread.sleep(1500L);
			// Both lists are filled anew, in step.
			manager.packageNames.clear();
			packageUrls.clear();

			try {
				ArrayList<String> names = manager.packageNames;

				for (String url : contentUrls) {
					try {
						// A malformed URL or a failing listing jumps to the inner catch, so only
						// that source is skipped and the remaining sources are still read.
						URL uri = new URL(url);
						ArrayList<URL> urls = UrlHelper.listUrls(uri);
						String downloadAll = manager.getString(R.string.download_all);
						// The first source that answers puts the download-all entry at the front
						// of both lists.
						if (names.isEmpty()) names.add(downloadAll);
						// This sentinel URL sits at index 0, matching the download-all name, and
						// VerifyContentTask compares against it to mean every package.
						URL dlAll = new URL("https://download.all");
						if (packageUrls.isEmpty()) packageUrls.add(0, dlAll);
						for (URL pack : urls) {
							packageUrls.add(pack);
							String fileName = pack.toString();
							String replacedUrl = StringsKt.replace(fileName, url + File.separator, "", false);
							String trimmedFileUrl = StringsKt.replace(replacedUrl, "%20", " ", false);
							names.add(trimmedFileUrl);
						}
					} catch (Exception skipped) {
						Log.e(FragmentContentManager.TAG, "Skipped " + url + ": " + skipped);
					}
				}
				Log.i(FragmentContentManager.TAG, "Url: " + contentUrls + " - Dirs: " + names);
				Context lContext = manager.getContext();
				Looper lLooper = null;
				if (lContext != null)
					lLooper = lContext.getMainLooper();
				if (lLooper != null) {
					Handler handler = new Handler(lLooper);
					// An empty names list shows the error toast. With no context or looper, no UI update
					// is posted at all.
					if (!names.isEmpty()) {
						handler.post(new UiUpdateRunnable(manager, 0));
					} else {
						handler.post(new UiUpdateRunnable(manager, 1));
					}
				}
				return Unit.INSTANCE;
			} catch (Exception e) {
				// This path returns the int from Log.e instead of Unit, and no UI update is
				// posted.
				return Integer.valueOf(Log.e(FragmentContentManager.TAG, "Downloading failed: " + e));
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

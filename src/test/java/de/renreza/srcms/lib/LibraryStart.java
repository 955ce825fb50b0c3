/*
 * Walks the whole library flow against a repository link given from outside and prints what each
 * step shows, reusing ContentManagerTest's waiting and tapping helpers. It makes no assertions of
 * its own; those inside the helpers still apply. The content folder is listed after downloading,
 * after the optional delete, and the Music folder after the activity is destroyed.
 */
package de.renreza.srcms.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.MultiSelectListPreference;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.lib.contentmanager.FragmentPreferencesContentManager;
import de.renreza.srcms.updater.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the library screens on the Robolectric host, with the default content link taken from the
 * system property source, and walks through them as a user would, printing what the screens show:
 * launch screen, content manager, preferences (all stored links picked), refresh, download of the
 * entry -Dpick (0: all), delete when -Ddelete=true, save and exit, leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryStart {

	/**
	 * Prints one "label: value" line to standard output.
	 */
	private static void show(String what, Object value) {
		System.out.println(what + ": " + value);
	}

	private static void showFolder(File folder) throws Exception {
		try (Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
			// Files.walk includes the folder itself, which appears as an empty path; all other
			// paths are relative to the folder and sorted.
			show(folder.getName(), Arrays.toString(files.map(folder.toPath()::relativize).sorted().toArray()));
		}
	}

	@Test
	public void run() throws Exception {
		// Without -Dsource this is null, and null becomes the repo link.
		FragmentContentManager.repoUrl = System.getProperty("source");
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		FragmentContentManager.contentDir = new File(music, "Default");
		// Created before the activity starts, as in ContentManagerTest's setUp.
		FragmentContentManager.contentDir.mkdirs();
		ActivityController<SRCMSHostActivity> controller = Robolectric.buildActivity(SRCMSHostActivity.class).setup();
		SRCMSHostActivity host = controller.get();
		show("launch screen", ((TextView) host.findViewById(R.id.tvRevision)).getText() + " / " + ((TextView) host.findViewById(R.id.tv_version)).getText());

		FragmentContentManager manager = ContentManagerTest.awaitContentManager(host);
		show("content manager", manager.requireArguments());
		manager.binding.fabPreferences.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FragmentPreferencesContentManager preferences = (FragmentPreferencesContentManager) ContentManagerTest.current(host);
		MultiSelectListPreference list = preferences.findPreference("packageList");
		show("preferences, sources", Arrays.toString(list.getEntries()));
		// Picks every listed link; the entry values are CharSequences, copied into a String array
		// so that the set holds Strings.
		list.setValues(new HashSet<>(Arrays.asList(Arrays.copyOf(list.getEntryValues(), list.getEntryValues().length, String[].class))));
		// Save and exit returns through the launch screen to a new content manager, which is
		// awaited next.
		preferences.findPreference("saveAndExit").performClick();

		manager = ContentManagerTest.awaitContentManager(host);
		ContentManagerTest.refresh(manager);
		show("refresh", ShadowToast.getTextOfLatestToast() + " " + manager.packageNames);
		// Skipped when nothing was listed, for example after a failed load; pick must be a valid
		// index into packageNames.
		if (!manager.packageNames.isEmpty()) {
			show("download " + manager.packageNames.get(Integer.getInteger("pick", 0)), ContentManagerTest.download(manager, Integer.getInteger("pick", 0)));
		}
		showFolder(FragmentContentManager.contentDir);
		// Boolean.getBoolean is true only when the property equals "true", ignoring case.
		if (Boolean.getBoolean("delete")) {
			manager.binding.fabDelete.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			show("delete", ShadowToast.getTextOfLatestToast());
			showFolder(FragmentContentManager.contentDir);
		}
		manager.binding.fabSaveAndExit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		show("save and exit", ContentManagerTest.current(host).getClass().getSimpleName());
		ContentManagerTest.awaitContentManager(host);
		// The back stack size after the save-and-exit round trip.
		show("back stack", ContentManagerTest.navController(host).getCurrentBackStack().getValue().size() + " entries");
		// Destroying the activity clears tempZip; the Music listing below shows what remains.
		controller.pause().stop().destroy();
		showFolder(music);
	}
}

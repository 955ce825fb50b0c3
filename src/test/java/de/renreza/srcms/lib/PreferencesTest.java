/*
 * Tests the preference screen reached from the content manager's preferences button. Each test
 * starts a fresh host whose default link is a new LocalRepo's content folder. The tests cover how
 * the screen stores links under packageUrls: seeding the default, keeping stored links, adding one
 * and restoring the default. They also check that save and exit returns the links picked under
 * packageList to the manager.
 */
package de.renreza.srcms.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceManager;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.lib.contentmanager.FragmentPreferencesContentManager;
import de.renreza.srcms.updater.LocalRepo;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private LocalRepo repo;
	private SharedPreferences preferences;
	private SRCMSHostActivity host;

	@Before
	public void setUp() throws Exception {
		repo = new LocalRepo();
		FragmentContentManager.repoUrl = repo.url("content");
		// The app's default shared preferences, the same store the fragments read.
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		repo.close();
	}

	/** Opens the preferences from the content manager's button. */
	private FragmentPreferencesContentManager open() throws InterruptedException {
		host = Robolectric.buildActivity(SRCMSHostActivity.class).setup().get();
		// The manager is awaited before the tap, since the button lives in its binding.
		ContentManagerTest.awaitContentManager(host).binding.fabPreferences.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (FragmentPreferencesContentManager) ContentManagerTest.current(host);
	}

	private static CharSequence[] listed(FragmentPreferencesContentManager preferencesScreen) {
		MultiSelectListPreference list = preferencesScreen.findPreference("packageList");
		// Each listed entry must equal its value, so the tests only compare entries.
		assertArrayEquals(list.getEntries(), list.getEntryValues());
		return list.getEntries();
	}

	@Test
	public void openingStoresTheDefaultLinkWhenThereIsNone() throws Exception {
		FragmentPreferencesContentManager screen = open();
		// With nothing stored, opening writes the default link as the only stored one.
		assertEquals(Set.of(repo.url("content")), preferences.getStringSet("packageUrls", null));
		assertArrayEquals(new CharSequence[] {repo.url("content")}, listed(screen));
	}

	@Test
	public void storedLinksAreKept() throws Exception {
		preferences.edit().putStringSet("packageUrls", Set.of("http://127.0.0.1:1/a")).commit();
		assertArrayEquals(new CharSequence[] {"http://127.0.0.1:1/a"}, listed(open()));
	}

	@Test
	public void addedLinkIsStoredAndListed() throws Exception {
		FragmentPreferencesContentManager screen = open();
		// callChangeListener runs the link preference's listener as if a user had entered the
		// link; true means the change was accepted, and the link then joins the stored set and the
		// list.
		assertTrue(screen.findPreference("packageLink").callChangeListener("http://127.0.0.1:1/b"));
		assertEquals(Set.of(repo.url("content"), "http://127.0.0.1:1/b"), preferences.getStringSet("packageUrls", null));
		assertEquals(2, listed(screen).length);
	}

	@Test
	public void restoreLeavesTheDefaultLinkAlone() throws Exception {
		preferences.edit().putStringSet("packageUrls", Set.of("http://127.0.0.1:1/a", "http://127.0.0.1:1/b")).commit();
		FragmentPreferencesContentManager screen = open();
		// Restore replaces all stored links with just the default link.
		screen.findPreference("restoreStandard").performClick();
		assertEquals(Set.of(repo.url("content")), preferences.getStringSet("packageUrls", null));
		assertArrayEquals(new CharSequence[] {repo.url("content")}, listed(screen));
	}

	@Test
	public void saveAndExitReturnsToTheContentManagerWithThePickedLinks() throws Exception {
		ContentManagerTest.zip(repo, "picked/Picked.zip", "Parent/P/p.txt");
		FragmentPreferencesContentManager screen = open();
		// Adds the picked folder's link and picks only that link, so after save and exit, refresh
		// must list just Download all and Picked.zip.
		screen.findPreference("packageLink").callChangeListener(repo.url("picked"));
		((MultiSelectListPreference) screen.findPreference("packageList")).setValues(Set.of(repo.url("picked")));
		screen.findPreference("saveAndExit").performClick();
		FragmentContentManager manager = ContentManagerTest.awaitContentManager(host);
		ContentManagerTest.refresh(manager);
		assertEquals("[Download all, Picked.zip]", manager.packageNames.toString());
	}
}

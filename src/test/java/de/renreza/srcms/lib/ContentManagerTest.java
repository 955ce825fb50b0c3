/*
 * Robolectric tests that drive the SRCMS host activity from the launch screen into the content
 * manager, against a LocalRepo that serves zip packages over HTTP. setUp builds two zips in the
 * repo's content folder and points the fragment's static link and content folder at the repo and
 * at Music/Default. It then stores the repo link as the picked source. Each test opens a host,
 * refreshes to list the packages and downloads by dropdown position, then checks the files, toasts
 * and navigation. The static helpers here are reused by PreferencesTest and LibraryStart.
 */
package de.renreza.srcms.lib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import app.content.FragmentContentManagerArgs;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.lib.contentmanager.FragmentPreferencesContentManager;
import de.renreza.srcms.updater.LocalRepo;
import de.renreza.srcms.updater.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentManagerTest {

	/**
	 * A new server for each test, stopped in tearDown.
	 */
	private LocalRepo repo;
	/**
	 * Music on external storage, which holds the temporary tempZip and tempUnzip folders; content
	 * is Music/Default, where packages are unpacked.
	 */
	private File music;
	private File content;
	/**
	 * Set only by open(), so only tests that use open() can pause and destroy the activity through
	 * it.
	 */
	private ActivityController<SRCMSHostActivity> controller;

	@Before
	public void setUp() throws Exception {
		repo = new LocalRepo();
		// Dropdown names come from the zip file names, and each zip holds one file under
		// Parent/<pack>/; the tests expect it as <pack>/… in the content folder, with Parent
		// dropped.
		zip("content/Pack One.zip", "Parent/PackA/a.txt");
		zip("content/Pack Two.zip", "Parent/PackB/b.txt");
		music = new File(Environment.getExternalStorageDirectory(), "Music");
		content = new File(music, "Default");
		content.mkdirs();
		// Static fields that the fragment reads, so they are set before any activity is built.
		FragmentContentManager.repoUrl = repo.url("content");
		FragmentContentManager.contentDir = content;
		// The picked sources under packageList decide which folders refresh lists.
		sources(repo.url("content"));
	}

	@After
	public void tearDown() {
		repo.close();
	}

	/** Puts a zip into the repository that holds one small file under each of the given names. */
	static void zip(LocalRepo repo, String path, String... names) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : names) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(name.getBytes(UTF_8));
			}
		}
		repo.write(path, bytes.toByteArray());
	}

	private void zip(String path, String... names) throws Exception {
		zip(repo, path, names);
	}

	/** The source links picked in the preferences. */
	static void sources(String... urls) {
		// commit writes synchronously, so the setting is in place before the activity reads it;
		// Set.of throws on a duplicate link.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putStringSet("packageList", Set.of(urls)).commit();
	}

	static NavController navController(SRCMSHostActivity host) {
		// The NavController of the nav host fragment in the activity's container.
		return NavHostFragment.findNavController(host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container));
	}

	static Fragment current(SRCMSHostActivity host) {
		// The nav host's primary navigation fragment, which the tests treat as the destination on
		// screen.
		return host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container).getChildFragmentManager().getPrimaryNavigationFragment();
	}

	/** Waits for the launch screen's pause and the content manager to show its content. */
	static FragmentContentManager awaitContentManager(SRCMSHostActivity host) throws InterruptedException {
		// 1500 ms of looper time takes the launch screen past its delay before the polling starts.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		// Fails if the layout is not visible within LocalRepo.await's time limit.
		assertTrue(LocalRepo.await(() -> current(host) instanceof FragmentContentManager
				&& ((FragmentContentManager) current(host)).binding.layoutContentManager.getVisibility() == View.VISIBLE));
		return (FragmentContentManager) current(host);
	}

	private FragmentContentManager open() throws InterruptedException {
		// The controller is kept so that tests can pause, stop and destroy this activity later.
		controller = Robolectric.buildActivity(SRCMSHostActivity.class);
		return awaitContentManager(controller.setup().get());
	}

	/** Taps refresh and waits for the toast that ends the loading and for the dropdown's listener. */
	static void refresh(FragmentContentManager manager) throws InterruptedException {
		// Cleared first so that an older toast does not end the wait at once.
		ShadowToast.reset();
		manager.binding.ibRefresh.performClick();
		// The dropdown listener is only set once loading is done, and download calls it; the
		// caller's assertions decide whether the wait succeeded.
		LocalRepo.await(() -> ShadowToast.getTextOfLatestToast() != null && manager.binding.packageDropdown.getOnItemClickListener() != null);
	}

	/** Picks the dropdown entry, taps download and waits for the toast that ends it. */
	static String download(FragmentContentManager manager, int position) throws InterruptedException {
		// Passes position as both position and id, with null views, so this works only while the
		// listener reads just the position.
		manager.binding.packageDropdown.getOnItemClickListener().onItemClick(null, null, position, position);
		ShadowToast.reset();
		manager.binding.btnDownloadContentManager.performClick();
		LocalRepo.await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String read(String path) throws Exception {
		// Reads a file under the content folder as UTF-8.
		return new String(Files.readAllBytes(new File(content, path).toPath()), UTF_8);
	}

	@Test
	public void launchScreenHandsOverToTheContentManager() throws Exception {
		SRCMSHostActivity host = Robolectric.buildActivity(SRCMSHostActivity.class).setup().get();
		// Before the looper clock moves, the launch screen and its progress loader are still
		// showing.
		assertTrue(current(host) instanceof SRCMSLaunchFragment);
		assertEquals(View.VISIBLE, host.findViewById(R.id.progress_loader).getVisibility());
		// The test environment is expected to show revision 0 and an empty version name.
		assertEquals("Revision 0", ((TextView) host.findViewById(R.id.tvRevision)).getText().toString());
		assertEquals("Version ", ((TextView) host.findViewById(R.id.tv_version)).getText().toString());
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		FragmentContentManagerArgs args = FragmentContentManagerArgs.fromBundle(current(host).requireArguments());
		// The launch screen hands over the repo link, the content folder's absolute path and its
		// own destination id as a string.
		assertEquals(new FragmentContentManagerArgs(repo.url("content"), content.getAbsolutePath(), String.valueOf(R.id.SRCMSLaunchFragment)), args);
	}

	@Test
	public void contentManagerShowsProgressThenContent() throws Exception {
		SRCMSHostActivity host = Robolectric.buildActivity(SRCMSHostActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		FragmentContentManager manager = (FragmentContentManager) current(host);
		// While packages load in the background the progress loader shows and the layout stays
		// gone; the two swap when loading ends.
		LocalRepo.await(() -> manager.binding.progressLoader.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, manager.binding.layoutContentManager.getVisibility());
		assertTrue(LocalRepo.await(() -> manager.binding.layoutContentManager.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, manager.binding.progressLoader.getVisibility());
		// The static previousFragmentId records which destination opened the manager.
		assertEquals(R.id.SRCMSLaunchFragment, (int) FragmentContentManager.previousFragmentId);
	}

	@Test
	public void refreshListsThePackagesOfTheSources() throws Exception {
		FragmentContentManager manager = open();
		refresh(manager);
		assertEquals("Successfully loaded packages", ShadowToast.getTextOfLatestToast());
		// Position 0 is always Download all, followed by the zip names in the server's sorted
		// listing order.
		assertEquals(Arrays.asList("Download all", "Pack One.zip", "Pack Two.zip"), manager.packageNames);
		assertEquals(3, manager.binding.packageDropdown.getAdapter().getCount());
		assertEquals(View.VISIBLE, manager.binding.btnDownloadContentManager.getVisibility());
	}

	@Test
	public void pickedPackageIsDownloadedIntoTheContentFolder() throws Exception {
		FragmentContentManager manager = open();
		refresh(manager);
		// Position 2 is Pack Two.zip, so only PackB is unpacked.
		assertEquals("Successfully downloaded", download(manager, 2));
		assertEquals("Parent/PackB/b.txt", read("PackB/b.txt"));
		assertFalse(new File(content, "PackA").exists());
		// The download passes through Music/tempZip and Music/tempUnzip: afterwards the first is
		// left empty and the second is gone.
		assertEquals(Arrays.asList(), Arrays.asList(new File(music, "tempZip").list()));
		assertFalse(new File(music, "tempUnzip").exists());
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the package label reads Download content again.
		assertEquals("Download content", manager.binding.tvContentManagerPackage.getText().toString());

		// Position 0 downloads every package, which brings in PackA as well.
		assertEquals("Successfully downloaded", download(manager, 0));
		assertEquals("Parent/PackA/a.txt", read("PackA/a.txt"));
	}

	@Test
	public void namesAndUrlsStayInStepOverRefreshesAndSources() throws Exception {
		// A second source folder adds Pack Three.zip.
		zip("content2/Pack Three.zip", "Parent/PackC/c.txt");
		sources(repo.url("content"), repo.url("content2"));
		FragmentContentManager manager = open();
		refresh(manager);
		refresh(manager);
		// Two refreshes must not duplicate entries: the list stays at four (Download all plus
		// three zips), and the index found by name must still download that zip's own link.
		int three = manager.packageNames.indexOf("Pack Three.zip");
		assertEquals(4, manager.packageNames.size());
		assertEquals("Successfully downloaded", download(manager, three));
		assertEquals("Parent/PackC/c.txt", read("PackC/c.txt"));
	}

	@Test
	public void deleteEmptiesTheContentFolder() throws Exception {
		FragmentContentManager manager = open();
		// A file put in by hand is removed as well, so delete empties the whole content folder.
		Files.write(new File(content, "old.txt").toPath(), new byte[1]);
		manager.binding.fabDelete.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Content deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, content.list().length);
	}

	@Test
	public void preferencesAndSaveAndExitNavigate() throws Exception {
		FragmentContentManager manager = open();
		SRCMSHostActivity host = (SRCMSHostActivity) manager.requireActivity();
		manager.binding.fabPreferences.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(host) instanceof FragmentPreferencesContentManager);
		navController(host).popBackStack();
		shadowOf(Looper.getMainLooper()).idle();
		// Back stack size taken after returning from preferences; the save-and-exit round trip
		// through the launch screen must end at the same size.
		int entries = navController(host).getCurrentBackStack().getValue().size();

		((FragmentContentManager) current(host)).binding.fabSaveAndExit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(host) instanceof SRCMSLaunchFragment);
		assertEquals(View.VISIBLE, host.findViewById(R.id.progress_loader).getVisibility());
		awaitContentManager(host);
		assertEquals(entries, navController(host).getCurrentBackStack().getValue().size());
	}

	@Test
	public void leavingRemovesTheDownloadedZipsAndKeepsTheUsers() throws Exception {
		open();
		// A leftover in tempZip is removed when the activity is destroyed, while a zip placed
		// directly in Music stays.
		new File(music, "tempZip").mkdirs();
		Files.write(new File(music, "tempZip/left.zip").toPath(), new byte[1]);
		Files.write(new File(music, "mine.zip").toPath(), new byte[1]);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList(), Arrays.asList(new File(music, "tempZip").list()));
		assertTrue(new File(music, "mine.zip").exists());
	}

	@Test
	public void missingArgumentIsRefusedWithItsName() {
		Bundle bundle = new Bundle();
		bundle.putString("defaultLink", "a");
		// Only contentPath is left out; fromBundle must throw, naming it, and reaching the end
		// without an exception fails the test.
		bundle.putString("previousFragmentId", "1");
		try {
			FragmentContentManagerArgs.fromBundle(bundle);
		} catch (IllegalArgumentException e) {
			assertEquals("Required argument \"contentPath\" is missing and does not have an android:defaultValue", e.getMessage());
			return;
		}
		throw new AssertionError("accepted");
	}

	@Test
	public void copyingKeepsFilesAndStopsAtPlainFiles() throws Exception {
		new File(content, "PackA").mkdirs();
		// A file already in PackA keeps its own contents when Pack One.zip is downloaded over it.
		Files.write(new File(content, "PackA/a.txt").toPath(), "mine".getBytes(UTF_8));
		// This zip holds a plain file at its top level with no pack folder, and that file must not
		// reach the content folder.
		zip("content/Pack Three.zip", "readme.txt");
		FragmentContentManager manager = open();
		refresh(manager);
		assertEquals("Successfully downloaded", download(manager, 1));
		assertEquals("mine", read("PackA/a.txt"));
		assertEquals("Successfully downloaded", download(manager, 3));
		assertFalse(new File(content, "readme.txt").exists());
	}

	@Test
	public void failuresAreReported() throws Exception {
		// A source folder that does not exist gets a 404 from LocalRepo, so loading ends with the
		// error toast.
		sources(repo.url("missing"));
		FragmentContentManager manager = open();
		refresh(manager);
		assertEquals("Error while loading packages", ShadowToast.getTextOfLatestToast());

		sources(repo.url("content"));
		// The first activity is torn down so that a fresh one reads the restored source.
		controller.pause().stop().destroy();
		manager = open();
		refresh(manager);
		// Deleting the zip after the listing makes position 1 (Pack One.zip) answer 404 on
		// download.
		Files.delete(repo.root.resolve("content/Pack One.zip"));
		assertEquals("Error while downloading", download(manager, 1));
	}
}

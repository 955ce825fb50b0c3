/*
 * Robolectric tests for the SRCMSUpdater activity. It takes an update link and options from intent
 * extras and fetches the metadata JSON from a LocalRepo. It compares that JSON with the package
 * registered in ShadowPackageManager, then hands a newer APK to the installer through a content
 * URI. Tests publish metadata and a small fake APK, start the activity with extras, and wait on
 * the info text, the intent started for a result, or isFinishing. The test plays the installer's
 * part by registering the new version and delivering a result.
 */
package de.renreza.srcms.updater;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SRCMSUpdaterTest {

	/**
	 * Package id of the app being updated, and the only allowed package when no allowedPackages
	 * extra is given.
	 */
	static final String CORE = "de.renreza.srcms.core";
	/**
	 * Info texts that end a check; check() waits until one of them shows.
	 */
	static final Set<String> DONE = Set.of("Everything is up to date", "Installing update …", "Download failed");

	private LocalRepo repo;

	@Before
	public void setUp() throws Exception {
		repo = new LocalRepo();
		// the host gives each test new app folders, while FileProvider keeps the first ones for the process
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	@After
	public void tearDown() {
		repo.close();
	}

	/** Registers an app with a launcher activity, as an installer would. */
	static void install(String packageName, long versionCode, String versionName) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.setLongVersionCode(versionCode);
		// The label and the launcher activity make this look like an installed app; the
		// MAIN/LAUNCHER filter lets a launch intent resolve for the package.
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = packageName;
		packages.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/** Puts app/output-metadata.json (with the given type, code and name) and app/core.apk into the repository. */
	private void publish(String type, int versionCode, String versionName, String outputFile) throws Exception {
		// One element carrying versionCode, versionName and outputFile; outputFile names the APK
		// that sits beside the metadata.
		repo.write("repo/app/output-metadata.json", ("{\"artifactType\":{\"type\":\"" + type + "\"},\"applicationId\":\"" + CORE
				+ "\",\"elements\":[{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName
				+ "\",\"outputFile\":\"" + outputFile + "\"}]}").getBytes(UTF_8));
		repo.write("repo/app/core.apk", "apk".getBytes(UTF_8));
	}

	private static SRCMSUpdater start(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SRCMSUpdater.class);
		// Extras come in name and value pairs; an odd count fails on extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup takes the activity through create, start and resume before returning.
		return Robolectric.buildActivity(SRCMSUpdater.class, intent).setup().get();
	}

	private SRCMSUpdater startOnRepo() {
		return start("updateURL", repo.url("repo"));
	}

	static String info(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txtInfo)).getText().toString();
	}

	/** Taps the update URL text and waits for the end of the check and of what it starts. */
	private static String check(SRCMSUpdater updater) throws InterruptedException {
		// A tap checks at once instead of waiting for the start delay.
		updater.findViewById(R.id.txtUpdateURL).performClick();
		LocalRepo.await(() -> DONE.contains(info(updater)));
		return info(updater);
	}

	@Test
	public void startShowsSpinnerAndDefaultRepository() {
		SRCMSUpdater updater = start();
		assertEquals(View.VISIBLE, updater.findViewById(R.id.pgbLoading).getVisibility());
		// Without an updateURL extra the default repository is used and shown as Core Default
		// Repo; a given link shows Core Repo.
		assertEquals("Core Default Repo", info(updater));
		assertEquals(Arrays.asList(CORE), updater.updateConfig.allowedPackages);
		assertEquals("output-metadata.json", updater.updateConfig.metadataFile);

		updater = start("updateURL", repo.url(""), "metadataFile", "meta.json");
		assertEquals("Core Repo", info(updater));
		assertEquals("meta.json", updater.updateConfig.metadataFile);
	}

	@Test
	public void upToDateAppExitsAfterTheDelayedCheck() throws Exception {
		install(CORE, 2, "2.0");
		publish("APK", 2, "2.0", "core.apk");
		SRCMSUpdater updater = startOnRepo();
		// After 4900 ms of looper time the text is unchanged, so the check has not yet run;
		// await's further 100 ms steps let it run.
		ShadowLooper.idleMainLooper(4900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("Core Repo", info(updater));
		// Equal code and equal name, so the check reports up to date and the activity finishes.
		assertTrue(LocalRepo.await(updater::isFinishing));
		assertEquals("Everything is up to date", info(updater));
		assertEquals(View.INVISIBLE, updater.findViewById(R.id.pgbLoading).getVisibility());
	}

	/** Starts on the repository with core 1.0 installed and 2.0 published, and waits for the installer. */
	private SRCMSUpdater updateToInstaller() throws Exception {
		install(CORE, 1, "1.0");
		publish("APK", 2, "2.0", "core.apk");
		SRCMSUpdater updater = startOnRepo();
		ShadowActivity shadow = shadowOf(updater);
		// peek leaves the intent queued, so the test can read it again.
		assertTrue(LocalRepo.await(() -> shadow.peekNextStartedActivityForResult() != null));
		return updater;
	}

	@Test
	public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
		SRCMSUpdater updater = updateToInstaller();
		Intent installer = shadowOf(updater).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// the installer reads the APK through the app's content provider, which a file URI would bypass
		assertEquals("content", installer.getData().getScheme());
		// The read grant lets the installer open the content URI.
		assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Reading through the resolver shows that the provider maps the URI to the downloaded
		// bytes.
		try (InputStream apk = updater.getContentResolver().openInputStream(installer.getData())) {
			assertArrayEquals("apk".getBytes(UTF_8), apk.readAllBytes());
		}
		// The APK is saved in the external files folder under its outputFile name, and
		// pendingPackage keeps the file and app id for the installer's result.
		assertEquals(new File(updater.getExternalFilesDir(null), "core.apk"), updater.pendingPackage.getFile());
		assertEquals(CORE, updater.pendingPackage.getAppId());
		// The text changes after the installer starts, so the test waits for it.
		LocalRepo.await(() -> info(updater).equals("Installing update …"));
		assertEquals("Installing update …", info(updater));
	}

	@Test
	public void installerResultIsReportedThenTheAppExits() throws Exception {
		SRCMSUpdater updater = updateToInstaller();
		// the installer's part: the package is there in its new version
		install(CORE, 2, "2.0");
		// getNext takes the intent off the queue; RESULT_OK for it, with the new version
		// registered, gives Update installed.
		shadowOf(updater).receiveResult(shadowOf(updater).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("Update installed", info(updater));
		assertTrue(LocalRepo.await(updater::isFinishing));
	}

	@Test
	public void twoUpdatesGoToTheInstallerOneAtATime() throws Exception {
		publish("APK", 2, "2.0", "core.apk");
		// Two allowed packages, neither one installed, so both have an update.
		repo.write("repo/extra/output-metadata.json", ("{\"artifactType\":{\"type\":\"APK\"},\"applicationId\":\"extra.app\","
				+ "\"elements\":[{\"versionCode\":1,\"versionName\":\"1.0\",\"outputFile\":\"extra.apk\"}]}").getBytes(UTF_8));
		repo.write("repo/extra/extra.apk", "extra".getBytes(UTF_8));
		SRCMSUpdater updater = start("updateURL", repo.url("repo"), "allowedPackages", CORE + ";extra.app");
		ShadowActivity shadow = shadowOf(updater);
		assertTrue(LocalRepo.await(() -> shadow.peekNextStartedActivityForResult() != null));
		Intent installer = shadow.getNextStartedActivityForResult().intent;
		// After another second of looper and wall time no second installer has started, and
		// pendingPackage still names the first installer's APK, so only one waits at a time.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		Thread.sleep(1000);
		assertNull(shadow.peekNextStartedActivityForResult());
		assertEquals(installer.getData().getLastPathSegment(), updater.pendingPackage.getFile().getName());
	}

	@Test
	public void installFailsWhenThePackageCannotBeLaunched() throws Exception {
		publish("APK", 2, "2.0", "core.apk");
		SRCMSUpdater updater = startOnRepo();
		ShadowActivity shadow = shadowOf(updater);
		assertTrue(LocalRepo.await(() -> shadow.peekNextStartedActivityForResult() != null));
		// CORE is not registered here, and a cancelled result gives Installation failed.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("Installation failed", info(updater));
	}

	@Test
	public void tapOnTheUpdateUrlChecksAtOnce() throws Exception {
		install(CORE, 2, "2.0");
		publish("APK", 2, "2.0", "core.apk");
		SRCMSUpdater updater = startOnRepo();
		updater.findViewById(R.id.txtUpdateURL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Everything is up to date", info(updater));
	}

	@Test
	public void updateDecision() throws Exception {
		// an equal version code updates only when both names are not numeric and differ
		install(CORE, 2, "2.0-beta");
		publish("APK", 2, "2.0-beta", "core.apk");
		// Same code and same name: no update.
		assertEquals("Everything is up to date", check(startOnRepo()));
		publish("APK", 2, "2.0-RC", "core.apk");
		// 2.0-RC differs from 2.0-beta and neither name is numeric: update.
		assertEquals("Installing update …", check(startOnRepo()));
		publish("APK", 2, "2.0.1", "core.apk");
		// 2.0.1 is numeric, so there is no update despite the different name.
		assertEquals("Everything is up to date", check(startOnRepo()));
		// an installed app that is not allowed counts as not installed
		publish("APK", 2, "2.0-beta", "core.apk");
		// Only other.app is allowed, so CORE counts as not installed and the same 2.0-beta is
		// offered as an update.
		assertEquals("Installing update …", check(start("updateURL", repo.url("repo"), "allowedPackages", "other.app")));
	}

	@Test
	public void allowedPackagesAreSplitOnSemicolons() {
		// Empty pieces are kept: a.b;;CORE gives three entries, the middle one empty.
		assertEquals(Arrays.asList("a.b", "", CORE), start("allowedPackages", "a.b;;" + CORE).updateConfig.allowedPackages);
		assertEquals(Arrays.asList("a.b"), start("allowedPackages", "a.b").updateConfig.allowedPackages);
	}

	@Test
	public void unreachableUpdateUrlLeavesNoRepository() {
		SRCMSUpdater updater = start("updateURL", repo.url("missing"));
		// A link that answers 404 leaves repo null and the info text empty.
		assertNull(updater.updateConfig.repo);
		assertEquals("", info(updater));
	}

	@Test
	public void metadataOfAnotherTypeIsNoUpdate() throws Exception {
		// Only APK metadata counts, so AAB with code 3 is no update even though CORE is not
		// installed.
		publish("AAB", 3, "3.0", "core.apk");
		assertEquals("Everything is up to date", check(startOnRepo()));
	}

	@Test
	public void failedDownloadIsReportedThenTheAppExits() throws Exception {
		// The metadata names an APK the server lacks, so the download gets a 404.
		publish("APK", 2, "2.0", "missing.apk");
		SRCMSUpdater updater = startOnRepo();
		assertEquals("Download failed", check(updater));
		assertTrue(LocalRepo.await(updater::isFinishing));
	}
}

package de.renreza.srcms.updater;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import model.UpdateCandidate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the updater on the Robolectric host with the extras updateURL, allowedPackages and
 * metadataFile taken from the system properties of the same names (-Dtap=true taps the update URL
 * text at once), runs its looper and prints each text that the info line shows. The host's package
 * installer is played here: it reads the APK through the content URI that it is given, registers the pending package in the candidate's version and returns.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdaterStart {

	@Test
	public void run() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SRCMSUpdater.class);
		for (String extra : new String[] {"updateURL", "allowedPackages", "metadataFile"}) {
			if (System.getProperty(extra) != null) {
				intent.putExtra(extra, System.getProperty(extra));
			}
		}
		SRCMSUpdater updater = Robolectric.buildActivity(SRCMSUpdater.class, intent).setup().get();
		ShadowActivity shadow = shadowOf(updater);
		TextView info = updater.findViewById(R.id.txtInfo);
		System.out.println("info: " + info.getText());
		info.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable text) {
				System.out.println("info: " + text);
			}
		});
		if (Boolean.getBoolean("tap")) {
			updater.findViewById(R.id.txtUpdateURL).performClick();
		}
		LocalRepo.await(() -> {
			if (shadow.peekNextStartedActivityForResult() != null) {
				Intent installer = shadow.getNextStartedActivityForResult().intent;
				UpdateCandidate candidate = updater.pendingPackage;
				int size;
				try (InputStream apk = updater.getContentResolver().openInputStream(installer.getData())) {
					size = apk.readAllBytes().length;
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				System.out.println("installer: " + installer.getData() + " (" + size + " bytes) -> " + candidate.getAppId() + " " + candidate.getVersionName());
				SRCMSUpdaterTest.install(candidate.getAppId(), candidate.getVersionCode(), candidate.getVersionName());
				shadow.receiveResult(installer, Activity.RESULT_OK, null);
			}
			return updater.isFinishing();
		});
		System.out.println("spinner shown: " + (updater.findViewById(R.id.pgbLoading).getVisibility() == View.VISIBLE));
		System.out.println("app exits: " + updater.isFinishing());
	}
}

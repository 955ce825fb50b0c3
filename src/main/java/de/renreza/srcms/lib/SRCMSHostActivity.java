package de.renreza.srcms.lib;

import androidx.appcompat.app.AppCompatActivity;

import de.renreza.srcms.updater.R;

/**
 * Hosts the library screens: a NavHostFragment over the library's navigation graph, which starts
 * with the launch screen.
 */
public final class SRCMSHostActivity extends AppCompatActivity {

	public SRCMSHostActivity() {
		super(R.layout.activity_srcms_host);
	}
}

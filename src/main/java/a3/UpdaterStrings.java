package a3;

public final class UpdaterStrings {

	public static final String TAG = "SRCMSUpdater";

	private UpdaterStrings() {
	}
}

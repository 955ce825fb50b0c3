package text;

import kotlin.text.StringsKt;

public final class TextSupport {

	private TextSupport() {
	}

	public static String replace(String text, String oldValue, String newValue) {
		return StringsKt.replace(text, oldValue, newValue, false);
	}
}

/*
 * Holds the three string arguments a FragmentContentManager is opened with. fromBundle reads them
 * from a navigation Bundle and rejects a bundle missing any of the keys. equals, hashCode and
 * toString all use those three fields.
 */
package app.content;

import android.os.Bundle;

import common.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class FragmentContentManagerArgs implements NavArgs {

	public final String defaultLink;
	public final String contentPath;
	public final String previousFragmentId;

	public FragmentContentManagerArgs(String defaultLink, String contentPath, String previousFragmentId) {
		this.defaultLink = defaultLink;
		this.contentPath = contentPath;
		this.previousFragmentId = previousFragmentId;
	}

	public static final FragmentContentManagerArgs fromBundle(Bundle bundle) {
		// The class loader is set before any key is read, so stored values are unmarshalled with
		// this class's loader.
		bundle.setClassLoader(FragmentContentManagerArgs.class.getClassLoader());

		String defaultLink = null;
		// Only the key's presence is checked, so a key stored with a null value passes, and the
		// field ends up null. The same holds for the other two keys.
		if (!bundle.containsKey("defaultLink")) {
			throw new IllegalArgumentException("Required argument \"defaultLink\" is missing and does not have an android:defaultValue");
		} else {
			defaultLink = bundle.getString("defaultLink");
		}

		String contentPath = null;
		if (!bundle.containsKey("contentPath")) {
			throw new IllegalArgumentException("Required argument \"contentPath\" is missing and does not have an android:defaultValue");
		} else {
			contentPath = bundle.getString("contentPath");
		}

		String previousFragmentId = null;
		if (!bundle.containsKey("previousFragmentId")) {
			throw new IllegalArgumentException("Required argument \"previousFragmentId\" is missing and does not have an android:defaultValue");
		} else {
			previousFragmentId = bundle.getString("previousFragmentId");
		}

		return new FragmentContentManagerArgs(defaultLink, contentPath, previousFragmentId);
	}

	@Override
	public final String toString() {
		return CommonUtils.appendAndBuild(new StringBuilder("FragmentContentManagerArgs(defaultLink=").append(defaultLink).append(", contentPath=").append(contentPath).append(", previousFragmentId="), previousFragmentId, ")");
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof FragmentContentManagerArgs)) {
			return false;
		}

		FragmentContentManagerArgs other2 = (FragmentContentManagerArgs) other;
		// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
		// compare without throwing.
		if (!Intrinsics.areEqual(defaultLink, other2.defaultLink)) {
			return false;
		}
		if (!Intrinsics.areEqual(contentPath, other2.contentPath)) {
			return false;
		}

		return Intrinsics.areEqual(previousFragmentId, other2.previousFragmentId);
	}

	@Override
	public final int hashCode() {
		String str = defaultLink;
		// Computes ((h1 * 31) + h2) * 31 + h3 over the same fields that equals compares, with null
		// counting as 0; all-null args hash to 0.
		int hashCode = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = contentPath;
		int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
		String str3 = previousFragmentId;
		return hashCode2 + (str3 != null ? str3.hashCode() : 0);
	}
}

/*
 * Downloads the package held in selectedPackageUrl, or every listed package when it holds the
 * download-all sentinel, through FragmentContentManager.downloadContent. successHolder is set to
 * true after each successful download, and the first failure ends the run with a logged error.
 */
package app.content;

import android.util.Log;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import kotlin.jvm.functions.Function2;

import java.net.URL;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class VerifyContentTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final Ref.ObjectRef selectedPackageUrl;
	public final List<URL> allPackageUrls;
	public final FragmentContentManager manager;
	public final Ref.BooleanRef successHolder;

	public VerifyContentTask(Ref.ObjectRef selectedPackageUrl, List<URL> allPackageUrls, FragmentContentManager manager, Ref.BooleanRef successHolder, Continuation completion) {
		super(2, completion);
		this.selectedPackageUrl = selectedPackageUrl;
		this.allPackageUrls = allPackageUrls;
		this.manager = manager;
		this.successHolder = successHolder;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new VerifyContentTask(selectedPackageUrl, allPackageUrls, manager, successHolder, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((VerifyContentTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Object invokeSuspend(Object result) {

		// This runs outside the try, so a failed resumption propagates instead of being logged.
		ResultKt.throwOnFailure(result);
		try {
			boolean selectAll = Intrinsics.areEqual(selectedPackageUrl.element, new URL("https://download.all"));
			if (selectAll) {
				// toList iterates a copy, so changes to allPackageUrls during the downloads do not
				// affect this loop.
				for (URL content : CollectionsKt.toList(allPackageUrls)) {
					// the download-all entry itself is no package
					if (Intrinsics.areEqual(content, selectedPackageUrl.element)) continue;
					if (!FragmentContentManager.downloadContent(manager, content)) {
						// The first failed download stops the rest. With three packages where the
						// second fails, successHolder is already true from the first, and the
						// third is never attempted.
						throw new Exception();
					}
					successHolder.element = true;
				}
				return Unit.INSTANCE;
			} else {
				URL selected = (URL) selectedPackageUrl.element;
				if (selected != null) {
					if (!FragmentContentManager.downloadContent(manager, selected)) {
						throw new Exception();
					} else {
						successHolder.element = true;
						return Unit.INSTANCE;
					}
				}
				// A null selection downloads nothing, leaves successHolder unchanged, and returns
				// null.
				return null;
			}
		} catch (Exception e) {
			// The exceptions thrown above carry no message, so this logs "Error getting content:
			// null".
			return Integer.valueOf(Log.e(FragmentContentManager.TAG, "Error getting content: " + e.getMessage()));
		}
	}
}

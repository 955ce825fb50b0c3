package app.content;

import kotlin.coroutines.Continuation;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Re-enters FragmentContentManager.downloadPackages with this object as its continuation so the
 * suspended call can resume.
 */
public final class ContentLoadContinuation extends ContinuationImpl {

	public final FragmentContentManager manager;
	public Object result;
	public int labelState;
	public FragmentContentManager pendingManager;

	public ContentLoadContinuation(FragmentContentManager manager, Continuation completion) {
		super(completion);
		this.manager = manager;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Stored so loadContent can read the value it resumed with.
		this.result = result;
		// sign bit marks the call as a resumption
		labelState = labelState | 0x80000000;
		return FragmentContentManager.downloadPackages(manager, null, null, this);
	}
}

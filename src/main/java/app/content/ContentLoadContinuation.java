package app.content;

import continuation.Completion;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import runtime.ContinuationBase;

/**
 * Re-enters FragmentContentManager.loadContent with this object as its continuation so the
 * suspended call can resume.
 */
public final class ContentLoadContinuation extends ContinuationBase {

	public final FragmentContentManager manager;
	public Object result;
	public int labelState;
	public FragmentContentManager pendingManager;

	public ContentLoadContinuation(FragmentContentManager manager, Completion completion) {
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

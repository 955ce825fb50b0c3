/*
 * Shows the launch screen. onCreateView inflates the layout and builds a binding from three
 * required child views. onViewCreated fills the revision and version labels from string resources
 * and starts app.content.LaunchCoroutine in the fragment's lifecycle scope. onDestroyView drops
 * the binding. The binding field is shared state that is valid only between onCreateView and
 * onDestroyView, so these callbacks depend on that order.
 */
package de.renreza.srcms.lib;

public final class SRCMSLaunchFragment extends common.BaseFragment {
    /**
     * Null outside the view's lifetime; onViewCreated checks it with checkNotNull, which throws if
     * onCreateView has not stored it yet.
     */
    public databinding.FragmentSrcmslaunchBinding _binding;

    public SRCMSLaunchFragment() {
        super(de.renreza.srcms.updater.R.layout.fragment_srcmslaunch);
    }

    @Override
    public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        databinding.FragmentSrcmslaunchBinding binding = _binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        android.content.res.Resources resources = getResources();
        requireContext();
        // The revision argument is the text "0", so the label shows the revision string formatted
        // with 0.
        Object[] revisionArgs = { String.valueOf(0L) };
        String text = resources.getString(de.renreza.srcms.updater.R.string.revision, revisionArgs);
        binding.tvRevision.setText(text);

        binding = _binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        resources = getResources();
        requireContext();
        // An empty version argument fills the version placeholder with nothing.
        Object[] versionArgs = { "" };
        text = resources.getString(de.renreza.srcms.updater.R.string.version, versionArgs);
        binding.tvVersion.setText(text);

        requireContext();
        android.util.Log.w("de.renreza.srcms.lib.SRCMSLaunchFragment", "Super class is not " + app.content.FragmentDefaults.SUPER_CLASS_NAME + "!");
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        coroutines.CoroutineSupport.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), null, new app.content.LaunchCoroutine(this, null), 3);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding keeps the fragment from holding views that no longer exist; the
        // next onCreateView builds a fresh binding.
        this._binding = null;
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, which only supplies layout parameters here.
        android.view.View root = inflater.inflate(de.renreza.srcms.updater.R.layout.fragment_srcmslaunch,container,false);
        // Holds the ID of the lookup in progress, so a failed lookup is named in the exception
        // below.
        int id;
        androidx.constraintlayout.widget.ConstraintLayout layout = (androidx.constraintlayout.widget.ConstraintLayout) root;
        id = de.renreza.srcms.updater.R.id.progress_loader;
        android.widget.ProgressBar progressBar = databinding.ViewBindings.findChildViewById(root,de.renreza.srcms.updater.R.id.progress_loader);
        if (progressBar != null) {
            id = de.renreza.srcms.updater.R.id.tvRevision;
            android.widget.TextView tvRevision = databinding.ViewBindings.findChildViewById(root,de.renreza.srcms.updater.R.id.tvRevision);
            if (tvRevision != null) {
                id = de.renreza.srcms.updater.R.id.tv_version;
                android.widget.TextView tvVersion = databinding.ViewBindings.findChildViewById(root,de.renreza.srcms.updater.R.id.tv_version);
                if (tvVersion != null) {
                    this._binding = new databinding.FragmentSrcmslaunchBinding(layout,layout,progressBar,tvRevision,tvVersion);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
                    return layout;
                }
            }
        }
        // Reached when any of the three lookups returned null; for example, a missing tvRevision
        // leaves id at R.id.tvRevision, and its resource name goes into the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

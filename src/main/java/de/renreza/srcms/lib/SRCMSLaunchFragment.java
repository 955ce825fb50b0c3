package de.renreza.srcms.lib;

public final class SRCMSLaunchFragment extends common.BaseFragment {
    public databinding.FragmentSrcmslaunchBinding _binding;

    public SRCMSLaunchFragment() {
        super(de.renreza.srcms.updater.R.layout.fragment_srcmslaunch);
    }

    @Override
    public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        databinding.FragmentSrcmslaunchBinding t = _binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(t);
        android.content.res.Resources r = getResources();
        requireContext();
        Object[] ca = { String.valueOf(0L) };
        String v = String.valueOf(r.getString(de.renreza.srcms.updater.R.string.revision, ca));
        t.tvRevision.setText(v);

        t = _binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(t);
        r = getResources();
        requireContext();
        Object[] ca2 = { "" };
        v = String.valueOf(r.getString(de.renreza.srcms.updater.R.string.version, ca2));
        t.tvVersion.setText(v);

        requireContext();
        android.util.Log.w("de.renreza.srcms.lib.SRCMSLaunchFragment", "Super class is not " + app.content.FragmentDefaults.SUPER_CLASS_NAME + "!");
        coroutines.CoroutineSupport.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), null, new app.content.LaunchCoroutine(this, null), 3);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this._binding = null;
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        android.view.View root = inflater.inflate(de.renreza.srcms.updater.R.layout.fragment_srcmslaunch,container,false);
        int id;
        androidx.constraintlayout.widget.ConstraintLayout cl = (androidx.constraintlayout.widget.ConstraintLayout) root;
        id = de.renreza.srcms.updater.R.id.progress_loader;
        android.widget.ProgressBar progressBar = databinding.ViewBindings.findChildViewById(root,de.renreza.srcms.updater.R.id.progress_loader);
        if (progressBar != null) {
            id = de.renreza.srcms.updater.R.id.tvRevision;
            android.widget.TextView textView = databinding.ViewBindings.findChildViewById(root,de.renreza.srcms.updater.R.id.tvRevision);
            if (textView != null) {
                id = de.renreza.srcms.updater.R.id.tv_version;
                android.widget.TextView textView2 = databinding.ViewBindings.findChildViewById(root,de.renreza.srcms.updater.R.id.tv_version);
                if (textView2 != null) {
                    this._binding = new databinding.FragmentSrcmslaunchBinding(cl,cl,progressBar,textView,textView2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cl, "getRoot(...)");
                    return cl;
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

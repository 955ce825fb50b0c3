package de.renreza.srcms.lib;

public final class SRCMSLaunchFragment extends common.BaseFragment {
    public databinding.FragmentSrcmslaunchBinding _binding;

    public SRCMSLaunchFragment() {
        super(de.renreza.srcms.updater.R.layout.fragment_srcmslaunch);
    }

    @Override
    public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        i3.Intrinsics.checkNotNullParameter("view",view);

        databinding.FragmentSrcmslaunchBinding t = _binding;
        i3.Intrinsics.checkNotNull(t);
        android.content.res.Resources r = getResources();
        requireContext();
        Object[] ca = { String.valueOf(0L) };
        String v = String.valueOf(r.getString(de.renreza.srcms.updater.R.string.revision, ca));
        t.tvRevision.setText(v);

        t = _binding;
        i3.Intrinsics.checkNotNull(t);
        r = getResources();
        requireContext();
        Object[] ca2 = { "" };
        v = String.valueOf(r.getString(de.renreza.srcms.updater.R.string.version, ca2));
        t.tvVersion.setText(v);

        requireContext();
        android.util.Log.w("de.renreza.srcms.lib.SRCMSLaunchFragment", "Super class is not " + app.content.FragmentDefaults.SUPER_CLASS_NAME + "!");
        n3.KotlinHelpers.launch(y3.LifecycleHelpers.getLifecycleScope(this), null, new app.content.LaunchCoroutine(this, null), 3);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this._binding = null;
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        i3.Intrinsics.checkNotNullParameter("inflater",inflater);
        android.view.View root = inflater.inflate(de.renreza.srcms.updater.R.layout.fragment_srcmslaunch,container,false);
        int id;
        androidx.constraintlayout.widget.ConstraintLayout cl = (androidx.constraintlayout.widget.ConstraintLayout) root;
        id = de.renreza.srcms.updater.R.id.progress_loader;
        android.widget.ProgressBar progressBar = n3.KotlinHelpers.findViewById(root,de.renreza.srcms.updater.R.id.progress_loader);
        if (progressBar != null) {
            id = de.renreza.srcms.updater.R.id.tvRevision;
            android.widget.TextView textView = n3.KotlinHelpers.findViewById(root,de.renreza.srcms.updater.R.id.tvRevision);
            if (textView != null) {
                id = de.renreza.srcms.updater.R.id.tv_version;
                android.widget.TextView textView2 = n3.KotlinHelpers.findViewById(root,de.renreza.srcms.updater.R.id.tv_version);
                if (textView2 != null) {
                    this._binding = new databinding.FragmentSrcmslaunchBinding(cl,cl,progressBar,textView,textView2);
                    i3.Intrinsics.checkNotNullExpressionValue("getRoot(...)",cl);
                    return cl;
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

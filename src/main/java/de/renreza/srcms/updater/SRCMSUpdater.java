package de.renreza.srcms.updater;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SRCMSUpdater extends androidx.appcompat.app.AppCompatActivity {
    public static SRCMSUpdater instance;

    public databinding.ActivitySrcmsupdaterBinding _binding;

    public final app.updater.UpdateConfig updateConfig = new app.updater.UpdateConfig();

    public app.updater.UpdatePhase state = app.updater.UpdatePhase.CHECK;

    public model.UpdateCandidate pendingPackage;

    public final androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new app.updater.InstallResultCallback());

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            View inflate = this.getLayoutInflater().inflate(R.layout.activity_srcmsupdater,null,false);
            int id;
            id = R.id.pgbLoading;
            android.widget.ProgressBar progress = n3.KotlinHelpers.findViewById(inflate,R.id.pgbLoading);
            if (progress != null) {
                id = R.id.txtInfo;
                android.widget.TextView txtInfo = n3.KotlinHelpers.findViewById(inflate,R.id.txtInfo);
                if (txtInfo != null) {
                    id = R.id.txtUpdateToAlpha;
                    android.widget.TextView txtUpdateToAlpha = n3.KotlinHelpers.findViewById(inflate,R.id.txtUpdateToAlpha);
                    if (txtUpdateToAlpha != null) {
                        id = R.id.txtUpdateURL;
                        android.widget.TextView urlText = n3.KotlinHelpers.findViewById(inflate,R.id.txtUpdateURL);
                        if (urlText != null) {
                            androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) inflate;
                            this._binding = new databinding.ActivitySrcmsupdaterBinding(root, progress, txtInfo, txtUpdateToAlpha, urlText);
                            i3.Intrinsics.checkNotNullExpressionValue("getRoot(...)", root);
                            this.setContentView(root);

                            SRCMSUpdater.instance = this;

                            URL repo = new URL("https://updates.example/repo/core");
                            this.updateConfig.repo = new app.updater.RepoEntry(repo, "Core Default Repo");
                            this.updateConfig.allowedPackages = n3.KotlinHelpers.listOf(new String[]{"de.renreza.srcms.core"});

                            String url = this.getIntent().getStringExtra("updateURL");
                            if (url != null) {
                                repo = new URL(url);
                                this.updateConfig.repo = network.UrlHelper.isReachable(repo) ? new app.updater.RepoEntry(repo, "Core Repo") : null;
                            }
                            String pkgs = this.getIntent().getStringExtra("allowedPackages");
                            if (pkgs != null) {
                                // splits the ';'-separated package list
                                String[] delimiters = {";"};
                                String delimiter = delimiters[0];
                                List parts;
                                if (delimiter.length() != 0) {
                                    x3.StringHelpers.requireNonNegativeLimit(0);
                                    int index = x3.StringHelpers.indexOf(0, pkgs, delimiter, false);
                                    if (index != -1) {
                                        ArrayList found = new ArrayList<>(10);
                                        parts = found;
                                        int start = 0;
                                        do {
                                            found.add(pkgs.subSequence(start, index).toString());
                                            start = delimiter.length() + index;
                                            index = x3.StringHelpers.indexOf(start, pkgs, delimiter, false);
                                        } while (index != -1);
                                        found.add(pkgs.subSequence(start, pkgs.length()).toString());
                                    } else {
                                        parts = n3.KotlinHelpers.singletonList(pkgs.toString());
                                    }
                                } else {
                                    x3.StringHelpers.requireNonNegativeLimit(0);
                                    List delimiterList = Arrays.asList(delimiters);
                                    i3.Intrinsics.checkNotNullExpressionValue("asList(this)", delimiterList);
                                    x3.DelimitedRangeSequence sequence = new x3.DelimitedRangeSequence(pkgs, 0, 0, new x3.DelimiterPredicate(delimiterList, false, 0));
                                    w3.RangeSequenceIterator ranges = new w3.RangeSequenceIterator(sequence);
                                    ArrayList collected = new ArrayList<>(f3.CollectionHelpers.collectionSizeOrDefault(ranges));
                                    Iterator iterator = ranges.iterator();
                                    while (iterator.hasNext()) {
                                        u3.IntProgression range = (u3.IntRange) iterator.next();
                                        i3.Intrinsics.checkNotNullParameter("range", range);
                                        collected.add(pkgs.subSequence(Integer.valueOf(range.first).intValue(),
                                                Integer.valueOf(range.last).intValue() + 1).toString());
                                    }
                                    parts = collected;
                                }
                                if (parts instanceof r3.KListMarker && !(parts instanceof r3.KMutableListMarker)) {
                                    n3.KotlinHelpers.throwCce("kotlin.collections.MutableList", parts);
                                    throw null;
                                }
                                this.updateConfig.allowedPackages = parts;
                            }
                            String file = this.getIntent().getStringExtra("metadataFile");
                            if (file != null) {
                                this.updateConfig.metadataFile = file;
                            }

                            databinding.ActivitySrcmsupdaterBinding b = _binding;
                            if (b == null) {
                                i3.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            app.updater.RepoEntry currentRepo = this.updateConfig.repo;
                            b.txtInfo.setText(currentRepo != null ? currentRepo.name : null);
                            b = _binding;
                            if (b == null) {
                                i3.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View.OnClickListener listener = new app.updater.RefreshClickListener(4, this);
                            b.txtUpdateURL.setOnClickListener(listener);

                            Handler handler = new Handler(this.getMainLooper());
                            handler.postDelayed(new app.updater.DelayedRunnable(14, this), 5000L);
                            return;
                        }
                    }
                }
            }
            String missingId = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void refreshStatus() {
        databinding.ActivitySrcmsupdaterBinding b = this._binding;
        if (b == null) {
            i3.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        app.updater.RepoEntry currentRepo = this.updateConfig.repo;
        b.txtInfo.setText(currentRepo != null ? currentRepo.name : null);
        switch (this.state) {
            case CHECK:
                n3.KotlinHelpers.launch(y3.LifecycleHelpers.getLifecycleScope(this), y3.CoroutineDispatchers.MAIN, (scope, completion) -> new app.updater.UpdateCheckCoroutine(this).run(completion), 2);
                break;
            case INSTALL:
                String installing = this.getResources().getString(R.string.installing);
                i3.Intrinsics.checkNotNullExpressionValue("getString(...)", installing);
                this.showStatus(installing);
                break;
            case VERIFY: {
                values.UnitValue result = null;
                model.UpdateCandidate tempPkg = this.pendingPackage;
                if (tempPkg != null) {
                    PackageManager pmr = this.getPackageManager();
                    i3.Intrinsics.checkNotNullExpressionValue("getPackageManager(...)", pmr);
                    // the package counts as installed once it can be launched
                    boolean successful = pmr.getLaunchIntentForPackage(tempPkg.getAppId()) != null;
                    String statusText;
                    if (successful)
                        statusText = this.getResources().getString(R.string.installed);
                    else
                        statusText = this.getResources().getString(R.string.installFailed);
                    i3.Intrinsics.checkNotNullExpressionValue("getString(...)", statusText);
                    this.showStatus(statusText);
                    result = values.UnitValue.INSTANCE;
                }
                if (result == null) {
                    String failedText = this.getResources().getString(R.string.installFailed);
                    i3.Intrinsics.checkNotNullExpressionValue("getString(...)", failedText);
                    this.showStatus(failedText);
                }
                SRCMSUpdater.scheduleDelayedCheck(this);
                break;
            }
        }
    }

    public static void scheduleDelayedCheck(SRCMSUpdater activity) {
        n3.KotlinHelpers.launch(y3.LifecycleHelpers.getLifecycleScope(activity), y3.CoroutineDispatchers.MAIN, (scope, completion) -> new app.updater.ExitAppCoroutine(activity, 1000L).run(completion), 2);
    }

    public final void showStatus(String text) {
        app.updater.StatusRunnable r = new app.updater.StatusRunnable(this,7, text);
        this.runOnUiThread(r);
    }

    // rethrows checked exceptions such as MalformedURLException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Runs the update screen. onCreate binds the layout, fills an UpdateConfig with a default
 * repository and allowed package, and lets the launching intent override the repository URL, the
 * allowed packages and the metadata file. It then schedules a delayed runnable five seconds later.
 * refreshStatus acts on the UpdatePhase state: it starts an update check in CHECK, shows a message
 * in INSTALL, and in VERIFY tests whether the pending package can be launched before scheduling
 * ExitAppCoroutine. The static instance, the config, the state and the pending package are public
 * shared state, and showStatus routes text through the UI thread so it can be called from other
 * threads.
 */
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
    /**
     * Set to the current activity in onCreate once the layout is in place.
     */
    public static SRCMSUpdater instance;

    public databinding.ActivitySrcmsupdaterBinding _binding;

    public final app.updater.UpdateConfig updateConfig = new app.updater.UpdateConfig();

    /**
     * Starts at CHECK, so the first refreshStatus launches an update check.
     */
    public app.updater.UpdatePhase state = app.updater.UpdatePhase.CHECK;

    /**
     * Read in the VERIFY phase, where a null value counts as a failed install.
     */
    public model.UpdateCandidate pendingPackage;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started; results go to InstallResultCallback.
     */
    public final androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new app.updater.InstallResultCallback());

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        // Every exception during setup is caught below and rethrown unchanged. This includes the
        // missing-view NullPointerException and a MalformedURLException from new URL.
        try {
            super.onCreate(savedInstanceState);

            View inflate = this.getLayoutInflater().inflate(R.layout.activity_srcmsupdater,null,false);
            // Holds the ID of the view being looked up, so the error message can name the first
            // one that is missing.
            int id;
            id = R.id.pgbLoading;
            android.widget.ProgressBar progress = databinding.ViewBindings.findChildViewById(inflate,R.id.pgbLoading);
            if (progress != null) {
                id = R.id.txtInfo;
                android.widget.TextView txtInfo = databinding.ViewBindings.findChildViewById(inflate,R.id.txtInfo);
                if (txtInfo != null) {
                    id = R.id.txtUpdateToAlpha;
                    android.widget.TextView txtUpdateToAlpha = databinding.ViewBindings.findChildViewById(inflate,R.id.txtUpdateToAlpha);
                    if (txtUpdateToAlpha != null) {
                        id = R.id.txtUpdateURL;
                        android.widget.TextView urlText = databinding.ViewBindings.findChildViewById(inflate,R.id.txtUpdateURL);
                        if (urlText != null) {
                            androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) inflate;
                            this._binding = new databinding.ActivitySrcmsupdaterBinding(root, progress, txtInfo, txtUpdateToAlpha, urlText);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            this.setContentView(root);

                            SRCMSUpdater.instance = this;

                            // Defaults that stay in effect when the intent carries no overrides.
                            URL repo = new URL("https://updates.example/repo/core");
                            this.updateConfig.repo = new app.updater.RepoEntry(repo, "Core Default Repo");
                            this.updateConfig.allowedPackages = kotlin.collections.CollectionsKt.listOf(new String[]{"de.renreza.srcms.core"});

                            // An updateURL extra replaces the default repository. If isReachable
                            // returns false, repo becomes null, and txtInfo later gets null as its
                            // text.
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
                                // With the non-empty ';' delimiter, this branch splits by repeated
                                // indexOf. For example, "a;b;c" gives ["a","b","c"], "a;" gives
                                // ["a",""], and a string without ';' becomes a one-element list.
                                if (delimiter.length() != 0) {
                                    kotlin.text.StringsKt.requireNonNegativeLimit(0);
                                    int index = kotlin.text.StringsKt.indexOf(pkgs, delimiter, 0, false);
                                    if (index != -1) {
                                        ArrayList found = new ArrayList<>(10);
                                        parts = found;
                                        int start = 0;
                                        do {
                                            found.add(pkgs.subSequence(start, index).toString());
                                            start = delimiter.length() + index;
                                            index = kotlin.text.StringsKt.indexOf(pkgs, delimiter, start, false);
                                        } while (index != -1);
                                        // Adds the text after the last delimiter, which may be
                                        // empty.
                                        found.add(pkgs.subSequence(start, pkgs.length()).toString());
                                    } else {
                                        parts = kotlin.collections.CollectionsKt.listOf(pkgs.toString());
                                    }
                                } else {
                                    // Empty-delimiter path: DelimitedRangeSequence yields
                                    // IntRanges, and because getLast is inclusive, each substring
                                    // ends at getLast() + 1.
                                    kotlin.text.StringsKt.requireNonNegativeLimit(0);
                                    List delimiterList = Arrays.asList(delimiters);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(delimiterList, "asList(this)");
                                    text.DelimitedRangeSequence sequence = new text.DelimitedRangeSequence(pkgs, 0, 0, new text.DelimiterFinder(delimiterList, false, 0));
                                    Iterable ranges = kotlin.sequences.SequencesKt.asIterable(sequence);
                                    ArrayList collected = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ranges, 10));
                                    Iterator iterator = ranges.iterator();
                                    while (iterator.hasNext()) {
                                        kotlin.ranges.IntProgression range = (kotlin.ranges.IntRange) iterator.next();
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(range, "range");
                                        collected.add(pkgs.subSequence(range.getFirst(),
                                                range.getLast() + 1).toString());
                                    }
                                    parts = collected;
                                }
                                // Rejects a Kotlin read-only list with ClassCastException, since
                                // allowedPackages is stored as a mutable list.
                                if (parts instanceof kotlin.jvm.internal.markers.KMappedMarker && !(parts instanceof kotlin.jvm.internal.markers.KMutableList)) {
                                    kotlin.jvm.internal.TypeIntrinsics.throwCce(parts, "kotlin.collections.MutableList");
                                    throw null;
                                }
                                this.updateConfig.allowedPackages = parts;
                            }
                            // metadataFile is replaced only when the extra is present; otherwise
                            // the UpdateConfig default stays.
                            String file = this.getIntent().getStringExtra("metadataFile");
                            if (file != null) {
                                this.updateConfig.metadataFile = file;
                            }

                            databinding.ActivitySrcmsupdaterBinding b = _binding;
                            // A null binding throws UninitializedPropertyAccessException naming
                            // "binding"; the throw null after it is never reached.
                            if (b == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            app.updater.RepoEntry currentRepo = this.updateConfig.repo;
                            b.txtInfo.setText(currentRepo != null ? currentRepo.name : null);
                            b = _binding;
                            if (b == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Tapping the URL text hands control to RefreshClickListener; its
                            // numeric first argument is passed through as it stands.
                            View.OnClickListener listener = new app.updater.RefreshClickListener(4, this);
                            b.txtUpdateURL.setOnClickListener(listener);

                            // Posted on the main looper, so the runnable runs on the UI thread
                            // 5000 ms after this point.
                            Handler handler = new Handler(this.getMainLooper());
                            handler.postDelayed(new app.updater.DelayedRunnable(14, this), 5000L);
                            return;
                        }
                    }
                }
            }
            // Reached when any view lookup returned null; for example, a missing txtInfo leaves id
            // at R.id.txtInfo, and its resource name goes into the message.
            String missingId = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the repository name again and acts on state. It reads the binding, so it must run
     * after onCreate has set it.
     */
    public final void refreshStatus() {
        databinding.ActivitySrcmsupdaterBinding b = this._binding;
        if (b == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        app.updater.RepoEntry currentRepo = this.updateConfig.repo;
        b.txtInfo.setText(currentRepo != null ? currentRepo.name : null);
        // A null state throws NullPointerException from the switch; a phase matching none of the
        // three cases only updates txtInfo.
        switch (this.state) {
            case CHECK:
                // The check runs as a coroutine on the main dispatcher in the activity's lifecycle
                // scope, so it is cancelled when the activity is destroyed.
                coroutines.CoroutineSupport.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlinx.coroutines.Dispatchers.getMain(), (scope, completion) -> new app.updater.UpdateCheckCoroutine(this).run(completion), 2);
                break;
            case INSTALL:
                String installing = this.getResources().getString(R.string.installing);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(installing, "getString(...)");
                this.showStatus(installing);
                break;
            case VERIFY: {
                // result stays null only when no package is pending, and that selects the failure
                // message below.
                kotlin.Unit result = null;
                model.UpdateCandidate tempPkg = this.pendingPackage;
                if (tempPkg != null) {
                    PackageManager pmr = this.getPackageManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pmr, "getPackageManager(...)");
                    // the package counts as installed once it can be launched
                    boolean successful = pmr.getLaunchIntentForPackage(tempPkg.getAppId()) != null;
                    String statusText;
                    // getLaunchIntentForPackage returns null both for packages that are not
                    // installed and for installed ones without a launcher activity, so either case
                    // shows installFailed.
                    if (successful)
                        statusText = this.getResources().getString(R.string.installed);
                    else
                        statusText = this.getResources().getString(R.string.installFailed);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                    this.showStatus(statusText);
                    result = kotlin.Unit.INSTANCE;
                }
                if (result == null) {
                    String failedText = this.getResources().getString(R.string.installFailed);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(failedText, "getString(...)");
                    this.showStatus(failedText);
                }
                // Runs whether or not the install succeeded, after the status text has been handed
                // to the UI thread.
                SRCMSUpdater.scheduleDelayedCheck(this);
                break;
            }
        }
    }

    /**
     * Starts ExitAppCoroutine with 1000 ms on the main dispatcher in the activity's lifecycle
     * scope; as a static method it takes the activity explicitly.
     */
    public static void scheduleDelayedCheck(SRCMSUpdater activity) {
        coroutines.CoroutineSupport.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), (scope, completion) -> new app.updater.ExitAppCoroutine(activity, 1000L).run(completion), 2);
    }

    /**
     * Wraps the text in a StatusRunnable for runOnUiThread, which runs it at once on the UI thread
     * or posts it when called from any other thread.
     */
    public final void showStatus(String text) {
        app.updater.StatusRunnable r = new app.updater.StatusRunnable(this,7, text);
        this.runOnUiThread(r);
    }

    // rethrows checked exceptions such as MalformedURLException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

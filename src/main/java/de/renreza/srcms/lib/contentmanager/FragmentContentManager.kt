package de.renreza.srcms.lib.contentmanager

import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import common.BaseFragment
import common.FileUtils
import app.content.ActionClickListener
import app.content.ContentDownloadCoroutine
import app.content.ContentSourceClickListener
import app.content.DelayedProgressTask
import app.content.DownloadPackagesTask
import app.content.FragmentContentManagerArgs
import app.content.PackageSelectClickListener
import app.content.VerifyContentTask
import databinding.FragmentContentManagerBinding
import de.renreza.srcms.updater.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.UrlHelper
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.regex.Pattern

/**
 * The [FragmentContentManager] is responsible for downloading zip files from a Url.
 * The downloaded zip files are unzipped and their package folders are copied to the content directory
 * (by default Music/Default on the external storage).
 * This fragment's layout consists of a download button and a text field to select the packages.
 */
class FragmentContentManager() : BaseFragment(R.layout.fragment_content_manager) {

    companion object {
        @JvmField
        val TAG: String = FragmentContentManager::class.simpleName ?: "Fragment Content Manager"
        /**
         * These values live in the companion, so values set from navigation arguments in
         * onViewCreated stay in effect for later instances and for the static download functions.
         */
        @JvmField
        var contentDir = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Music" + File.separator + "Default")
        @JvmField
        var previousFragmentId: Int? = null
        @JvmField
        var repoUrl: String = "https://content-repo.example/repo/content/"

        @JvmStatic
        suspend fun downloadPackages(
            fragment: FragmentContentManager,
            selectPackages: List<String>,
            packageUrlList: List<URL>
        ) {
            // setProgressVisible changes views directly, so this must run on the main thread. Only
            // the task itself moves to Dispatchers.IO.
            fragment.setProgressVisible(true)
            withContext(Dispatchers.IO) {
                DownloadPackagesTask(
                    fragment,
                    selectPackages,
                    packageUrlList,
                    null
                ).invoke(null, null)
            }
            fragment.setProgressVisible(false)
        }

        /**
         * Download a zip from [url] that will be copied to [contentDir].
         * The zip file is saved to the fragment's zip directory, unzipped to its temporary unzip directory
         * and the package folders are then copied to [contentDir].
         *
         * @param fragment Fragment whose status views show the progress.
         * @param url The url from where the zip file gets downloaded.
         *
         * @return true if the zip file was downloaded.
         */
        @JvmStatic
        fun downloadContent(fragment: FragmentContentManager, url: URL): Boolean {
            var success = false
            val downloadStatus = fragment.getString(R.string.downloading)
            fragment.setStatusText(downloadStatus, false)
            // mkdir returns false for an existing directory, so leftovers from an earlier run are
            // removed first. If mkdir still fails, nothing is downloaded and false is returned.
            if (fragment.tempUnzipDir.exists()) {
                deleteRecursively(fragment.tempUnzipDir)
            }
            if (fragment.tempUnzipDir.mkdir()) {
                val zipFile: File? = try {
                    // An IOException here ends in a null zipFile, so the freshly created
                    // tempUnzipDir is left in place and false is returned.
                    val zipFile = UrlHelper.download(url, fragment.zipDir, ".zip")
                    Log.i(TAG, "Successfully finished downloading file: ${zipFile.name}")
                    zipFile
                } catch (ioException: IOException) {
                    Log.e(TAG, "Downloading failed: ${ioException.message}")
                    null
                }

                if (zipFile != null) {
                    val unzipStatus = fragment.getString(R.string.unzipping)
                    fragment.setStatusText(unzipStatus, false)
                    val unzipped = FileUtils.unzip(zipFile, fragment.tempUnzipDir)
                    if (unzipped) {
                        Log.i(TAG, "Successfully unzipped file: ${zipFile.name}")
                    } else {
                        Log.i(TAG, "Could not unzip file: ${zipFile.name}")
                    }
                    if (unzipped) {
                        val status = fragment.getString(R.string.copying)
                        fragment.setStatusText(status, false)
                        // the first entry that is not a directory stops the copying
                        outer@ for (parentDir in fragment.tempUnzipDir.listFiles()!!) {
                            if (!parentDir.isDirectory) {
                                break
                            }
                            for (filePackage in parentDir.listFiles()!!) {
                                if (!filePackage.isDirectory) {
                                    break@outer
                                }
                                copyRecursively(
                                    filePackage,
                                    contentDir.absoluteFile.let { File(it.absolutePath + File.separator + filePackage.name) })
                                Log.i(TAG, "Finished moving file: ${filePackage.name}")
                            }
                        }
                    }
                    val cleanupStatus = fragment.getString(R.string.cleaning_up)
                    fragment.setStatusText(cleanupStatus, false)
                    val deletedZipFile = deleteRecursively(
                        zipFile
                    )
                    Log.i(
                        TAG,
                        if (deletedZipFile) "Finished deleting file: ${zipFile.name}" else "Could not delete file: ${zipFile.name}"
                    )

                    val deletedZipDir = deleteRecursively(fragment.tempUnzipDir)
                    Log.i(
                        TAG,
                        if (deletedZipDir) "Finished deleting dir: ${fragment.tempUnzipDir.name}" else "Could not delete dir: ${fragment.tempUnzipDir.name}"
                    )
                    // Set once the zip was downloaded, even when unzipping failed and nothing was
                    // copied. Cleanup runs in both cases.
                    success = true
                }
            }
            return success
        }

        private fun copyRecursively(fromFile: File, toFile: File) {
            if (fromFile.isDirectory) {
                fromFile.listFiles()!!.forEach { filePackageFile ->
                    copyRecursively(filePackageFile, File(toFile.absolutePath + File.separator + filePackageFile.name))
                }
            }
            try {
                // Kotlin's copyTo does not overwrite, so a target that already exists throws and
                // is skipped, and existing content under contentDir is kept. A directory reaches
                // this call only after its children, whose copies have already created it.
                fromFile.copyTo(toFile)
            } catch (e: FileAlreadyExistsException) {
                // targets that exist are skipped; any other failure ends the download as failed
            }
        }

        @JvmStatic
        fun deleteRecursively(deleteFile: File): Boolean {
            var deleted: Boolean
            if (deleteFile.isDirectory) {
                // Children are removed first because File.delete cannot remove a non-empty
                // directory. If listFiles returns null, as on an I/O error, this line throws.
                deleteFile.listFiles()!!.forEach { deleteFile ->
                    deleteRecursively(deleteFile)
                }
            }
            try {
                // delete reports a failure by returning false; a file that is gone counts as deleted
                deleted = deleteFile.delete() || !deleteFile.exists()
            } catch (e: Exception) {
                deleted = false
                Log.i(TAG, "Could not delete dir: $e")
            }
            return deleted
        }
    }

    lateinit var binding: FragmentContentManagerBinding
    private val args: FragmentContentManagerArgs by navArgs()
    @JvmField
    val packageNames = ArrayList<String>()
    @JvmField
    var refreshJob: Job? = null
    @JvmField
    var downloadJob: Job? = null
    /**
     * Zip files are saved in the app's own folder Music/tempZip, apart from the user's files in
     * Music, and the temporary unzip directory sits beside it as Music/tempUnzip.
     */
    private val zipDir: File = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Music" + File.separator + "tempZip")
    private val tempUnzipDir: File = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Music" + File.separator + "tempUnzip")

    override fun onDestroyView() {
        super.onDestroyView()
        // Both jobs are cancelled together with the view, which is earlier than the fragment-bound
        // lifecycleScope would cancel its work.
        refreshJob?.cancel()
        downloadJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // take over the values passed as navigation arguments
        if (args.contentPath != null) {
            contentDir = File(args.contentPath.toString())
        }
        if (args.defaultLink != null) {
            repoUrl = args.defaultLink.toString()
        }
        args.previousFragmentId?.let { previousFragmentId = it.toInt() }

        setPackageSelectionVisible(false)
        val selectedPackageUrl = Ref.ObjectRef<URL>()
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val packageNamePreferences: List<String> =
            preferences.getStringSet("packageList", null)?.toList() ?: listOf("")
        val packageUrls = ArrayList<URL>()
        // start the background task bound to the fragment's lifecycle
        lifecycleScope.launch {
            ContentDownloadCoroutine(this@FragmentContentManager, 1800L)
        }
        binding.ibRefresh.setOnClickListener(
            ContentSourceClickListener(
                this,
                packageNamePreferences,
                packageUrls,
                selectedPackageUrl,
                view
            )
        )
        binding.fabSaveAndExit.setOnClickListener(ActionClickListener(this, 0))
        binding.fabPreferences.setOnClickListener(ActionClickListener(this, 1))
        binding.fabDelete.setOnClickListener(ActionClickListener(this, 2))
        binding.btnDownloadContentManager.setOnClickListener(
            PackageSelectClickListener(
                this,
                selectedPackageUrl,
                packageUrls
            )
        )
    }

    /** Runs [DelayedProgressTask]: the progress views for [delayMillis], then the content. */
    fun delayedProgressTask(delayMillis: Long) {
        DelayedProgressTask(this, delayMillis, null).invoke(null, null)
    }

    /** Runs [VerifyContentTask]: downloads the selected package, or every one for "Download all". */
    fun verifyContentTask(selectedPackageUrl: Ref.ObjectRef<*>, packageUrls: List<URL>, success: Ref.BooleanRef) {
        VerifyContentTask(selectedPackageUrl, packageUrls, this, success, null).invoke(null, null)
    }

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.btnDownloadContentManager.visibility = View.GONE
            binding.tvProgressContentManager.visibility = View.VISIBLE
            binding.progressLoader.visibility = View.VISIBLE
        } else {
            binding.tvProgressContentManager.visibility = View.GONE
            binding.progressLoader.visibility = View.GONE
        }
    }

    /**
     * Set a String text provided as view to all views for text decoration
     * @param status The string text which will be shown in all views.
     */
    fun setStatusText(status: String, isViewVisible: Boolean) {
        binding.let { binding ->
            binding.btnDownloadContentManager.post {
                if (isViewVisible) {
                    binding.layoutContentManager.visibility = View.VISIBLE
                }
                binding.tvContentManagerPackage.text = status
                binding.tvProgressContentManager.text = status
                binding.btnDownloadContentManager.text = status
            }
        }
    }

    /**
     * Switch between the package selection with download button and the package text view.
     * @param visible true shows the download button, false hides it together with the progress views.
     */
    fun setPackageSelectionVisible(visible: Boolean) {
        if (visible) {
            binding.llSelectPackages.visibility = View.VISIBLE
            binding.tvContentManagerPackage.visibility = View.GONE
            binding.btnDownloadContentManager.visibility = View.VISIBLE
        } else {
            binding.let { binding ->
                binding.llSelectPackages.visibility = View.VISIBLE
                binding.tvContentManagerPackage.visibility = View.VISIBLE
                binding.btnDownloadContentManager.visibility = View.GONE
                binding.progressLoader.visibility = View.GONE
                binding.tvProgressContentManager.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_content_manager, container, false)

        // looks up a required view and fails with its resource name if it is missing
        fun <T : View> findRequiredView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val actvSelectedPackage: AutoCompleteTextView = findRequiredView(R.id.actv_selected_package)
        val btnDownloadContentManager: Button = findRequiredView(R.id.btn_download_content_manager)
        val fabDelete: ExtendedFloatingActionButton = findRequiredView(R.id.fab_delete)
        val fabPreferences: ExtendedFloatingActionButton = findRequiredView(R.id.fab_preferences)
        val fabSaveAndExit: TextView = findRequiredView(R.id.fab_save_and_exit)
        val ibRefresh: ImageButton = findRequiredView(R.id.ib_refresh)
        val layoutContentManager: ConstraintLayout = findRequiredView(R.id.layout_content_manager)
        // Views that are not kept in the binding are still looked up, so a layout without them
        // fails here.
        findRequiredView<LinearLayout>(R.id.ll_inner_select_packages)
        val llSelectPackages: LinearLayout = findRequiredView(R.id.ll_select_packages)
        val progressLoader: ProgressBar = findRequiredView(R.id.progress_loader)
        findRequiredView<TextInputLayout>(R.id.til_selected_package)
        findRequiredView<TextView>(R.id.tv_content_manager)
        val tvContentManagerPackage: TextView = findRequiredView(R.id.tv_content_manager_package)
        val tvProgressContentManager: TextView = findRequiredView(R.id.tv_progress_content_manager)

        // The cast throws ClassCastException unless the layout's root is a FrameLayout.
        binding = FragmentContentManagerBinding(
            root as FrameLayout,
            actvSelectedPackage,
            btnDownloadContentManager,
            fabDelete,
            fabPreferences,
            fabSaveAndExit,
            ibRefresh,
            layoutContentManager,
            llSelectPackages,
            progressLoader,
            tvContentManagerPackage,
            tvProgressContentManager,
        )
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // A missing or unreadable zipDir gives null, and nothing is deleted.
        zipDir.listFiles()?.forEach { fileName ->
            val regex = "\\.zip"
            val matcher = Pattern.compile(regex).matcher(fileName.name)
            // find matches ".zip" anywhere in the name, so "a.zip.part" is deleted as well, not
            // only names ending in ".zip".
            if (matcher.find()) {
                fileName.delete()
            }
        }
    }

}

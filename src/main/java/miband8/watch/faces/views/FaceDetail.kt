/*
 * Shows one watch face passed in the launching intent, lets the user mark it as a favourite, and
 * downloads and installs its binary on the band. Tapping download first fetches the file through
 * the view model, whose downloadedPath observer stores it in path. A second tap then goes to
 * installWatchFace, which checks Bluetooth permissions and a stored encryption key and starts
 * MiBandService in the foreground. The service reports back through broadcasts that the receiver
 * turns into progress updates, a success toast or an error sheet. Returning from Bluetooth
 * settings through intentLauncher calls installWatchFace again, so each settings detour ends in a
 * fresh install attempt.
 */
package miband8.watch.faces.views

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import app.callbacks2.AlertActionListener
import app.callbacks2.CallbackAdapter
import app.callbacks2.FaceDetailStateHandler
import app.callbacks2.FaceDetailStatusHandler
import bottomsheet.BottomSheetBuilder
import bubble.BubbleTip
import bubble.BubbleTipOptions
import com.bumptech.glide.Glide
import com.elrorel.miband.feature.install.InstallActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.premiumhelper.PremiumHelper
import databinding.ActivityFaceDetailBinding
import databinding.LoadingSheetBinding
import helper.PermissionDeniedHandler
import helper.PermissionGrantedHandler
import helper.PermissionRationaleHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import messagesheet.MessageSheetBinding
import miband8.watch.faces.R
import miband8.watch.faces.bluetooth.MiBandService
import miband8.watch.faces.models.WatchFaceItem
import progresssheet.ProgressSheetBinding
import app.callbacks2.BaseFaceDetailActivity
import timber.log.Timber
import toast.ToastFactory
import util.Drawables
import utils.ApiConfig
import utils.DownloadState
import utils.Preferences
import viewmodel.DownloadCompleteHandler
import viewmodel.DownloadErrorHandler
import viewmodel.DownloadProgressHandler
import viewmodel.FaceDetailViewModel
import zlc.season.rxdownload4.download

/**
 * Activity whose install flow is spread over the broadcast receiver, several lazily built bottom
 * sheets and the view model's LiveData streams.
 */
class FaceDetail : BaseFaceDetailActivity() {

    /**
     * Read in onCreate for the favourites lookup, so it must be set before that point or the
     * lateinit access throws.
     */
    lateinit var preferences: Preferences

    lateinit var binding: ActivityFaceDetailBinding

    /**
     * Built with this activity's store, factory and creation extras, and resolved only on the
     * first read of the viewModel getter.
     */
    val viewModelLazy = ViewModelLazy(FaceDetailViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    lateinit var imageUrl: String
    lateinit var binUrl: String
    lateinit var objectId: String
    lateinit var author: String

    /**
     * Registered in onCreate; its result callback reruns installWatchFace, so every launch through
     * it retries the install when the user comes back.
     */
    var intentLauncher: ActivityResultLauncher<Intent>? = null

    val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 0))

    lateinit var bluetoothPermissionsRequester: MultiplePermissionsRequester

    /**
     * Local file of the downloaded binary, set by the downloadedPath observer; while null, the
     * download button starts a download instead of an install.
     */
    var path: String? = null

    var actionSheet: BottomSheetBuilder? = null
    var reserveSheet: BottomSheetBuilder? = null
    var progressSheet: BottomSheetBuilder? = null
    var messageSheet: BottomSheetBuilder? = null

    var messageBinding: MessageSheetBinding? = null
    var extraBinding: ProgressSheetBinding? = null
    var progressBinding: ProgressSheetBinding? = null

    /**
     * Read-only alias of actionSheet.
     */
    val optionsDialog: BottomSheetBuilder?
        get() = actionSheet
    var filterDialog: BottomSheetBuilder? = null
    var loadingDialog: BottomSheetBuilder? = null
    var loadingBinding: LoadingSheetBinding? = null
    var loadedData: Any? = null

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts only reach it while the
     * activity exists.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED" -> {
                    // The progress sheet cannot be cancelled by the user, so this dismissal and
                    // the one in the failure branch are what close it.
                    progressSheet?.dismiss()
                    // Shadows the receiver's context parameter with the application context for
                    // building the toast.
                    val context = applicationContext
                    ToastFactory.create(
                        context,
                        context.getString(R.string.text_message_watch_face_installed),
                        Drawables.get(context, R.drawable.icon_smile),
                        ContextCompat.getColor(context, R.color.hborder),
                        ContextCompat.getColor(context, R.color.hcard),
                        Toast.LENGTH_LONG
                    ).show()

                    Timber.d("onHappyMoment: Activity=%s", "FaceDetail")
                    com.zipoapps.premiumhelper.d_2.c(this@FaceDetail, -1, 500, null)
                }


                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS" -> {
                    // progressBinding exists only after showProgress has run, so progress
                    // broadcasts arriving earlier are ignored.
                    if (progressBinding != null) {
                        with(progressBinding!!) {
                            val progress = intent.getDoubleExtra("progress", 0.0)
                            // The bar's max is set to 10000 in showProgress; an extra of 42.7
                            // gives a bar value of 4270 and the label "42%".
                            progressBar.progress = (100 * progress).toFloat()
                            progressBar.progressText = "${progress.toInt()}%"
                        }
                    }
                }

                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED" -> {
                    // A missing extra yields InstallActivity.NO_ERROR_CODE, which falls to the
                    // else branch unless it equals one of the listed codes.
                    val errorCode = intent.getIntExtra("error_code", InstallActivity.NO_ERROR_CODE)

                    progressSheet?.dismiss()
                    // Each Triple holds the sheet text, the button label and the button action;
                    // codes 0 and unknown ones send the user to Bluetooth settings, 1 to 3 open
                    // the companion app, and 22 opens its store listing.
                    val data = when (errorCode) {
                        0 -> Triple(getString(R.string.text_error_bonding), getString(R.string.text_try_again)) {
                            intentLauncher?.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                        }
                        1 -> Triple(getString(R.string.text_mifitness_failed, "Mi Fitness"), getString(R.string.text_try_again)) { openMiFitness() }
                        2 -> Triple(getString(R.string.text_authentication), getString(R.string.text_ok)) { openMiFitness() }
                        3 -> Triple(getString(R.string.text_retry_again), getString(R.string.text_ok)) { openMiFitness() }
                        22 -> Triple(getString(R.string.text_410), getString(R.string.text_ok)) {
                            try {
                                // Launching the store link throws if no app handles the market
                                // scheme, and that case is swallowed.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xiaomi.wearable")))
                            } catch (e: Exception) {
                                // no app can open the store link
                            }
                        }
                        else -> Triple(getString(R.string.text_error_bonding), getString(R.string.text_try_again)) {
                            intentLauncher?.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                        }
                    }
                    // The wrapping lambda runs the chosen action when the sheet's button is
                    // tapped.
                    showMessage(data.first, data.second) { data.third() }
                }

                "com.elrorel.miband.ACTION_BONDING_SUCCESSFUL" -> {
                    // Replaces the "establishing connection" title that showProgress set, once
                    // bonding is reported.
                    progressBinding?.title?.text = getString(R.string.text_installing_watch_face)
                }
            }
        }
    }

    /**
     * Returns true only when the requester's g() check passes; otherwise it attaches granted,
     * denied and rationale handlers, calls f() and returns false, and the granted handler reruns
     * installWatchFace.
     */
    fun ensureBluetoothPermission(): Boolean {
        if (bluetoothPermissionsRequester.g()) {
            return true
        } else {
            val requester = bluetoothPermissionsRequester
            requester.f = PermissionGrantedHandler({ installWatchFace() })
            requester.g = PermissionDeniedHandler(this, requester)
            requester.h = PermissionRationaleHandler(this)
            requester.f()
            return false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFaceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // API 33 added the class-typed getParcelableExtra overload; older releases need the
        // deprecated one.
        val watchFace = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("watchFace", WatchFaceItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<WatchFaceItem>("watchFace")
        }
        // finish() does not stop onCreate, so a missing extra still reaches the !! below.
        if (watchFace == null) finish()

        val permissionList = ArrayList<String>()

        // From Android 12 the runtime BLUETOOTH_CONNECT permission is requested (plus
        // POST_NOTIFICATIONS from 13); older releases get the legacy Bluetooth permissions and
        // fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionList.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            permissionList.add(Manifest.permission.BLUETOOTH)
            permissionList.add(Manifest.permission.BLUETOOTH_ADMIN)
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        bluetoothPermissionsRequester = MultiplePermissionsRequester(this, permissionList.toTypedArray())

        val filter = IntentFilter().apply {
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS")
            addAction("com.elrorel.miband.ACTION_BONDING_SUCCESSFUL")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Shows the progress view only while the state is Downloading, the value onClick sets
        // before starting a download.
        viewModel.downloadState.observe(this) { state ->
            binding.progress.visibility = if (state == DownloadState.Downloading) View.VISIBLE else View.GONE
        }
        viewModel.downloadedPath.observe(this) { downloadedPath -> path = downloadedPath }
        viewModel.bluetoothEvent.observe(this) { intentLauncher?.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
        viewModel.status.observe(this, FaceDetailStatusHandler(this))
        viewModel.loadState.observe(this, FaceDetailStateHandler(this))

        // Activity result launchers must be registered before the activity is started, so this
        // stays in onCreate.
        intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { installWatchFace() }

        objectId = watchFace!!.objectId
        imageUrl = "${ApiConfig.baseUrl()}/${watchFace.image}"
        binUrl = "${ApiConfig.baseUrl()}/${watchFace.url}"

        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.image)

        with(binding) {
            // Both the language and the type labels go through translateLanguage, which falls back
            // to the raw string.
            language.text = watchFace.language.translateLanguage()
            timeformat.text = watchFace.timeformat
            type.text = watchFace.type.translateLanguage()
            keyword.text = watchFace.author
        }

        author = watchFace.author.toString()

        // Entries are matched exactly and unknown ones are ignored, so "Date, Day" shows the date
        // but not the day, because of the space in " Day".
        val specifications = watchFace.specification.split(",")
        for (spec in specifications) {
            when (spec) {
                "Date" -> binding.date.visibility = View.VISIBLE
                "Day" -> binding.day.visibility = View.VISIBLE
                "Distance" -> binding.distance.visibility = View.VISIBLE
                "Battery" -> binding.battery.visibility = View.VISIBLE
                "Pulse" -> binding.pulse.visibility = View.VISIBLE
                "PAI" -> binding.pai.visibility = View.VISIBLE
                "Calorie" -> binding.calorie.visibility = View.VISIBLE
                "Steps" -> binding.steps.visibility = View.VISIBLE
                "Weather" -> binding.weather.visibility = View.VISIBLE
                "Time" -> binding.time.visibility = View.VISIBLE
                "Alarm" -> binding.alarm.visibility = View.VISIBLE
            }
        }

        val favList = preferences.getList("favList")
        if (favList.contains(objectId)) binding.favorite.setImageResource(R.drawable.icon_heart_fill)

        // The tip points at the download button through a WeakReference, so it does not keep that
        // view alive.
        BubbleTip(this).apply {
            text = getString(R.string.txt_tap_install)
            arrowPositions.clear()
            arrowPositions.add(BubbleTipOptions.ArrowPosition.BOTTOM)
            updateLayout()
            textColor = Color.WHITE
            showOnceId = "BUBBLE_INSTALL"
            textSize = 15
            target = WeakReference(binding.download)
            show()
        }

        // Built once here because showMessage writes into messageBinding, which stays null until
        // this runs.
        if (messageSheet == null) {
            val bindings = MessageSheetBinding.inflate(layoutInflater)
            messageBinding = bindings
            val bottomSheetBuilder = BottomSheetBuilder(this, false)
            bottomSheetBuilder.setup()
            bottomSheetBuilder.expanded = true
            bottomSheetBuilder.setView(bindings.root)
            bottomSheetBuilder.dialog?.setCancelable(true)
            messageSheet = bottomSheetBuilder
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver)
    }

    val viewModel: FaceDetailViewModel
        get() = viewModelLazy.value

    /**
     * Click handler for the back, download, favourite and author views.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.back -> onBackPressed()
            R.id.download -> {
                if (path != null) {
                    installWatchFace()
                } else {
                    val model = viewModel
                    val url = binUrl
                    // Downloads go to a WatchFaces folder in the app's external files directory.
                    val folder = getExternalFilesDir(null).toString() + "/WatchFaces"
                    // Setting Downloading first makes the observer show the progress view before
                    // any bytes arrive.
                    model.downloadState.value = DownloadState.Downloading
                    // The subscription is stored on the view model; its callbacks run on the main
                    // thread and report progress, failure and completion, the last of which leads
                    // to downloadedPath being set.
                    model.disposable = url.download()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = DownloadErrorHandler(model),
                            onComplete = DownloadCompleteHandler(model, url, folder),
                            onNext = DownloadProgressHandler(model, 4)
                        )
                }
            }

            R.id.favorite -> {
                if (preferences.getList("favList").contains(objectId)) {
                    binding.favorite.setImageResource(R.drawable.icon_heart)
                    val favList = preferences.getList("favList")
                    // Removes every copy of the id, so a list like [a, x, a] with objectId a
                    // becomes [x].
                    var index = favList.indexOf(objectId)
                    while (index != -1) {
                        favList.removeAt(index)
                        index = favList.indexOf(objectId)
                    }
                    preferences.putList("favList", favList)
                } else {
                    binding.favorite.setImageResource(R.drawable.icon_heart_fill)
                    // No duplicate check is needed here, because this branch runs only when the id
                    // is absent.
                    val favList = preferences.getList("favList").apply {
                        add(objectId)
                    }
                    preferences.putList("favList", favList)

                    PremiumHelper.getInstance().j.p("watch_face_liked")
                }
            }

            R.id.keyword -> {
                val intent = Intent(this, SearchList::class.java)
                // The author string becomes the search query in SearchList.
                intent.putExtra("query", author)
                startActivity(intent)
            }

        }
    }

    /**
     * Reports through a toast when the companion app package is not installed; a missing launch
     * intent or a failed start returns silently.
     */
    fun openMiFitness() {
        try {
            packageManager.getPackageInfo("com.xiaomi.wearable", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(this, getString(R.string.text_mi_fitness_not_found, "Mi Fitness"), Toast.LENGTH_SHORT).show()
            return
        }

        val intent = getPackageManager().getLaunchIntentForPackage("com.xiaomi.wearable") ?: return
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // Mi Fitness could not be opened
        }
    }

    /**
     * Any open instance is dismissed, the sheet and its click handlers are built only on the first
     * call, and later calls just show it again.
     */
    fun showActionSheet() {
        actionSheet?.dismiss()
        if (actionSheet == null) {
            val view = layoutInflater.inflate(R.layout.sheet_install_options, null, false)

            // Looks a child up by id and throws with the resource name when the layout lacks it.
            fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

            val btDownload = requireChild<MaterialButton>(R.id.bluetooth_download)
            val btInstall = requireChild<MaterialButton>(R.id.install_bluetooth)
            val btCancel = requireChild<TextView>(R.id.cancel_bluetooth)
            // These lookups only assert the ids exist; their results are discarded.
            requireChild<TextView>(2131362832)
            requireChild<TextView>(2131362838)
            requireChild<TextView>(2131362839)
            requireChild<TextView>(2131362840)
            requireChild<TextView>(2131362841)
            requireChild<TextView>(2131362842)
            requireChild<TextView>(2131362843)
            requireChild<TextView>(2131362844)
            // The inflated layout's root must be a MaterialCardView or this cast throws.
            val root = view as MaterialCardView

            with(btCancel) {
                setOnClickListener {
                    actionSheet?.dismiss()
                }
            }

            with(btInstall) {
                setOnClickListener {
                    actionSheet?.dismiss()
                    // The sheet is dismissed before retrying, so a new sheet shown by
                    // installWatchFace is not closed straight away.
                    installWatchFace()
                }
            }

            with(btDownload) {
                setOnClickListener {
                    // The result callback of intentLauncher reruns installWatchFace when the user
                    // returns from settings.
                    intentLauncher?.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    actionSheet?.dismiss()
                }
            }

            val sheetBuilder = BottomSheetBuilder(this, true)
            sheetBuilder.setup()
            sheetBuilder.setView(root)
            sheetBuilder.expanded = true
            sheetBuilder.dialog?.setCancelable(true)
            actionSheet = sheetBuilder
        }
        actionSheet?.show()
    }

    /**
     * Relies on messageBinding and messageSheet built in onCreate; if either is null the matching
     * steps do nothing. The button runs the action first and then closes the sheet.
     */
    fun showMessage(title: String, buttonText: String, action: () -> Unit) {
        messageSheet?.dismiss()
        with(messageBinding) {
            this?.message?.text = title
            this?.button?.text = buttonText
            this?.button?.setOnClickListener {
                action()
                messageSheet?.dismiss()
            }
            messageSheet?.show()
        }
    }

    /**
     * Passes the listener straight to showMessage as the button action.
     */
    fun showAlert(title: String, buttonText: String, action: AlertActionListener) = showMessage(title, buttonText, action)

    /**
     * Resets the heart icon from the stored favourites list.
     */
    fun updateViews() {
        val favourite = preferences.getList("favList").contains(objectId)
        binding.favorite.setImageResource(if (favourite) R.drawable.icon_heart_fill else R.drawable.icon_heart)
    }

    /**
     * Built once with a non-cancellable dialog, so the user cannot close it mid-install; the
     * receiver dismisses it on success or failure.
     */
    fun showProgress() {
        progressSheet?.dismiss()
        if (progressSheet == null) {
            val bindings = ProgressSheetBinding.inflate(layoutInflater)
            progressBinding = bindings

            with(bindings) {
                title.text = getString(R.string.text_establishing_connection)
                progressBar.max = 10000f
            }

            val sheetBuilder = BottomSheetBuilder(this, false)
            sheetBuilder.setView(bindings.root)
            sheetBuilder.setup()
            sheetBuilder.expanded = true
            sheetBuilder.dialog?.setCancelable(false)
            progressSheet = sheetBuilder
        }
        progressSheet?.show()
    }

    /**
     * Returns early without showing anything when permissions are missing, because the granted
     * handler set in ensureBluetoothPermission will call this again.
     */
    fun installWatchFace() {
        if (!ensureBluetoothPermission())
            return

        val prefs = getSharedPreferences("com.elrorel.miband.encryption", Context.MODE_PRIVATE)
        // With no stored encryption key the action sheet is shown instead of starting the service.
        prefs.getString("encryption_key", null)?.let {
            if (ensureBluetoothPermission()) {
                val serviceIntent = Intent(this, MiBandService::class.java)
                serviceIntent.putExtra("path", path)
                try {
                    // The progress sheet is shown before the service starts so progressBinding
                    // already exists when the first progress broadcast arrives.
                    showProgress()
                    // A failure to start the service produces a warning toast, and the progress
                    // sheet stays open.
                    ContextCompat.startForegroundService(this, serviceIntent)
                } catch (e: Exception) {
                    ToastFactory.create(
                        this,
                        getString(R.string.text_service_start_failed),
                        Drawables.get(this, R.drawable.icon_warning),
                        ContextCompat.getColor(this, R.color.red),
                        ContextCompat.getColor(this, R.color.hcard),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } ?: showActionSheet()
    }

    /**
     * Maps known English labels, including face styles such as "Analog", to localized strings;
     * anything else is returned unchanged.
     */
    fun String.translateLanguage() : String {
        return when (this) {
            "English" -> getString(R.string.text_English)
            "German" -> getString(R.string.text_German)
            "Italian" -> getString(R.string.text_Italian)
            "Spanish" -> getString(R.string.text_Spanish)
            "French" -> getString(R.string.text_French)
            "Portuguese" -> getString(R.string.text_Portuguese)
            "Polish" -> getString(R.string.text_Polish)
            "Russian" -> getString(R.string.text_Russian)
            "Multilingual" -> getString(R.string.text_Multilingual)
            "Weather" -> getString(R.string.text_Weather)
            "Colorful" -> getString(R.string.text_Colorful)
            "Analog" -> getString(R.string.text_Analog)
            "Digital" -> getString(R.string.text_Digital)
            "Black" -> getString(R.string.text_Black)
            else -> this
        }
    }
}

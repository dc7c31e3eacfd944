/*
 * Runs the install of a watch face file onto a Xiaomi band from a single screen. onCreate reads
 * the file paths, registers two broadcast receivers and wires the install button to
 * startInstallFlow. startInstallFlow checks the companion app and band model, then the Bluetooth
 * permissions, and then opens a dialog chosen by model: the encryption-key dialog, the band setup
 * dialog or the pairing dialog. For Mi Band 9 it first removes the existing bond, and bondReceiver
 * prompts for pairing once the removal is reported. onInstallClicked starts MiBandService with the
 * bin path, and installReceiver turns the app's own install broadcasts into the progress, success
 * and error dialogs kept in the nullable dialog fields.
 */
package com.elrorel.miband.feature.install

import band.BandModel
import com.elrorel.miband.MiBandApp
import com.elrorel.miband.R
import databinding.ActivityInstallBinding
import device.DeviceModelUtils
import app.dialog.BandSetupDialog
import app.dialog.ConfirmDialog
import app.dialog.InstallDialog
import dialog.InstallProgressDialog
import app.dialog.MessageDialog
import dialog.PairingDialog
import helper.AnalyticsLogger
import helper.PermissionDeniedHandler
import helper.PermissionGrantedHandler
import helper.PermissionRationaleHandler
import install.BandSetupCallback
import app.install.ConfirmCallbacks
import app.install.InstallCallbacks
import install.InstallProgressCallbacks
import install.InstallViewModel
import install.PairingCallbacks
import install.PermissionCallback
import result.InstallResultCallback
import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.premiumhelper.util.p_2
import kotlinx.coroutines.launch
import miband8.watch.faces.bluetooth.MiBandService

/**
 * Both receivers are registered in onCreate and released in onDestroy, so they only act while this
 * activity exists.
 */
class InstallActivity : androidx.appcompat.app.AppCompatActivity() {

    lateinit var binding: ActivityInstallBinding
    val viewModel: InstallViewModel by viewModels()

    /**
     * Set in onCreate only when all three path extras are present, and read by onInstallClicked.
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var binPath: String

    /**
     * Registered in onCreate, as the activity result API requires registration before the activity
     * is started.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Opened lazily under the name "<packageName>_preferences". startInstallFlow reads
     * "encryption_key" from it to decide between pairing and asking for a key.
     */
    val sharedPreferences by lazy {
        getSharedPreferences(
            "${packageName}_preferences",
            MODE_PRIVATE
        )
    }
    /**
     * The system BluetoothManager. It is used only to reach the adapter below.
     */
    val deviceInfo by lazy {
        getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
    }
    val bluetoothAdapter by lazy {
        deviceInfo.adapter
    }
    /**
     * Written by checkCompatibleDevice, but it keeps only the result of the first test (Mi Fitness
     * route). The method's return value combines both tests.
     */
    var isCompatibleBand = false

    /**
     * Holds the address of the bonded Mi Band 9 whose bond is being removed.
     */
    var bluetoothAddress: String? = null
    /**
     * True between the removeBond call in startInstallFlow and the bond-removal broadcast handled
     * by bondReceiver. Only while it is set does that broadcast open the pairing dialog.
     */
    var bondingPending = false

    /**
     * Each dialog is kept so a later step can dismiss it. pairingDialog is the "connecting"
     * message, while pairDialog is the PairingDialog prompt.
     */
    var encryptionKeyDialog: InstallDialog? = null
    var bandSetupDialog: BandSetupDialog? = null
    var errorDialog: ConfirmDialog? = null
    var progressDialog: InstallProgressDialog? = null
    var pairingDialog: MessageDialog? = null
    var pairDialog: PairingDialog? = null

    lateinit var bluetoothPermissionsRequester: MultiplePermissionsRequester


    /**
     * Passes if either route matches. Route one is com.xiaomi.wearable installed with a band 6 to
     * 9; route two is com.xiaomi.hm.health installed with a band 4 to 7. Example: a Mi Band 5 with
     * only com.xiaomi.wearable installed fails both routes, gets the error passed to p_2.u, and
     * the method returns false.
     */
    fun checkCompatibleDevice(): Boolean {
        isCompatibleBand = try {
            // getPackageInfo throws NameNotFoundException for a missing package, which the catch
            // turns into false.
            packageManager.getPackageInfo("com.xiaomi.wearable", 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } && (DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_6 ||
                DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_7 ||
                DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_8 ||
                DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_9)

        val isCompatibleBand2 = (try {
            packageManager.getPackageInfo("com.xiaomi.hm.health", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } && (DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_4 ||
                DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_5 ||
                DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_6 ||
                DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_7))


        // Bands 6 and 7 appear in both routes, so either companion app is enough for them.
        if (!isCompatibleBand && !isCompatibleBand2) {
            p_2.u(
                binding.root,
                R.drawable.error,
                getString(R.string.error_mi_fitness_band_or_zepp_life_app_not_found)
            )
            return false
        }

        return true
    }

    /**
     * Receives the app's own install actions; it is registered as not exported in onCreate. Each
     * branch clears the dialog it dismisses, so a later step never reuses a closed one.
     */
    val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "com.elrorel.miband.ACTION_INSTALLATION_STOPPED" -> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    p_2.u(
                        binding.root,
                        R.drawable.error,
                        getString(R.string.toast_permission_denied_watchface_transfer)
                    )
                }

                "com.elrorel.miband.ACTION_BONDING_SUCCESSFUL" -> {
                    // Bonding has finished, so the "connecting" message is replaced by a
                    // non-cancelable progress dialog. The INSTALL_PROGRESS branch writes into that
                    // dialog.
                    pairingDialog?.dismiss()
                    pairingDialog = null
                    // Show progress for transferring watchface
                    progressDialog =
                        InstallProgressDialog(this@InstallActivity, InstallProgressCallbacks(this@InstallActivity))
                    progressDialog?.setCancelable(false)
                    progressDialog?.show()
                }

                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED" -> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    p_2.u(
                        binding.root,
                        R.drawable.done,
                        getString(R.string.finished)
                    )
                    AnalyticsLogger.trackInstall(this@InstallActivity,1500)
                    AnalyticsLogger.logEvent("watch_face_installed_bluetooth")
                }

                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED" -> {

                    // A missing extra falls back to NO_ERROR_CODE (0), which maps to the
                    // unknown-error text. Example: code 4 shows error_file_not_valid, while code 7
                    // falls to else and also shows the unknown-error text.
                    val error = intent.getIntExtra("error_code", NO_ERROR_CODE)
                    val errorResMessage = when (error) {
                        0 -> R.string.error_unknown_error
                        1 -> R.string.error_internal_error
                        2 -> R.string.error_connexion_error
                        3 -> R.string.error_busy
                        4 -> R.string.error_file_not_valid
                        5 -> R.string.label_file_not_valid
                        22 -> R.string.permission_intent_error_message
                        else -> R.string.error_unknown_error
                    }
                    // Both the connecting and progress dialogs are closed, because a failure can
                    // arrive before or after bonding.
                    pairingDialog?.dismiss()
                    pairingDialog = null
                    progressDialog?.dismiss()
                    progressDialog = null
                    // The raw code is passed on with the message so ConfirmCallbacks receives it.
                    showInstallError(errorResMessage, error)
                }


                "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS" -> {
                    // The extra is a percentage, for example 42.0 becomes 42 on the bar. Updates
                    // that arrive when no progress dialog is open are dropped.
                    progressDialog?.let { dialog ->
                        val progress = intent.getDoubleExtra("progress", 0.0)
                        dialog.binding.progressBar.progress = progress.toInt()
                    }
                }

            }
        }
    }



    /**
     * Dismisses any earlier error dialog first, so only one error dialog is held at a time. error
     * is null for failures detected in this activity, such as Bluetooth being off or bond removal
     * failing.
     */
    fun showInstallError(errorResMessage: Int, error: Int?) {
        errorDialog?.dismiss()
        errorDialog = ConfirmDialog(
            activity = this,
            title = getString(R.string.error_title),
            message = getString(errorResMessage),
            callbacks = ConfirmCallbacks(this, error)
        ).also { it.show() }
    }

    /**
     * Registered in onCreate for ACTION_BOND_STATE_CHANGED. It acts only on devices whose name
     * contains "Xiaomi Smart Band 9", the same match startInstallFlow uses when it picks the bond
     * to remove.
     */
    val bondReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                // Both states default to BOND_NONE if the extra is absent. A missing previous
                // state therefore never counts as a BONDED to NONE transition.
                val state =
                    intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                val prevState = intent.getIntExtra(
                    BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                    BluetoothDevice.BOND_NONE
                )
                // The class-typed getParcelableExtra overload exists from API 33. Older versions
                // use the deprecated untyped call.
                val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                }

                if (device?.name?.contains("Xiaomi Smart Band 9") == true) {
                    // Once the old bond is removed, prompt the user to pair the band again
                    if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                        if (bondingPending) {
                            bondingPending = false
                            showPairDialog()
                        }
                    } else if (state == BluetoothDevice.BOND_BONDED) {
                        // Bonded again; stop waiting for the bond removal
                        bondingPending = false
                    }
                }
            }
        }
    }

    /**
     * Builds the PairingDialog once and reuses it on later calls. The dismiss before show keeps a
     * repeated call from stacking a second show on an open dialog.
     */
    fun showPairDialog() {
        pairDialog?.dismiss()
        if (pairDialog == null) {
            pairDialog = PairingDialog(
                context = this,
                title = getString(R.string.pair_device_title),
                description1 = getString(R.string.pair_device_description),
                description2 = getString(R.string.pair_device_button1),
                callback = PairingCallbacks(this),
            )
        }
        pairDialog?.show()
    }

    /**
     * Starts the install service with the bin file; the connecting message stays up until the
     * service reports the bond, an error or the end of the install.
     */
    fun onInstallClicked() {
        pairingDialog?.dismiss()
        pairingDialog = MessageDialog(this, getString(R.string.install_connecting)).also { it.show() }
        // startForegroundService allows the service to be started from here on Android 8 and
        // later. The service must then promote itself to the foreground.
        ContextCompat.startForegroundService(
            this,
            Intent(this, MiBandService::class.java).putExtra("path", binPath)
        )
    }

    suspend fun runInstallSetup(activity: InstallActivity) = Unit

    /**
     * The checks run in a fixed order: compatibility, then permissions, then the model-specific
     * step. Each failing check returns early, and the install button calls this method again
     * afterwards.
     */
    fun startInstallFlow() {
        if (!checkCompatibleDevice()) return
        // When g() returns false, the f, g and h handlers are assigned and f() is called, then the
        // method returns. The model branch below runs only when g() returns true.
        if (!bluetoothPermissionsRequester.g()) {
            bluetoothPermissionsRequester.f = PermissionGrantedHandler(PermissionCallback(this))
            bluetoothPermissionsRequester.g =
                PermissionDeniedHandler(this, bluetoothPermissionsRequester)
            bluetoothPermissionsRequester.h = PermissionRationaleHandler(this)
            bluetoothPermissionsRequester.f()
            return
        }
        when (DeviceModelUtils.getBandModel(this)) {
            // Mi Band 8 and 9 need a stored encryption key. Without one the InstallDialog is shown
            // instead, created once and reused.
            BandModel.MI_BAND_8, BandModel.MI_BAND_9 -> {
                if (sharedPreferences.getString("encryption_key", null) != null) {
                    if (DeviceModelUtils.getBandModel(this) == BandModel.MI_BAND_9) {
                        // Bond removal needs the adapter enabled, so with Bluetooth off the user
                        // sees the internal-error dialog with no code.
                        if (!bluetoothAdapter.isEnabled) {
                            // Show error dialog directly when Bluetooth is off
                            showInstallError(R.string.error_internal_error, null)
                            return
                        }

                        // Remove the existing bond so the band can be paired again
                        val bandDevice = bluetoothAdapter.bondedDevices.firstOrNull { it?.name?.contains("Xiaomi Smart Band 9") == true }
                        if (bandDevice != null) {
                            bluetoothAddress = bandDevice.address
                            bondingPending = true
                            try {
                                // removeBond is not part of the public BluetoothDevice API, so it
                                // is called by reflection. After a successful call the flow
                                // continues in bondReceiver when the BONDED to NONE broadcast
                                // arrives.
                                val method = bandDevice!!.javaClass.getMethod("removeBond")
                                method.invoke(bandDevice)
                                return
                            } catch (e: Exception) {
                                // Bond removal failed
                                showInstallError(R.string.error_internal_error, null)
                                return
                            }
                        }
                        showInstallError(R.string.error_internal_error, null)
                        return
                    }
                    // Reached for a Mi Band 8 with a stored key. It pairs directly, with no bond
                    // removal.
                    showPairDialog()
                } else {
                    if(encryptionKeyDialog == null){
                        encryptionKeyDialog = InstallDialog(
                            activity = this,
                            callbacks = InstallCallbacks(this)
                        )
                    }
                    encryptionKeyDialog!!.show()
                    return
                }
            }
            // Mi Band 6 goes through BandSetupDialog, also created once and reused. All other
            // models (4, 5 and 7) go straight to the pairing dialog.
            BandModel.MI_BAND_6 -> {
                if(bandSetupDialog == null) {
                    bandSetupDialog = BandSetupDialog(
                        context = this,
                        callback = BandSetupCallback(this)
                    )
                }
                bandSetupDialog!!.show()
            }
            else -> {
                showPairDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All three extras must be present. Only bin_path is kept; the gif and info paths are read
        // into locals.
        if (intent.hasExtra("bin_path") && intent.hasExtra("gif_path") && intent.hasExtra("info_path")) {
            binPath = intent.getStringExtra("bin_path")!!
            val gifPath = intent.getStringExtra("gif_path")!!
            val infoPath = intent.getStringExtra("info_path")!!
        } else {
            Toast.makeText(this, R.string.error_invalid_bin_file, Toast.LENGTH_SHORT).show()
            finish()
        }
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        val filter2 = IntentFilter().apply {
            addAction("com.elrorel.miband.ACTION_INSTALLATION_STOPPED")
            addAction("com.elrorel.miband.ACTION_BONDING_SUCCESSFUL")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED")
            addAction("com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS")
        }
        // The bond receiver uses plain registerReceiver because ACTION_BOND_STATE_CHANGED is sent
        // by the system. The install receiver is registered not exported, so only broadcasts sent
        // inside this app reach it.
        registerReceiver(bondReceiver, filter)
        ContextCompat.registerReceiver(this, installReceiver, filter2, ContextCompat.RECEIVER_NOT_EXPORTED)

        val mainViewModel =
            (application as MiBandApp).getBandModel()
        // Builds the description text from the model the application reports. Example: a Mi Band 7
        // gets the 8/9 text, then the "or" word, then the earlier-bands text, joined by spaces.
        val bandType = when (mainViewModel) {
            BandModel.MI_BAND_8, BandModel.MI_BAND_9 -> {
                getString(R.string.band_type_mi_band_8_9)
            }

            BandModel.MI_BAND_6, BandModel.MI_BAND_7 -> {
                getString(R.string.band_type_mi_band_8_9) + " " + getString(R.string.band_type_or) + " " + getString(
                    R.string.band_type_mi_band_earlier
                )
            }

            BandModel.MI_BAND_4, BandModel.MI_BAND_5 -> {
                getString(R.string.band_type_mi_band_earlier)
            }
        }
        val bandName = getString(R.string.title_install_description, bandType)
        binding.descriptionText.text = bandName

        // The return value is ignored here, so an incompatible device only gets the error passed
        // to p_2.u. startInstallFlow repeats the check later.
        checkCompatibleDevice()

        val permissions = mutableListOf<String>()
        // Example: on API 32 the list is just BLUETOOTH_CONNECT; API 33 adds POST_NOTIFICATIONS;
        // below API 31 it is BLUETOOTH, BLUETOOTH_ADMIN and ACCESS_FINE_LOCATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            permissions.add(Manifest.permission.BLUETOOTH)
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        bluetoothPermissionsRequester = MultiplePermissionsRequester(
            this,
            permissions.toTypedArray()
        )

        lifecycleScope.launch {
            this@InstallActivity.runInstallSetup(this@InstallActivity)
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.installButton.setOnClickListener { startInstallFlow() }

        resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                InstallResultCallback(this)
            )
    }

    /**
     * Releases both receivers registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(installReceiver)
        unregisterReceiver(bondReceiver)
    }

    companion object {
        /**
         * Default for a missing "error_code" extra. It equals the code that maps to the
         * unknown-error message.
         */
        const val NO_ERROR_CODE = 0
    }
}

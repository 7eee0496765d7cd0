/*
 * Scans a battery QR code with the camera while a background loop sends device requests through
 * MainActivity. Camera permission is requested if needed; once granted, a BarcodeDetector feeds a
 * CameraSource drawn on the surface view. The first value containing "bat-" latches QR_detected
 * and posts a confirmation dialog to the main thread. Meanwhile settingThread waits briefly for
 * MainActivity.isFragmentRead to clear, claims it, then on each tick sends stage 1, stage 2 or a
 * plain read, gated by isReadyToSend and a step counter. onDestroyView interrupts the loop, and
 * onDestroy releases the camera and the shared flags.
 */
package com.alnenor.neo.presentation.fragment

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.alnenor.neo.databinding.FrBatteryQrBinding
import com.alnenor.neo.domain.common.CommonFunctions
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.IOException

class FrBatteryQr : Fragment() {

    private var _binding: FrBatteryQrBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it after _binding is cleared throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var cameraSource: CameraSource? = null
    private var barcodeDetector: BarcodeDetector? = null
    private val REQUEST_CAMERA_PERMISSION: Int = 205

    private var height: Int = 0
    var width: Int = 0
    @Volatile
    var isRead: Boolean = true
    var Utils = CommunicationClass()
    lateinit var mainActivity: MainActivity
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component
            .fragmentComponentFactory().create()
    }
    var barcodeData: String = ""

    @Volatile
    var isEtap1: Boolean = false
    @Volatile
    var isEtap2: Boolean = false
    private var settingThread: Thread? = null
    private var QR_detected = false
    /**
     * Gates every send in the loop: stage 1 clears it, and onCiclReady sets it again.
     */
    var isReadyToSend = true
    /**
     * Starting charge for stage 2, passed as the Float 100.0f and to pairBattery as the string
     * "100.0".
     */
    var batStart = 100.0

    @Volatile
    var enableRead = true

    companion object {
        const val PERMISSION_REQUIRED = "Требуется доступ к камере"
    }

    override fun onAttach(context: Context) {
        // component is lazy, so this first access builds it; injection happens before
        // super.onAttach.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrBatteryQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        width = CommonFunctions.getWindowMetrics(requireActivity()).width
        height = CommonFunctions.getWindowMetrics(requireActivity()).height
        mainActivity = activity as MainActivity
        binding.progressBarLoadingQr.visibility = View.GONE
        // Without permission, the detector is built later in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERMISSION
            )
        } else {
            initialiseDetectorsAndSources()
        }

        mainActivity.isQrCodeScan = true
        // Waits for another fragment to finish reading, then runs the battery activation stages
        settingThread = Thread {
            try {
                var SYNC_DELAY = 500
                // Starting step at responseSleep lets the loop's first pass send at once instead
                // of waiting a full interval.
                var step = mainActivity.responseSleep
                var cnt = 0
                // Exits as soon as isFragmentRead is false. Otherwise it sleeps up to six times
                // (cnt 1 to 6), about 3 s, and then proceeds anyway.
                do {
                    if (!mainActivity.isFragmentRead) {
                        break
                    }
                    cnt++
                    Thread.sleep(SYNC_DELAY.toLong())
                } while (cnt <= 5)

                // Claims the shared flag for this screen; onDestroy sets it back to false.
                mainActivity.isFragmentRead = true
                while (isRead) {
                    // Each pass takes 250 ms, so after step is reset to 0 the next send waits
                    // responseSleep passes; for example, responseSleep 4 gives about 1 s.
                    if (step >= mainActivity.responseSleep && enableRead) {
                        if (isReadyToSend){
                            if (isEtap1 && isReadyToSend) {
                                // Keeping step at the threshold lets stage 2 go on the first pass
                                // after the ready flag returns.
                                step = mainActivity.responseSleep
                                isReadyToSend = false
                                isEtap1 = false
                                isEtap2 = true
                                mainActivity.activateBatteryEtap1(FrBatteryQrCiclReadyListener(this@FrBatteryQr))

                            }
                            if (isEtap2 && isReadyToSend) {
                                step = 0
                                isEtap2 = false
                                mainActivity.activateBatteryEtap2(batStart.toFloat(), FrBatteryQrCiclReadyListener(this@FrBatteryQr))
                                // Stage 2 also passes the scanned code, device number, IMEI and
                                // starting charge to Utils.pairBattery.
                                Utils.pairBattery(barcodeData, mainActivity.deviceNum, mainActivity.imei, batStart.toString())
                            }
                            // With no stage pending, the loop keeps sending a plain read request
                            // with index -1.
                            if (!isEtap1 && !isEtap2) {
                                if (isReadyToSend) {
                                    mainActivity.sendRequestToRead(-1, FrBatteryQrCiclReadyListener(this@FrBatteryQr))
                                    step = 0
                                }
                            }
                        }
                    }
                    if (!isReadyToSend) {
                        mainActivity.addLog("READY SERVER!")
                    }
                    // 2.toLong() binds first, so this is 500 / 2L = 250 ms per pass.
                    Thread.sleep(SYNC_DELAY / 2.toLong())
                    step += 1
                }
            } catch (e: InterruptedException) {
                // An interrupt from onDestroyView lands here and ends the thread even while isRead
                // is still true.
                println("Thread has been interrupted")
            }
        }
        settingThread?.start()
    }

    override fun onResume() {
        super.onResume()
    }

    fun onCiclReady(isReady: Boolean) {
        // Sets the flag the loop checks before each send; false holds all sends until it is set to
        // true again.
        isReadyToSend = isReady
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        // Releases the camera and hands isFragmentRead back so another screen's loop can claim it.
        mainActivity.isQrCodeScan = false
        cameraSource?.release()
        super.onDestroy()
        _binding = null
        mainActivity.isFragmentRead = false
        isRead = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as from a cancelled request, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialiseDetectorsAndSources()
            } else {
                makeToast(PERMISSION_REQUIRED)
            }
        }
    }

    private fun initialiseDetectorsAndSources() {
        try {
            // Build failures are only logged and leave cameraSource null, so the later start and
            // stop calls are skipped.
            barcodeDetector = BarcodeDetector.Builder(requireActivity())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build()

            cameraSource = CameraSource.Builder(requireActivity(), barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The camera starts only once the preview surface exists and stops when the surface goes
        // away.
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    cameraSource?.start(binding.surfaceView.holder)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource?.stop()
            }
        })

        barcodeDetector?.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {
            }

            // Runs on the detector's thread for each processed frame; only the first detected item
            // is examined.
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems

                if (barcodes.size() != 0 && !QR_detected) { // найденный код батареи не заменяется другим
                    try {
                        barcodeData = barcodes.valueAt(0).displayValue

                        if (barcodeData.isNotEmpty()) {
                            if (barcodeData.toString().contains("bat-")
                                && !QR_detected
                            ) {
                                // Set before the dialog is posted so later frames cannot queue a
                                // second one; nothing in this class resets it.
                                QR_detected = true

                                var dialog = MaterialAlertDialogBuilder(requireActivity())
                                    .setTitle("Продолжить активацию батареи?")
                                    .setPositiveButton("Да", FrBatteryQrActivateListener(this@FrBatteryQr))
                                    .setNegativeButton("Нет", FrBatteryQrCancelListener(this@FrBatteryQr))

                                // The dialog must be shown on the main thread, so it is posted
                                // there from the detector thread.
                                Handler(Looper.getMainLooper()).post { dialog.show() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    fun makeToast(text: String) = Toast.makeText(requireActivity(), text, Toast.LENGTH_LONG).show()

    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

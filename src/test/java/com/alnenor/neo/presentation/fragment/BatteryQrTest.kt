package com.alnenor.neo.presentation.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.stubs.WebApiServer
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BatteryQrTest {

    private val depassivation = "Будет произведена депассивация батареи в течение 20 минут. Убедитесь, что данная процедура " +
        "завершиться успешно путем проверки напряжения основной батареи спустя 20 мин."
    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        server = WebApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    // Экран активации батареи на счетчике с уровнем доступа level
    private fun open(level: String = "8", isCameraAllowed: Boolean = true): AppWithMeter {
        if (isCameraAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val app = AppWithMeter()
        app.meter.set("HOLDING", 8022, "Int16", level)
        app.connect()
        app.navController.navigate(R.id.frBatteryQr)
        app.idle()
        return app
    }

    // Стартовая емкость батареи в счетчике, %
    private fun batteryStart(app: AppWithMeter) = Float.fromBits(app.meter.input(30196) or (app.meter.input(30197) shl 16))

    // Текст QR-кода приходит обработчику детектора экрана так, как его передает детектор камеры
    @Suppress("UNCHECKED_CAST")
    private fun scan(app: AppWithMeter, text: String) {
        val screen = app.activity.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment
        val detector = FrBatteryQr::class.java.getDeclaredField("barcodeDetector").apply { isAccessible = true }.get(screen)
        val processor = Detector::class.java.declaredFields.first { it.type == Detector.Processor::class.java }
            .apply { isAccessible = true }.get(detector) as Detector.Processor<Barcode>
        val barcodes = SparseArray<Barcode>().apply { put(0, Barcode().apply { rawValue = text; displayValue = text }) }
        processor.receiveDetections(Detector.Detections(barcodes, Frame.Metadata(), true))
        app.idle()
    }

    // "Продолжить активацию батареи?" - "Да"
    private fun confirm(app: AppWithMeter) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
    }

    private fun waitToast(app: AppWithMeter, text: String) = app.waitUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun freeBatteryIsDepassivatedAndPairedWithTheMeter() {
        val app = open()
        scan(app, "bat-NEO-240115-0001")
        scan(app, "https://example.org/neo")
        // Сервис батарей отвечает дольше секунды
        server.delayMs = 1200
        confirm(app)
        waitToast(app, depassivation)
        app.waitUntil { server.batteryPairs.isNotEmpty() && batteryStart(app) == 100f }
        assertTrue(app.meter.coil(4026))
        assertEquals(listOf("bat-NEO-240115-0001;12345678;861234567890123;100.0"), server.batteryPairs)

        app.navController.navigate(R.id.frStatistics)
        app.waitUntil { app.shown("bat_start") != null }
        assertEquals(listOf("В процессе", "15.06.2024", "100.0"), listOf("depStatus", "depDate", "bat_start").map { app.shown(it) })
    }

    @Test
    fun usedOrUncheckedBatteryIsNotActivatedAndOtherCodesAreIgnored() {
        val app = open()
        scan(app, "https://example.org/neo")
        assertNull(ShadowDialog.getLatestDialog())

        scan(app, "bat-NEO-231020-0417")
        confirm(app)
        waitToast(app, "Ошибка активации. Данная батарея уже активирована")

        app.navController.navigate(R.id.frCurrentSettings)
        app.navController.navigate(R.id.frBatteryQr)
        app.idle()
        server.stop()
        scan(app, "bat-NEO-240115-0002")
        confirm(app)
        waitToast(app, "Ошибка активации. Попробуйте повторить заново")
        Thread.sleep(1500)
        assertFalse(app.meter.coil(4026) || app.meter.served.contains(0x69))
        assertTrue(server.batteryPairs.isEmpty())
    }

    @Test
    fun manufacturerActivatesAUsedBatteryWithItsStartCharge() {
        val app = open("16")
        scan(app, "bat-NEO-231020-0417")
        confirm(app)
        app.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.percentButton) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.percent_field_input).setText("-")
        dialog.findViewById<View>(R.id.percentButton).performClick()
        assertEquals("Введите значение от 0 до 100", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        dialog.findViewById<EditText>(R.id.percent_field_input).setText("150")
        dialog.findViewById<View>(R.id.percentButton).performClick()
        assertEquals("Введите значение от 0 до 100", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.percent_field_input).setText("85")
        dialog.findViewById<View>(R.id.percentButton).performClick()
        app.idle()
        assertEquals(depassivation, ShadowToast.getTextOfLatestToast())
        app.waitUntil { server.batteryPairs.isNotEmpty() && batteryStart(app) == 85f }
        assertTrue(app.meter.coil(4026))
        assertEquals(listOf("bat-NEO-231020-0417;12345678;861234567890123;85.0"), server.batteryPairs)
    }

    @Test
    fun deniedCameraAsksForAccess() {
        val app = open(isCameraAllowed = false)
        val request = shadowOf(app.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        app.idle()
        assertEquals("Требуется доступ к камере", ShadowToast.getTextOfLatestToast())
    }
}

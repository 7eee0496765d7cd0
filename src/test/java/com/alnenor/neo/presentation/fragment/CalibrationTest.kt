package com.alnenor.neo.presentation.fragment

import android.view.View
import android.widget.EditText
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CalibrationTest {

    private fun openCalibration(level: String): AppWithMeter {
        val app = AppWithMeter()
        app.meter.set("HOLDING", 8022, "Int16", level)
        app.connect()
        app.navController.navigate(R.id.frCalibrate)
        app.waitUntil { app.shown().isNotEmpty() }
        return app
    }

    // Кнопка и "Да" в ее диалоге
    private fun confirm(app: AppWithMeter, button: Int) {
        app.view<View>(button).performClick()
        app.confirm()
    }

    @Test
    fun temperaturePointCalibrationShowsTheReferenceAndResetTheRawValue() {
        val app = openCalibration("8")
        app.view<View>(R.id.radioButtonTemp).performClick()
        app.waitUntil { app.shown("mbr_tempInternal") == "21.25" }
        confirm(app, R.id.cal1)
        app.waitUntil { app.shown("mbr_tempInternal") == "-30.00" }
        assertEquals("-30.00", app.shown("mbr_calibratedTempUnlimited"))
        confirm(app, R.id.calTempReset)
        app.waitUntil { app.shown("mbr_tempInternal") == app.shown("mbr_uncalibratedTemp") }
    }

    @Test
    fun mainBatteryCalibrationAtThreePointThreeVoltsAndReset() {
        val app = openCalibration("8")
        app.waitUntil { app.shown("mainBatCalib") == "3.55" }
        confirm(app, R.id.calMain3_3)
        app.waitUntil { app.shown("mainBatCalib") == "3.30" }
        assertEquals("3.47", app.shown("resBatCalib"))
        confirm(app, R.id.calMainReset)
        app.waitUntil { app.shown("mainBatCalib") == "3.52" }
    }

    @Test
    fun flowTableGetsASortedPointAndLosesARemovedOne() {
        val app = openCalibration("16")
        app.view<View>(R.id.radioByttonFlow).performClick()
        app.waitUntil { app.text(R.id.calFlow2) == "50.0" }

        app.view<EditText>(R.id.calFlowAddInput).setText("30")
        app.view<View>(R.id.calAdd).performClick()
        assertEquals("Введите относительную погрешность", ShadowToast.getTextOfLatestToast())

        app.view<EditText>(R.id.calErrAddInput).setText("0.7")
        app.view<View>(R.id.calAdd).performClick()
        app.waitUntil { app.text(R.id.calFlow6) == "30.0" }
        assertEquals(listOf("10.0", "30.0", "50.0"), listOf(R.id.calFlow5, R.id.calFlow6, R.id.calFlow7).map { app.text(it) })
        assertEquals("0.7", app.text(R.id.calErr6))
        assertEquals(View.GONE, app.view<View>(R.id.calGroup4).visibility)

        confirm(app, R.id.calRemove6)
        app.waitUntil { app.text(R.id.calFlow6) == "10.0" }
        assertEquals("50.0", app.text(R.id.calFlow7))
        assertTrue(listOf(R.id.calFlow5, R.id.calFlow6, R.id.calFlow7).none { app.text(it) == "30.0" })
    }

    @Test
    fun fullFlowTableRefusesAnEighthPoint() {
        val app = AppWithMeter()
        app.meter.set("HOLDING", 40080, "float", *(1..7).flatMap { listOf("${it * 10}", "0.5") }.toTypedArray())
        app.meter.set("HOLDING", 8022, "Int16", "16")
        app.connect()
        app.navController.navigate(R.id.frCalibrate)
        app.idle()
        app.view<View>(R.id.radioByttonFlow).performClick()
        app.waitUntil { app.text(R.id.calFlow7) == "70.0" }

        app.view<EditText>(R.id.calFlowAddInput).setText("35")
        app.view<EditText>(R.id.calErrAddInput).setText("0.2")
        app.view<View>(R.id.calAdd).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Точек расхода более 7"))
        Thread.sleep(500)
        app.idle()
        assertEquals("40.0", app.text(R.id.calFlow4))
    }
}

package com.alnenor.neo.presentation.fragment

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import com.alnenor.neo.R
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VerificationTest {

    // Прочитанное окно поверки (до того, как экран убирает из списка режим, коэффициент и объемы)
    private fun read(app: AppWithMeter, name: String): String? =
        ViewModelProvider(app.activity, app.activity.viewModelFactoryCommon)[MainActivityVM::class.java]
            .paramModelPoverkaList.value?.find { it.name == name }?.data

    @Test
    fun measurementByTimeRunsAndStopsAndTheCoefficientIsWritten() {
        val app = AppWithMeter()
        app.meter.set("INPUT", 30764, "double", "100.0")
        app.connect()
        app.navController.navigate(R.id.frVerification)
        app.waitUntil { read(app, "mb_pov_mode") == "0" }
        assertEquals(View.GONE, app.view<View>(R.id.groupPoverka).visibility)

        app.view<Spinner>(R.id.spinnerPoverkaRegim).setSelection(1)
        app.idle()
        app.view<View>(R.id.changePoverka).performClick()
        app.waitUntil { app.view<View>(R.id.groupPoverka).visibility == View.VISIBLE }
        assertEquals(1, app.meter.holding(40053))

        app.view<EditText>(R.id.textRegim).setText("60")
        app.view<View>(R.id.startPoverka).performClick()
        app.waitUntil { app.shown("mb_pov_state") == "Идет процедура поверки" }
        assertEquals("100.000000", read(app, "mbr_vstStart"))

        Thread.sleep(300)
        app.view<View>(R.id.stopPoverka).performClick()
        app.waitUntil { app.shown("mb_pov_state") == "Процедура поверки завершена" }
        val volume = read(app, "mbr_vstEnd")!!.toDouble() - 100.0
        assertTrue(volume > 0)
        app.waitUntil { app.shown("mbr_vstLab") == CommunicationClass().formatRoundVolumePoverka(volume.toString()) }

        app.view<EditText>(R.id.textKoeff1).setText("")
        app.view<View>(R.id.zapisKoeff1).performClick()
        assertEquals("Введите коэффициент", ShadowToast.getTextOfLatestToast())
        app.view<EditText>(R.id.textKoeff1).setText("2.5")
        app.view<View>(R.id.zapisKoeff1).performClick()
        app.waitUntil { read(app, "mb_kimpC") == "2.5" }

        // Окно без режима поверки (пустой список) экран показывает пустым
        ViewModelProvider(app.activity, app.activity.viewModelFactoryCommon)[MainActivityVM::class.java].paramModelPoverkaList.value = emptyList()
        app.idle()
        assertEquals(listOf("mbr_vstLab"), app.shown().map { it.name })
    }

    @Test
    fun abortEndsTheMeasurementAndSwitchesVerificationOff() {
        val app = AppWithMeter()
        app.meter.set("HOLDING", 40053, "Int16", "1")
        app.connect()
        app.navController.navigate(R.id.frVerification)
        app.waitUntil { app.view<View>(R.id.groupPoverka).visibility == View.VISIBLE }
        app.view<View>(R.id.startPoverka).performClick()
        app.waitUntil { app.shown("mb_pov_state") == "Идет процедура поверки" }

        app.view<View>(R.id.ostanovPoverka).performClick()
        app.waitUntil { read(app, "mb_pov_mode") == "0" }
        assertEquals("Процедура поверки завершена", app.shown("mb_pov_state"))
        assertEquals(View.GONE, app.view<View>(R.id.groupPoverka).visibility)
    }
}

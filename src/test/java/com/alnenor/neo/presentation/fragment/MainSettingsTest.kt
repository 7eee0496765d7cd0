package com.alnenor.neo.presentation.fragment

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.stubs.WebApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MainSettingsTest {

    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        server = WebApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    private fun openMainSettings(): AppWithMeter {
        val app = AppWithMeter()
        app.connect()
        app.navController.navigate(R.id.frMainSettings)
        app.waitUntil { app.shown("mb_p") != null && app.row(1) != null }
        return app
    }

    // Кнопка, затем "Да" в ее диалоге; возвращает показанное сообщение
    private fun pressAndConfirm(app: AppWithMeter, button: Int): String? {
        app.view<View>(button).performClick()
        app.confirm()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun settingsAreShownAndAWriteWithoutAGrantIsRefusedAfterTheTokenServiceIsAsked() {
        val app = openMainSettings()
        assertEquals("2.5", app.shown("mb_p"))
        assertEquals("Условно-постоянное значение избыточного давления, кПа", app.shown().find { it.name == "mb_p" }!!.description)
        assertEquals("Нет измененных настроек для записи", pressAndConfirm(app, R.id.setSettings))

        val pressure = app.row(1)!!.findViewById<EditText>(R.id.analog_data_input)
        assertTrue(pressure.requestFocus())
        pressure.setText("-")
        pressure.clearFocus()
        assertEquals("-", pressure.text.toString())
        pressure.setText("")
        assertEquals("Заполните все данные", pressAndConfirm(app, R.id.setSettings))

        pressure.setText("3.5")
        app.view<View>(R.id.setSettings).performClick()
        app.waitUntil { server.requests.any { it.startsWith("/api/tokens.php?request=") } }
        app.confirm()
        assertEquals("Нет разрешения для изменений", ShadowToast.getTextOfLatestToast())
        assertEquals("2.5", app.shown("mb_p"))
    }

    @Test
    fun aCheckboxRowUsedAgainLeavesThePreviousParameterAsRead() {
        val app = openMainSettings()
        val adapter = app.view<RecyclerView>(R.id.recyclerView).adapter as RwParamAdapter
        val atmPres = adapter.paramModelList.indexOfFirst { it.name == "atm_pres" }
        app.rebind(adapter, atmPres, adapter.paramModelList.indexOfFirst { it.name == "Vwk" })
        assertEquals("1", adapter.paramListAfterEdited[atmPres].data)
    }

    @Test
    fun clockErrorAndRestartDialogsAreRefusedWithoutAGrantWhileTheCommandsChangeTheMeter() {
        val app = openMainSettings()
        for (button in listOf(R.id.syncDatetime, R.id.resetErrors, R.id.restartDevice))
            assertEquals("Нет разрешения для изменений", pressAndConfirm(app, button))

        var done = 0
        app.activity.syncDatetime { if (it) done++ }
        app.activity.resetSimplErrors { if (it) done++ }
        app.activity.restartDevice { if (it) done++ }
        app.waitUntil { done == 3 }
        assertEquals(LocalDate.now().year, app.meter.input(30040))
        assertEquals(LocalDate.now().dayOfMonth, app.meter.input(30042))
        assertEquals(0, app.meter.input(30160))
        assertEquals(true, app.meter.coil(4020))
    }

    @Test
    fun displayTestFollowsTheButtonAndEndsWhenTheScreenCloses() {
        val app = openMainSettings()
        val testLcd = app.view<View>(R.id.testLcd)
        testLcd.performClick()
        app.waitUntil { app.meter.coil(4010) && testLcd.isEnabled }
        testLcd.performClick()
        app.waitUntil { !app.meter.coil(4010) && testLcd.isEnabled }
        testLcd.performClick()
        app.waitUntil { app.meter.coil(4010) }

        app.navController.popBackStack()
        app.waitUntil { !app.meter.coil(4010) }
    }
}

package com.alnenor.neo.presentation.fragment

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SystemSettingsTest {

    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        server = WebApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    private fun openSystemSettings(level: String): AppWithMeter {
        val app = AppWithMeter()
        app.meter.set("HOLDING", 8022, "Int16", level)
        app.connect()
        app.navController.navigate(R.id.frSystemSettings)
        app.waitUntil { app.shown("mb_calResist") != null }
        return app
    }

    private fun confirm(app: AppWithMeter, button: Int) {
        app.view<View>(button).performClick()
        app.confirm()
    }

    // Заголовок последнего окна сообщения (makeMessage)
    private fun message(app: AppWithMeter): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun calResist(app: AppWithMeter): EditText {
        val position = app.shown().indexOfFirst { it.name == "mb_calResist" }
        return app.row(position)!!.findViewById(R.id.analog_data_input)
    }

    @Test
    fun changedSettingIsWrittenToTheMeterAndAnEmptyOneIsRefused() {
        val app = openSystemSettings("8")
        calResist(app).setText("")
        confirm(app, R.id.setSettings)
        assertEquals("Заполните все данные", ShadowToast.getTextOfLatestToast())

        calResist(app).setText("120.5")
        confirm(app, R.id.setSettings)
        app.waitUntil { message(app) == "Прошла процедура записи" }
        assertEquals("120.5", app.shown("mb_calResist"))
    }

    @Test
    fun aSpinnerRowUsedAgainLeavesThePreviousParameterAsRead() {
        val app = openSystemSettings("8")
        val adapter = app.view<RecyclerView>(R.id.recyclerView).adapter as RwParamAdapter
        val valveType = adapter.paramModelList.indexOfFirst { it.name == "mb_valveType" }
        app.rebind(adapter, valveType, adapter.paramModelList.indexOfFirst { it.name == "mb_valvePol" })
        assertEquals(adapter.paramModelList[valveType].data, adapter.paramListAfterEdited[valveType].data)
    }

    @Test
    fun eachResetReachesTheMeterAndARefusingMeterFails() {
        val app = openSystemSettings("16")
        val results = mutableListOf<String?>()
        val activity = app.activity
        listOf(activity::resetSystErrors, activity::resetArchives, activity::resetFactory, activity::resetStats, activity::resetParolyaPopitki)
            .forEach { command -> command { results.add(it) } }
        app.waitUntil { results.size == 5 }
        assertTrue(results.all { it != null })
        assertTrue(listOf(4015, 4016, 4021, 4033, 4035, 4004, 4003, 4047, 4050).all { app.meter.coil(it) })
        assertEquals(5, app.meter.input(30240))
        assertEquals(0, app.meter.input(30107))

        app.meter.isRefusing = true
        confirm(app, R.id.resetArchive)
        app.waitUntil { message(app) == "Не удалось сбросить архивы" }
    }

    @Test
    fun licenceActivationIsRefusedByTheLicenceServiceAndServerInformationIsSent() {
        val app = openSystemSettings("16")
        confirm(app, R.id.setActivate)
        app.waitUntil { message(app) == "Не удалось активировать лицензию" }
        assertTrue(server.requests.any { it.startsWith("/api/keys.php?") })
        assertEquals(1, app.meter.input(30060))

        var result: String? = null
        app.activity.updateServerInformation { result = it }
        app.waitUntil { result != null }
        assertTrue(server.statuses["861234567890123"]!!.contains("##mb_calResist##100.5##"))
    }

    @Test
    fun statisticsShowTheMeterAndCopyAsText() {
        val app = AppWithMeter()
        app.connect()
        app.navController.navigate(R.id.frStatistics)
        app.waitUntil { app.shown("mbr_stats_gprsSendCount") == "15" }
        assertEquals("Не проведена", app.shown("depStatus"))
        assertEquals(app.shown().size, app.shown().distinctBy { it.name }.size)

        app.view<View>(R.id.setCopy).performClick()
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.lines().contains("mbr_stats_gprsSendCount: 15"))
    }
}

package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.presentation.recyclerview.rwParamLink.RwParamLinkAdapter
import com.alnenor.neo.stubs.WebApiServer
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LinkAndServerSettingsTest {

    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        server = WebApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    private fun open(screen: Int): AppWithMeter {
        val app = AppWithMeter()
        app.connect()
        app.navController.navigate(screen)
        app.idle()
        return app
    }

    private fun link(app: AppWithMeter) = app.view<RecyclerView>(R.id.recyclerView).adapter as RwParamLinkAdapter

    // Запись настроек связи: запрос токена у сервиса производителя, подтверждение; возвращает сообщение экрана
    private fun write(app: AppWithMeter): String {
        val asked = server.requests.count { "/api/tokens.php" in it }
        app.view<View>(R.id.setIp).performClick()
        app.waitUntil { server.requests.count { "/api/tokens.php" in it } > asked && ShadowToast.getTextOfLatestToast()?.startsWith("Соединение с сервером") == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun leavingBeforeTheCertificateListArrivesIsQuiet() {
        server.delayMs = 500
        val app = open(R.id.frLinkSettings)
        app.navController.popBackStack()
        app.idle()
        app.waitUntil { server.requests.any { it.startsWith("/api/sert-mqtt/getSertPhone.php") } }
        Thread.sleep(700)
        app.idle()
    }

    @Test
    fun linkSettingsShowTheMeterOperatorPresetFillsTheApnAndWithoutAGrantNothingIsWritten() {
        val app = open(R.id.frLinkSettings)
        app.waitUntil { link(app).paramModelList.isNotEmpty() && app.row(1) != null }
        val operator = app.row(0)!!.findViewById<AutoCompleteTextView>(R.id.spinner_data_input)
        assertEquals("МТС", operator.text.toString())
        assertEquals("internet.mts.ru", app.row(1)!!.findViewById<EditText>(R.id.analog_data_input).text.toString())
        assertEquals("server.example:8090", link(app).paramModelList.find { it.name == "tbServerAddrPort" }?.data)
        assertEquals("Нет измененных настроек для записи", write(app))

        operator.setText("Билайн", false)
        assertEquals("internet.beeline.ru", app.row(1)!!.findViewById<EditText>(R.id.analog_data_input).text.toString())
        assertEquals("beeline", link(app).paramListAfterEdited[2].data)
        assertEquals("Нет разрешения для изменений", write(app))
        assertEquals("internet.mts.ru", app.meter.string(1))

        app.row(5)!!.findViewById<EditText>(R.id.analog_data_input).setText("")
        assertEquals("Заполните все данные", write(app))
    }

    @Test
    fun rowsUsedAgainLeaveThePreviousParametersAsReadAndASignAloneStaysAsTyped() {
        val app = open(R.id.frLinkSettings)
        app.waitUntil { link(app).paramModelList.isNotEmpty() }
        val params = link(app).paramModelList
        fun position(name: String) = params.indexOfFirst { it.name == name }
        app.rebind(link(app), position("sendNeo"), position("logLte"))
        app.rebind(link(app), position("onlyGprs"), 0)
        assertEquals("1", link(app).paramListAfterEdited[position("sendNeo")].data)
        assertEquals("1", params[position("sendNeo")].data)
        assertEquals(params[position("onlyGprs")].prevData, link(app).paramListAfterEdited[position("onlyGprs")].data)

        val signal = app.row(position("mb_gprsSignalMin"))!!.findViewById<EditText>(R.id.analog_data_input)
        assertTrue(signal.requestFocus())
        signal.setText("-")
        signal.clearFocus()
        assertEquals("-", signal.text.toString())
    }

    @Test
    fun certificateFromTheServerGoesIntoTheModemAndOneTheServerNoLongerHasDoesNot() {
        val app = open(R.id.frLinkSettings)
        val spinner = app.view<Spinner>(R.id.spinnerSert)
        app.waitUntil { spinner.adapter?.count == 3 && link(app).paramModelList.isNotEmpty() }
        assertEquals("Горгаз: сертификат клиента", spinner.adapter.getItem(1))
        app.view<CompoundButton>(R.id.switchArchive).isChecked = true
        server.certificates.removeIf { it.iden == "ca-gorgaz" }

        spinner.setSelection(0, false)
        app.idle()
        app.view<View>(R.id.loadSert).performClick()
        app.waitUntil { server.requests.any { it.startsWith("/api/getSertServer.php?id=ca-gorgaz&rash=0&crc=") } }
        Thread.sleep(300)
        app.idle()

        spinner.setSelection(1, false)
        app.idle()
        app.view<View>(R.id.loadSert).performClick()
        val bytes = File("stubs/webapi/sert-mqtt/cli-gorgaz.pem").readBytes()
        app.waitUntil(20000) { link(app).paramModelList.find { it.name == "sizeSertCli" }?.data == bytes.size.toString() }
        assertArrayEquals(bytes, app.meter.certificate(2))
        assertEquals(100, app.view<LinearProgressIndicator>(R.id.progressBar).progress)
        assertEquals("Обновление сертификата\nуспешно загружено", ShadowToast.getTextOfLatestToast())
        assertNull(app.meter.certificate(1))
        assertEquals("0", link(app).paramModelList.find { it.name == "sizeSertServ" }?.data)
    }

    @Test
    fun serverStatusHidesTheChannelsThatDoNotSendAndShowsThePlanRepeat() {
        val app = open(R.id.frServerSettings)
        app.waitUntil { app.shown().isNotEmpty() }
        assertEquals("отправка завершилась неудачей, повтор № 2", app.shown("mbr_gprsPlanNeo"))
        assertNull(app.shown("mbr_gprsPlanCntNeo"))
        assertNull(app.shown("mbr_gprsPlanMqtt"))
        assertNull(app.shown("mqttReason"))
        assertNull(app.shown("mbr_gprsPlanGasCloud"))
        assertNull(app.shown("sendNeo"))
    }

    @Test
    fun sendNowAndBalanceButtonsActOnTheMeter() {
        val app = open(R.id.frServerSettings)
        app.waitUntil { app.shown().isNotEmpty() }
        assertEquals("IDLE: отключено", app.shown("mbr_gprsState"))

        app.view<View>(R.id.setGprs).performClick()
        app.waitUntil { app.shown("mbr_gprsState") == "STAT_START: запуск задачи отправки" }
        app.view<View>(R.id.setBalance).performClick()
        app.waitUntil { app.shown("simBalance") == "Баланс: 125,40 р." }
    }
}

package com.alnenor.neo.presentation.fragment

import android.view.View
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.stubs.WebApiServer
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SoftwareUpdateTest {

    // Заменитель веб-API на копии своих данных: тест может подменить образ на сервере
    private val dataDir = Files.createTempDirectory("webapi").toFile()
    private val firmware = File(dataDir, "images/firmware.bin")
    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        File("stubs/webapi").copyRecursively(dataDir)
        server = WebApiServer(dataDir).start()
    }

    @After
    fun stopServer() {
        server.stop()
        dataDir.deleteRecursively()
    }

    // Счетчик с ПО 1.24 и правом записи, экран "Обновление ПО" нашел на сервере версию 1.25
    private fun openUpdate(): AppWithMeter {
        val app = AppWithMeter()
        app.connect()
        app.navController.navigate(R.id.frSoftwareUpdate)
        app.waitUntil { app.text(R.id.textView) == "Доступно обновление ПО счетчика 1.25" }
        assertEquals("1.24", app.shown("mbr_fullVersion"))
        assertEquals(View.VISIBLE, app.view<View>(R.id.setUpdate).visibility)
        return app
    }

    @Test
    fun newerFirmwareIsSentToTheMeterWithProgressAndThenIsCurrent() {
        val app = openUpdate()
        app.view<View>(R.id.setUpdate).performClick()
        app.waitUntil { app.text(R.id.teLog) == "ПО записано в счетчик: 1500 байт" }
        assertArrayEquals(firmware.readBytes(), app.meter.image)
        app.waitUntil { app.shown("mbr_fullVersion") == "1.25" && app.view<LinearProgressIndicator>(R.id.progressBar).progress == 100 }
        assertEquals("01.06.2024", app.shown("mbr_verionDate"))

        app.navController.popBackStack()
        app.navController.navigate(R.id.frSoftwareUpdate)
        app.waitUntil { app.text(R.id.textView) == "ПО счетчика актуальное" }
    }

    @Test
    fun serverImageOfAnotherSizeThanAnnouncedIsNotSent() {
        val app = openUpdate()
        firmware.writeBytes(firmware.readBytes().copyOf(1000))
        app.view<View>(R.id.setUpdate).performClick()
        app.waitUntil { app.text(R.id.textView) == "Не найден файл обновления ПО счетчика" }
        app.waitUntil(20000) { app.view<View>(R.id.setUpdate).isEnabled }
        assertEquals(0, app.meter.image.size)
    }

    @Test
    fun leavingTheScreenMidUpdateStopsTheTransfer() {
        val app = openUpdate()
        app.meter.answerDelayMs = 300
        app.view<View>(R.id.setUpdate).performClick()
        app.waitUntil { app.meter.image.isNotEmpty() }
        app.navController.popBackStack()
        app.idle()
        assertEquals("Идет отмена обновления", ShadowToast.getTextOfLatestToast())
        app.waitUntil { app.text(R.id.teLog) == "Обновление ПО остановлено" }
        assertTrue(app.meter.image.size < 1500)
    }
}

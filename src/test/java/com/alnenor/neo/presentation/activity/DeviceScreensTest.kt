package com.alnenor.neo.presentation.activity

import com.alnenor.neo.R
import com.alnenor.neo.presentation.fragment.FrArchiveJournal
import com.alnenor.neo.presentation.fragment.FrGeneralInfo
import com.alnenor.neo.presentation.fragment.FrLinkSettings
import com.alnenor.neo.presentation.fragment.FrStatistics
import com.alnenor.neo.presentation.fragment.FrSystemSettings
import com.alnenor.neo.stubs.WebApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {

    @Test
    fun currentSettingsShowFormattedValuesAndFollowTheMeter() {
        val app = AppWithMeter()
        app.connect()
        assertEquals("15.06.2024 12:30:45", app.shown("cd_datetime"))
        assertEquals("21.46", app.shown("iv_t"))
        assertEquals("101.325", app.shown("iv_p"))
        assertEquals("1, 3, 8*", app.shown("iv_errors_all"))

        app.meter.set("INPUT", 30150, "float", "-5.5")
        app.waitUntil { app.shown("iv_t") == "-5.50" }
    }

    @Test
    fun generalInfoShowsFirmwareAndVoltages() {
        val app = AppWithMeter()
        app.connect()
        app.navController.navigate(R.id.frGeneralInfo)
        app.waitUntil { app.shown("mbr_mainBatteryVolt") != null }
        assertEquals("1.24", app.shown("mbr_fullVersion"))
        assertEquals("15.01.2024", app.shown("mbr_verionDate"))
        assertEquals("3.31", app.shown("mbr_vdda"))
        assertEquals("3.58", app.shown("mbr_mainBatteryVolt"))
    }

    @Test
    fun aScreenLeftForAnotherStopsPollingTheMeter() {
        val server = WebApiServer().start()
        try {
            val app = AppWithMeter()
            app.connect()
            for ((screen, type) in listOf(R.id.frGeneralInfo to FrGeneralInfo::class.java, R.id.frArchiveJournal to FrArchiveJournal::class.java,
                    R.id.frLinkSettings to FrLinkSettings::class.java, R.id.frSystemSettings to FrSystemSettings::class.java,
                    R.id.frStatistics to FrStatistics::class.java)) {
                app.navController.navigate(screen)
                app.waitUntil { app.threadsOf(type) == 1 }
                app.navController.navigate(R.id.frCurrentSettings)
                app.waitUntil { app.threadsOf(type) == 0 }
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun answerWithWrongChecksumIsReportedAndTheScreenKeepsItsValues() {
        val app = AppWithMeter()
        app.connect()
        app.meter.isChecksumBroken = true
        app.meter.set("INPUT", 30150, "float", "30.0")
        app.waitUntil { app.text(R.id.teLogErr).startsWith("Ошибка CRC") }
        assertEquals("21.46", app.shown("iv_t"))

        app.meter.isChecksumBroken = false
        app.waitUntil { app.shown("iv_t") == "30.00" }
    }

    @Test
    fun missingAnswerIsReportedAfterTheTimeout() {
        val app = AppWithMeter()
        app.connect()
        app.meter.isSilent = true
        app.waitUntil { app.text(R.id.teLogErr) == "Нет ответа от счетчика" }
        app.meter.isSilent = false
        app.meter.set("INPUT", 30150, "float", "18.0")
        app.waitUntil { app.shown("iv_t") == "18.00" }
    }
}

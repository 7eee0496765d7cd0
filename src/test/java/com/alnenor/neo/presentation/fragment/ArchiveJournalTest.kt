package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.stubs.WebApiServer
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class ArchiveJournalTest {

    // Экран "Архивы и журналы" счетчика, на котором приложение авторизовано (уровень сервисного центра)
    private fun openArchives(): AppWithMeter {
        val app = AppWithMeter()
        app.connect()
        app.navController.navigate(R.id.frArchiveJournal)
        app.idle()
        return app
    }

    private fun screen(app: AppWithMeter): FrArchiveJournal =
        (app.activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.fragments.first() as FrArchiveJournal

    // "Прочитать": чтение закончено, когда экран снова разрешает кнопку
    private fun read(app: AppWithMeter): FrArchiveJournal {
        app.view<View>(R.id.control).performClick()
        app.waitUntil(30000) { app.view<View>(R.id.control).isEnabled }
        return screen(app)
    }

    private fun downloads() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Test
    fun defaultAmountsFillTheTabsWithTheMetersRecordsAndTheSliderLimitsThem() {
        val app = openArchives()
        var screen = read(app)
        val tabs = app.view<TabLayout>(R.id.tabLayout)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("Часовой", "Суточный", "Месячный", "События", "Изменения"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(100, app.view<ProgressBar>(R.id.progressBar).progress)
        assertEquals(listOf(24, 12, 3, 3, 2), listOf(screen.listHour, screen.listDay, screen.listMonth, screen.listEvents, screen.listChanges).map { it.size })
        with(screen.listHour.first()) {
            assertEquals("14.06.2024 13:00", datetime)
            assertEquals(listOf("101.325", "21.50", "0.9988", "0.5000", "1488.7500"), listOf(pres, temp, komp, volSt, volStAll))
        }
        assertEquals("01.04.2024", screen.listMonth.first().datetime)
        with(screen.listEvents.last()) {
            assertEquals("15.06.2024 11:00:00", datetime)
            assertEquals("Обнаружено воздействие магнита установлено", "$eventDescr $status")
        }
        assertEquals("Сброс ошибки воздействия магнита", screen.listEvents.first().eventDescr)
        with(screen.listChanges.last()) { assertEquals("Контрактный час: 10 -> 12", "$changeDescr: $oldVal -> $newVal") }

        app.view<CompoundButton>(R.id.switchArchive).isChecked = true
        app.view<Slider>(R.id.barPart).value = 0f
        screen = read(app)
        assertEquals(listOf(10, 10, 1, 3, 2), listOf(screen.listHour, screen.listDay, screen.listMonth, screen.listEvents, screen.listChanges).map { it.size })
        assertEquals("15.06.2024 03:00", screen.listHour.first().datetime)
        assertEquals("01.06.2024", screen.listMonth.single().datetime)

        // Пустой список архивов экран принимает как отсутствие записей
        ViewModelProvider(app.activity, app.activity.viewModelFactoryCommon)[MainActivityVM::class.java].archiveEventModelList.value = emptyList()
        app.idle()
        assertTrue(screen.listHour.isEmpty() && screen.listChanges.isEmpty())
    }

    @Test
    fun orderSwitchReversesTheTabsAndOnlyRecordsWithEventsDropsTheOthers() {
        val app = openArchives()
        val screen = read(app)
        app.view<View>(R.id.radioVniz).performClick()
        app.idle()
        assertEquals("15.06.2024 12:00", screen.listHour.first().datetime)
        assertEquals("15.06.2024 11:00:00", screen.listEvents.first().datetime)

        app.view<View>(R.id.checkBoxSobititaArhiv).performClick()
        app.idle()
        assertEquals(listOf("15.06.2024 11:00", "15.06.2024 07:00"), screen.listHour.map { it.datetime })
        assertEquals("3 - Обнаружено воздействие магнита\n\nДлительность ошибки воздействия магнита 60 с\n", screen.listHour.first().eventsDescr)
        assertEquals(listOf("13.06.2024"), screen.listDay.map { it.datetime })
        assertTrue(screen.listMonth.isEmpty())
        assertEquals(3, screen.listEvents.size)
    }

    @Test
    fun pdfForAPeriodIsWrittenAndTheDialogAnswersAnEmptyChoiceAndAReversedPeriod() {
        val app = openArchives()
        read(app)
        app.view<View>(R.id.controlPdf).performClick()
        app.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val save = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        save.performClick()
        assertEquals("Выберите хотя бы один тип данных для отчета", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<CheckBox>(R.id.cbHourlyArchive)!!.isChecked = true
        dialog.findViewById<EditText>(R.id.etDateFrom)!!.setText("15.06.2024 10")
        dialog.findViewById<EditText>(R.id.etDateTo)!!.setText("15.06.2024 06")
        save.performClick()
        assertEquals("Дата начала не может быть позже даты окончания", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.etDateTo)!!.setText("15.06.2024 12")
        save.performClick()
        val name = ShadowToast.getTextOfLatestToast().removeSuffix(" сохранен в папке загрузки")
        assertTrue(name.startsWith("Архив_12345678_") && name.endsWith(".pdf"))
        val pdf = File(downloads(), name).readText()
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Счетчик № 12345678, IMEI 861234567890123"))
        assertEquals(listOf("15.06.2024 10:00", "15.06.2024 11:00"), Regex("\\d\\d\\.06\\.2024 \\d\\d:00").findAll(pdf).map { it.value }.toList())
    }

    @Test
    fun transportFileDecryptsToTheMetersDataAndGoesToTheLinkedCloud() {
        val server = WebApiServer().start()
        try {
            val app = AppWithMeter()
            app.activity.getSharedPreferences("neo_settings", Context.MODE_PRIVATE).edit().putString("cloud_id", "NEO-CLOUD-7").apply()
            app.connect()
            app.navController.navigate(R.id.frArchiveJournal)
            app.idle()
            read(app)
            assertEquals("Сохранить в облаке", app.text(R.id.controlTxt))
            app.view<View>(R.id.controlTxt).performClick()
            app.waitUntil { ShadowToast.getTextOfLatestToast() == "Архив сохранен в облаке и в папке загрузки" }

            val file = downloads().listFiles()!!.single { it.name.startsWith("Транспортный файл_12345678_") }
            val bytes = Base64.getDecoder().decode(file.readText())
            val key = MessageDigest.getInstance("SHA-256").digest("AES_KEY_PLACEHOLDER".toByteArray()).copyOf(16)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes.copyOf(16)))
            val json = String(cipher.doFinal(bytes.copyOfRange(16, bytes.size)))
            assertTrue(json.startsWith("{\"im\":\"861234567890123\""))
            assertTrue(json.contains("\"lics\":1,"))
            assertTrue(json.contains("\"ah\":[[\"240614 13\",101.325,21.50,0.9988,0.5000,1488.7500,0.0000,0.0000,0,"))
            assertTrue(json.contains("[\"240614 080000\",40049,168,0,\"03000400" + "0".repeat(32) + "\"]"))
            assertEquals(listOf(json), server.archives["NEO-CLOUD-7"])
        } finally {
            server.stop()
        }
    }

    @Test
    fun leavingTheScreenDuringAReadStopsIt() {
        val app = openArchives()
        // Первый шаг чтения ждет ответа, пока пользователь уходит с экрана
        app.meter.isSilent = true
        app.view<View>(R.id.control).performClick()
        app.navController.popBackStack()
        app.idle()
        assertEquals("Идет отмена чтения архивов", ShadowToast.getTextOfLatestToast())
        app.meter.isSilent = false
        // Чтение текущих параметров ждет в очереди за чтением архивов
        app.meter.set("INPUT", 30150, "float", "-5.5")
        app.waitUntil { app.shown("iv_t") == "-5.50" }
        assertTrue(app.meter.served.none { it == 0x68 || it == 0x6E || it == 0x6F })
        assertTrue(app.activity.listHourToArch.isEmpty())
    }

    @Test
    fun aCorruptedAnswerReadsNothingAndAnOlderMetersShortRecordsRead() {
        val app = openArchives()
        app.meter.isChecksumBroken = true
        val screen = read(app)
        assertTrue(app.text(R.id.teLogErr).startsWith("Ошибка CRC"))
        assertTrue(screen.listHour.isEmpty() && screen.listEvents.isEmpty() && screen.listChanges.isEmpty())

        app.meter.isChecksumBroken = false
        app.meter.hasDurations = false
        read(app)
        with(screen.listHour.last()) {
            assertEquals("15.06.2024 12:00", datetime)
            assertEquals(listOf("1500.2500", "0"), listOf(volStAll, dlitMagnet))
        }
        assertEquals("3 - Обнаружено воздействие магнита", screen.listHour[22].eventsDescr)
    }
}

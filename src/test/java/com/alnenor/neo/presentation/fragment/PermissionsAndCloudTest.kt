package com.alnenor.neo.presentation.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.stubs.WebApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class PermissionsAndCloudTest {

    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        server = WebApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    // Настройки приложения до запуска: сохраненный раньше токен сервисного центра
    private fun storedToken(): SharedPreferences {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("neo_settings", Context.MODE_PRIVATE)
        prefs.edit().putString("app_id", "app-1").putString("token", "stored-token").putInt("token_type", 2)
            .putInt("token_cnt", 3).putString("token_valid", "01.01.2027 00:00").apply()
        return prefs
    }

    private fun openPermissions(): AppWithMeter {
        val app = AppWithMeter()
        app.view<View>(R.id.materialButtonCertificateNeo).performClick()
        app.idle()
        return app
    }

    @Test
    fun refusedTokenAtStartLeavesThePreferencesAsTheyWere() {
        val prefs = storedToken()
        val app = AppWithMeter()
        app.waitUntil { server.requests.any { it.startsWith("/api/tokens.php?appId=app-1") } }
        Thread.sleep(300)
        app.idle()
        assertEquals("stored-token", prefs.getString("token", ""))
        assertEquals(2, prefs.getInt("token_type", 0))
        assertEquals(3, prefs.getInt("token_cnt", 0))
    }

    @Test
    fun permissionsShowTheAppIdARefusalAndCopyTheId() {
        val prefs = storedToken()
        val app = openPermissions()
        app.waitUntil { app.text(R.id.appPermissionsTV) == "Разрешений нет" }
        assertEquals("app-1", app.text(R.id.appId))
        assertEquals("", prefs.getString("token", "-"))
        assertEquals(0, prefs.getInt("token_type", -1))

        app.view<View>(R.id.copyLayout).performClick()
        app.waitUntil { ShadowToast.getTextOfLatestToast() == "Данные скопированы" }
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("app-1", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun unreachableServerKeepsTheStoredToken() {
        server.stop()
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("neo.meterServer", "http://127.0.0.1:$closedPort")
        val prefs = storedToken()
        val app = openPermissions()
        app.waitUntil { app.text(R.id.appPermissionsTV).startsWith("Токен:") }
        assertTrue(app.text(R.id.appPermissionsTV).contains("stored-token"))
        assertTrue(app.text(R.id.appPermissionsTV).contains("Сервисный центр"))
        assertEquals("stored-token", prefs.getString("token", ""))
        server = WebApiServer().start()
    }

    @Test
    fun leavingBeforeTheServerAnswersIsQuiet() {
        val prefs = storedToken()
        for (cloudId in listOf("NEO-CLOUD-404", "NEO-CLOUD-7")) {
            prefs.edit().putString("cloud_id", cloudId).apply()
            server.delayMs = 300
            val app = openPermissions()
            app.navController.popBackStack()
            app.idle()
            app.waitUntil { server.requests.any { it.startsWith("/api/cloud-user/checkCloudUser.php?token=$cloudId") } }
            Thread.sleep(700)
            app.idle()
        }
    }

    @Test
    fun cloudStorageIsLinkedByItsIdRefusedForUnknownOrEmptyAndUnlinked() {
        val prefs = storedToken()
        val app = openPermissions()
        val idField = app.view<EditText>(R.id.idenCloud)
        val button = app.view<View>(R.id.buttonLinkCloudNeo)

        button.performClick()
        assertEquals("Введите индентификатор облачного хранилища", ShadowToast.getTextOfLatestToast())

        idField.setText("NEO-CLOUD-404")
        button.performClick()
        app.waitUntil { ShadowToast.getTextOfLatestToast() == "Облачное хранилище не подключено" }
        assertEquals("", prefs.getString("cloud_id", ""))

        idField.setText("NEO-CLOUD-7")
        button.performClick()
        app.waitUntil { app.text(R.id.textviewCloud) == "Облачное хранилище подключено - ООО «Горгаз»" }
        app.waitUntil { prefs.getString("cloud_id", "") == "NEO-CLOUD-7" }
        assertEquals(View.GONE, app.view<View>(R.id.linearCloud).visibility)

        button.performClick()
        app.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        assertEquals("Облачное хранилище не подключено", app.text(R.id.textviewCloud))
        assertEquals("", prefs.getString("cloud_id", "-"))
    }
}

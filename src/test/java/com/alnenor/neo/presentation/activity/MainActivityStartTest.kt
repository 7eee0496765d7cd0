package com.alnenor.neo.presentation.activity

import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.alnenor.neo.R
import com.alnenor.neo.stubs.WebApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    // Приложение запускается вместе с заменителем веб-API и имитатором счетчика
    private lateinit var server: WebApiServer

    @Before
    fun startServer() {
        server = WebApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun startShowsMainMenuAndCertificateButtonOpensPermissions() {
        val app = AppWithMeter()
        assertEquals(R.id.frMainMenu, app.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, app.view<View>(R.id.materialButtonSearchNeo).visibility)

        app.view<View>(R.id.materialButtonCertificateNeo).performClick()
        app.idle()
        assertEquals(R.id.frSertificate, app.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, app.view<View>(R.id.appPermissionsTV).visibility)
    }

    @Test
    fun meterIsListedAndClickConnectsToCurrentParameters() {
        val app = AppWithMeter()
        app.waitUntil { app.row(0) != null }
        val row = app.row(0)!!
        assertEquals("Neo 12345678", row.findViewById<TextView>(R.id.name).text)
        assertEquals("C4:4F:33:12:34:56\n~(0-5) м", row.findViewById<TextView>(R.id.address).text)

        app.connect()
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, app.activity.drawerLayout.getDrawerLockMode(app.activity.findViewById<View>(R.id.nav_view)))
        assertEquals("12345678", app.activity.deviceNum)
        assertEquals(true, app.activity.enableToService)
        assertEquals(false, app.activity.enableToFactory)
    }

    @Test
    fun everyScreenOfTheDrawerOpens() {
        val app = AppWithMeter()
        val menu = app.view<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
        for (i in 0 until menu.size()) {
            app.navController.navigate(menu.getItem(i).itemId)
            app.idle()
            assertEquals(menu.getItem(i).title, app.navController.currentDestination?.label)
        }
    }
}

package com.alnenor.neo.presentation.activity

import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import com.alnenor.neo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @Test
    fun startShowsMainMenuAndCertificateButtonOpensPermissions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = activity.findNavController(R.id.nav_host_container)
        assertEquals(R.id.frMainMenu, navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.materialButtonSearchNeo).visibility)

        activity.findViewById<View>(R.id.materialButtonCertificateNeo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.frSertificate, navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.appPermissionsTV).visibility)
    }
}

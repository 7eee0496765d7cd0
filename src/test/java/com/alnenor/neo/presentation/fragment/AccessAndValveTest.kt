package com.alnenor.neo.presentation.fragment

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.alnenor.neo.R
import com.alnenor.neo.presentation.activity.AppWithMeter
import com.alnenor.neo.stubs.WebApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccessAndValveTest {

    // Счетчик, на котором никто не авторизован, и экран "Авторизация"
    private fun openAuth(): AppWithMeter {
        val app = AppWithMeter()
        app.meter.set("HOLDING", 8022, "Int16", "1")
        app.connect()
        app.navController.navigate(R.id.frAuth)
        app.waitUntil { app.shown("levelInput") == "0" && app.row(1) != null }
        return app
    }

    // Уровень и пароль вводятся в строки списка, как их вводит пользователь
    private fun enter(app: AppWithMeter, level: String, password: String) {
        app.row(0)!!.findViewById<AutoCompleteTextView>(R.id.spinner_data_input).setText(level, false)
        app.row(1)!!.findViewById<EditText>(R.id.analog_data_input).setText(password)
    }

    // Нажатие кнопки; команда выполнена, когда экран снова разрешает кнопки
    private fun press(app: AppWithMeter, button: Int) {
        app.view<View>(button).performClick()
        app.waitUntil { app.view<View>(button).isEnabled }
    }

    @Test
    fun levelPasswordSignsInAndAWrongOrEmptyOneDoesNot() {
        val app = openAuth()
        enter(app, "Сервисный центр", "")
        app.view<View>(R.id.auth).performClick()
        assertEquals("Введите все данные", ShadowToast.getTextOfLatestToast())

        enter(app, "Сервисный центр", "0000")
        press(app, R.id.auth)
        assertEquals("Неверный пароль", app.text(R.id.teLogErr))
        assertEquals(1, app.meter.holding(8022))
        assertFalse(app.activity.enableToWrite)

        enter(app, "Сервисный центр", "3333")
        press(app, R.id.auth)
        assertEquals(8, app.meter.holding(8022))
        assertTrue(app.activity.enableToWrite && app.activity.enableToService)
        assertFalse(app.activity.enableToFactory)
        app.waitUntil { app.shown("levelInput") == "3" }
    }

    @Test
    fun readingGoesOnAfterTheAppReturnsFromTheBackground() {
        val app = openAuth()
        app.controller.pause().stop()
        app.controller.restart().resume()
        app.meter.set("HOLDING", 8022, "Int16", "4")
        app.waitUntil { app.shown("levelInput") == "2" }
    }

    @Test
    fun changedPasswordIsTheOneThatSignsIn() {
        val app = openAuth()
        enter(app, "Поставщик", "2222")
        press(app, R.id.auth)
        assertEquals(4, app.meter.holding(8022))

        app.view<View>(R.id.radioButtonChange).performClick()
        enter(app, "Поставщик", "5678")
        app.view<EditText>(R.id.passwordRepeat).setText("5679")
        app.view<View>(R.id.changePassword).performClick()
        assertEquals("Введенные пароли не совпадают", ShadowToast.getTextOfLatestToast())
        app.view<EditText>(R.id.passwordRepeat).setText("5678")
        app.view<View>(R.id.changePassword).performClick()
        app.confirm()
        app.waitUntil { app.view<View>(R.id.changePassword).isEnabled }

        app.view<View>(R.id.radioButtonAuth).performClick()
        enter(app, "Не авторизован", "")
        press(app, R.id.auth)
        assertEquals(1, app.meter.holding(8022))
        enter(app, "Поставщик", "2222")
        press(app, R.id.auth)
        assertEquals(1, app.meter.holding(8022))
        enter(app, "Поставщик", "5678")
        press(app, R.id.auth)
        assertEquals(4, app.meter.holding(8022))
        assertTrue(app.activity.enableToWrite)
    }

    @Test
    fun withoutAGrantTheActivationIsHiddenAndTheRefusedPasswordLeavesTheLevel() {
        val server = WebApiServer().start()
        try {
            val app = openAuth()
            assertEquals(View.GONE, app.view<View>(R.id.authService).visibility)
            assertEquals(View.GONE, app.view<View>(R.id.authManufacture).visibility)

            var isDone = false
            app.activity.signInService("app-1") { isDone = it }
            app.waitUntil { isDone }
            assertTrue(server.requests.any {
                it.startsWith("/api/passwords.php?appId=app-1&datetime=20240615123045&procId=1001-2002-3003&deviceNum=12345678&crc=")
            })
            assertEquals("Доступ не выдан сервисом производителя", app.text(R.id.teLogErr))
            assertEquals(1, app.meter.holding(8022))
            assertFalse(app.activity.enableToService || app.activity.isTokenServiceActivate)
        } finally {
            server.stop()
        }
    }

    @Test
    fun valveOpensAndClosesFromCurrentParameters() {
        val app = AppWithMeter()
        app.connect()
        assertEquals(View.VISIBLE, app.view<View>(R.id.openClapan).visibility)

        app.view<View>(R.id.openClapan).performClick()
        app.confirm()
        app.waitUntil { app.shown("valve_state") == "Открыто" }

        app.view<View>(R.id.closeClapan).performClick()
        app.confirm()
        app.waitUntil { app.shown("valve_state") == "Закрыто" }
    }
}

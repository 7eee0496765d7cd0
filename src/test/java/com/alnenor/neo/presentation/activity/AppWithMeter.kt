package com.alnenor.neo.presentation.activity

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.R
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.stubs.SimulatedMeter
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Приложение, запущенное Robolectric рядом с имитатором счетчика
class AppWithMeter(val meter: SimulatedMeter = SimulatedMeter()) {

    val controller: ActivityController<MainActivity>
    val activity: MainActivity

    init {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        meter.install(application)
        controller = Robolectric.buildActivity(MainActivity::class.java)
        activity = controller.setup().get()
        idle()
    }

    val navController: NavController get() = activity.findNavController(R.id.nav_host_container)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Ожидание условия: фоновые потоки экранов и обмена работают в реальном времени
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        idle()
        assertTrue("условие не выполнено за $timeoutMs мс", condition())
    }

    // Живые потоки, в стеке которых есть код экрана (его опрос счетчика)
    fun threadsOf(screen: Class<*>): Int = Thread.getAllStackTraces().values.count { trace -> trace.any { it.className == screen.name } }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    // "Да" в последнем открытом диалоге
    fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun row(position: Int): View? {
        val list = view<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    // Строка списка, показавшая позицию first, при прокрутке снова используется для позиции other
    fun <VH : RecyclerView.ViewHolder> rebind(adapter: RecyclerView.Adapter<VH>, first: Int, other: Int) {
        val holder = adapter.createViewHolder(view(R.id.recyclerView), adapter.getItemViewType(first))
        adapter.bindViewHolder(holder, first)
        adapter.bindViewHolder(holder, other)
    }

    // Параметры, показанные списком экрана
    fun shown(): List<ParamModel> = (view<RecyclerView>(R.id.recyclerView).adapter as? RwParamAdapter)?.paramModelList ?: emptyList()

    fun shown(name: String): String? = shown().find { it.name == name }?.data

    fun connect() {
        waitUntil { row(0) != null }
        row(0)!!.performClick()
        waitUntil { navController.currentDestination?.id == R.id.frCurrentSettings && shown().isNotEmpty() }
    }
}

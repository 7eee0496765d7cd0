package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface
import android.widget.Toast

class FrCalibrateRemovePoint2Listener(private val fragment: FrCalibrate) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Toast.makeText(fragment.activity, "Идет изменение коэффициентов", Toast.LENGTH_SHORT).show()
        fragment.listKoeff = fragment.getSortList(1)
        fragment.typeSend = 20
        fragment.isClickButton = true
    }
}

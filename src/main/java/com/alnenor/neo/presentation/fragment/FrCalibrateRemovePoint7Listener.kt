package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface
import android.widget.Toast

class FrCalibrateRemovePoint7Listener internal constructor(private val fragment: FrCalibrate) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(fragment.activity, "Идет изменение коэффициентов", Toast.LENGTH_SHORT).show()
        fragment.listKoeff = fragment.getSortList(6)
        fragment.typeSend = 20
        fragment.isClickButton = true
    }
}

package com.alnenor.neo.presentation.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import java.util.concurrent.atomic.AtomicReference

class FrArchiveJournalLambda12(
    private val titleRef: AtomicReference<String?>,
    private val titleInput: EditText,
    private val descriptionRef: AtomicReference<String?>,
    private val descriptionInput: EditText,
    private val checkedRef1: AtomicReference<Boolean?>,
    private val checkBox1: CheckBox,
    private val checkedRef2: AtomicReference<Boolean?>,
    private val checkBox2: CheckBox,
    private val checkedRef3: AtomicReference<Boolean?>,
    private val checkBox3: CheckBox,
    private val checkedRef4: AtomicReference<Boolean?>,
    private val checkBox4: CheckBox,
    private val checkedRef5: AtomicReference<Boolean?>,
    private val checkBox5: CheckBox,
    private val checkedRef6: AtomicReference<Boolean?>,
    private val checkBox6: CheckBox,
    private val journal: FrArchiveJournal,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        FrArchiveJournal.handleDialogSave(
            titleRef, titleInput, descriptionRef, descriptionInput,
            checkedRef1, checkBox1, checkedRef2, checkBox2,
            checkedRef3, checkBox3, checkedRef4, checkBox4,
            checkedRef5, checkBox5, checkedRef6, checkBox6,
            journal, dialog, v
        )
    }
}

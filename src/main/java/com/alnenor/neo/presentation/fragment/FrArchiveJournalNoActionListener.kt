/*
 * Dialog button listener that closes the dialog without doing anything else.
 */
package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface

class FrArchiveJournalNoActionListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // No-op
    }
}

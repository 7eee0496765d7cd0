/*
 * Records a spinner selection as its index in paramModel.spinnerArray. It also remembers the
 * chosen mobile operator in the adapter.
 */
package com.alnenor.neo.presentation.recyclerview.rwParamLink

import android.text.Editable
import android.text.TextWatcher
import com.alnenor.neo.domain.model.ParamModel

class RwParamLinkSpinnerWatcher
(
    private val paramModel: ParamModel,
    private val adapter: RwParamLinkAdapter
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // при выборе мобильного оператора запоминаем его тип
        if (paramModel.description == "Мобильный оператор") {
            adapter.operatorType = s.toString()
        }
        // indexOf gives the selected entry's position as text, so the third entry is stored as
        // "2"; text not found in spinnerArray is stored as "-1".
        paramModel.data = paramModel.spinnerArray.indexOf(s.toString()).toString()
        if (paramModel.description == "Мобильный оператор") {
            // Only an operator change rebinds the whole list after operatorType is updated.
            adapter.notifyDataSetChanged()
        }
    }
}

/*
 * Watches the text of a row's second field type in the parameter list and follows the same flow as
 * the analog watcher. onTextChanged sets the shared changeState to 1 when the text differs from
 * paramModel.prevData. When the text matches again, it sets the flag to 0 and restores the initial
 * outline and black text. afterTextChanged applies the changed colours, resets the flag and copies
 * the text into paramModel. It also stores a clone at position in adapter.paramListAfterEdited.
 */
package com.alnenor.neo.presentation.recyclerview.rwParamLink

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.alnenor.neo.R
import com.alnenor.neo.databinding.RwParamField2RwBinding
import com.alnenor.neo.domain.model.ParamModel
import java.util.concurrent.atomic.AtomicReference

class RwParamLinkField2Watcher // Наблюдатель за изменением текстового поля
    (
    private val paramModel: ParamModel,
    private val changeState: AtomicReference<Int?>,
    private val binding: RwParamField2RwBinding,
    private val colorListInit: ColorStateList,
    private val adapter: RwParamLinkAdapter,
    private val colorListChanged: ColorStateList,
    private val position: Int
) : TextWatcher {


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (paramModel.prevData != s.toString()) {
            changeState.set(1);
        } // если отредактировали поле
        else {
            changeState.set(0) // если пользователь опять вернул приежнее значение
            binding.analogData.setBoxStrokeColorStateList(colorListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    adapter.context,
                    R.color.black
                )
            )
        }
    }

    override fun afterTextChanged(s: Editable) {
        // The flag is read here rather than acted on in onTextChanged, so the outline and text
        // turn green only once the edit has been applied.
        if (changeState.get() == 1) {
            binding.analogData.setBoxStrokeColorStateList(colorListChanged)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    adapter.context,
                    R.color.green
                )
            )
            changeState.set(0)
        }
        // The clone gets the same text as the row's model, so the stored entry reflects the
        // current edit.
        val tempParamModel = paramModel.clone()
        paramModel.data = s.toString()
        tempParamModel.data = s.toString()
        adapter.paramListAfterEdited[position] = tempParamModel
    }
}

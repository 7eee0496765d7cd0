/*
 * Shows a list of ParamModel settings in a RecyclerView, choosing one of six row layouts from each
 * item's type, and records the user's edits. Assigning paramModelList fills paramListAfterEdited
 * with clones and rebinds every row. From then on, row listeners write input back into the shown
 * item's data, and the spinner and checkbox rows also put a fresh clone into paramListAfterEdited
 * at the same index. Rows compare data with prevData to choose green or black. Writing is gated by
 * enableToWrite and enableToWritePotreb, and field3 rows at positions 1 to 3 take preset text from
 * the maps by operatorType, which the operator spinner row sets while it binds.
 */
package com.alnenor.neo.presentation.recyclerview.rwParamLink

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alnenor.neo.R
import com.alnenor.neo.databinding.RwParamAnalogRBinding
import com.alnenor.neo.databinding.RwParamAnalogRwBinding
import com.alnenor.neo.databinding.RwParamCheckboxRwBinding
import com.alnenor.neo.databinding.RwParamField2RwBinding
import com.alnenor.neo.databinding.RwParamField3RwBinding
import com.alnenor.neo.databinding.RwParamSpinnerRwBinding
import com.alnenor.neo.domain.model.ParamModel
import java.util.concurrent.atomic.AtomicReference

/**
 * context is used for every colour lookup and for building spinner adapters; both constructor
 * values are public vars and can be replaced after creation.
 */
class RwParamLinkAdapter(var context: Context, var fragmentManager: FragmentManager) :
    RecyclerView.Adapter<RwParamLinkViewHolder>() {

    /**
     * The view type numbers equal the ParamModel.type codes they stand for, so getItemViewType
     * maps 1 to 1, 2 to 2 and so on; codes 4, 6 and 7 have no constant and fall back to the analog
     * read-write layout.
     */
    companion object {
        const val RW_PARAM_ANALOG_R = 1
        const val RW_PARAM_ANALOG_RW = 2
        const val RW_PARAM_SPINNER_RW = 3
        const val RW_PARAM_CHECKBOX_RW = 5
        const val RW_PARAM_FIELD2_RW = 8
        const val RW_PARAM_FIELD3_RW = 9
    }

    /**
     * General write switch: it alone decides editing for checkbox, operator spinner and field3
     * rows, and for text and ordinary spinner rows it enables every row when true.
     */
    var enableToWrite: Boolean = false
    /**
     * Narrow write switch: it only opens text and ordinary spinner rows whose param.name is
     * exactly "tbBalance", and only while enableToWrite is false.
     */
    var enableToWritePotreb: Boolean = false
    /**
     * Edited snapshot kept index-aligned with paramModelList; callers read it to get the user's
     * values, while each entry's prevData stays as it was cloned.
     */
    var paramListAfterEdited =
        mutableListOf<ParamModel>()

    var paramModelList: List<ParamModel> = emptyList()
        /**
         * The field must be assigned before the loop because the loop reads this.paramModelList,
         * i.e. the new list; clearing first drops clones of the old list. An empty list leaves an
         * empty snapshot and zero rows, and notifyDataSetChanged rebinds every row, which also
         * reruns the field3 preset filling.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            paramListAfterEdited.clear()
            for (cn in this.paramModelList) {
                paramListAfterEdited.add(cn.clone())
            }
            notifyDataSetChanged()
        }

    /**
     * The default "Другой" lets field3 rows keep their own data and be edited under enableToWrite;
     * any other value is used as the key into mapAPN, mapLogin and mapPassword. The operator
     * spinner row sets it while binding.
     */
    var operatorType = "Другой"
    var mapToAPN: Map<String, String> = mutableMapOf()
    /**
     * Preset tables keyed by operatorType; a key that is missing gives an empty string on the
     * matching field3 row.
     */
    var mapAPN: Map<String, String> = mutableMapOf()
    var mapLogin: Map<String, String> = mutableMapOf()
    var mapPassword: Map<String, String> = mutableMapOf()

    /**
     * The holder only stores the binding, and onBindViewHolder tells rows apart by the binding's
     * class, so each view type needs its own binding class; ANALOG_RW (2) and any unknown type
     * both go to the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RwParamLinkViewHolder {

        val binding: ViewBinding
        when (viewType) {
            RW_PARAM_ANALOG_R -> {
                binding =
                    RwParamAnalogRBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            RW_PARAM_SPINNER_RW -> {
                binding =
                    RwParamSpinnerRwBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
            }
            RW_PARAM_CHECKBOX_RW -> {
                binding =
                    RwParamCheckboxRwBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
            }
            RW_PARAM_FIELD2_RW -> {
                binding =
                    RwParamField2RwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            RW_PARAM_FIELD3_RW -> {
                binding =
                    RwParamField3RwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            else -> {
                binding =
                    RwParamAnalogRwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }


        return RwParamLinkViewHolder(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RwParamLinkViewHolder, position: Int) {

        // All four states map to black, so the box stroke looks the same whether focused, hovered,
        // enabled or not; the empty state set listed last matches any state, including disabled.
        val colorsInit = IntArray(4)
        colorsInit[0] = ContextCompat.getColor(context, R.color.black)
        colorsInit[1] = ContextCompat.getColor(context, R.color.black)
        colorsInit[2] = ContextCompat.getColor(context, R.color.black)
        colorsInit[3] = ContextCompat.getColor(context, R.color.black)

        // Same four states in green, used when a value differs from prevData.
        val colorCHanged = ContextCompat.getColor(context, R.color.green)
        val colorsChanged = IntArray(4)
        colorsChanged[0] = colorCHanged
        colorsChanged[1] = colorCHanged
        colorsChanged[2] = colorCHanged
        colorsChanged[3] = colorCHanged

        val states = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_hovered),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        )
        val colorStateListInit = ColorStateList(states, colorsInit)
        val colorStateListChanged = ColorStateList(states, colorsChanged)

        // The value comes from paramModelList, not the snapshot; because listeners also write into
        // param.data, a row that scrolls away and rebinds still shows the user's latest input.
        val param = paramModelList[position]

        when (holder.binding) {

            is RwParamAnalogRBinding -> {
                // Read-only analog row: the value is shown without any watcher and always with the
                // unchanged black colours.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        getCardBackgroundColor(position)
                    )
                )
                holder.binding.description.text = param.description

                holder.binding.analogDataInput.setText(
                    param.data
                )
                holder.binding.analogDataInput.setOnLongClickListener {
                    //закрыть копирование на длинное нажатие
                    return@setOnLongClickListener true
                }
                holder.binding.analogData.setBoxStrokeColorStateList(
                    colorStateListInit
                )
                holder.binding.analogDataInput.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.black
                    )
                )
                // The first row hides its separator so lines appear only between rows.
                if (position == 0) {
                    holder.binding.demarcationLine.visibility = View.GONE
                } else {
                    holder.binding.demarcationLine.visibility = View.VISIBLE
                }
            }

            is RwParamAnalogRwBinding -> {
                // Read-write analog row; text listeners are removed before the value is set so
                // loading it does not count as an edit.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        getCardBackgroundColor(position)
                    )
                )

                holder.binding.description.text = param.description

                holder.binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
                holder.binding.analogDataInput.setText(
                    param.data
                )
                // Kotlin evaluates && before ||, so this reads enableToWrite ||
                // (enableToWritePotreb && name == "tbBalance"); with enableToWrite false and
                // enableToWritePotreb true only the row named tbBalance becomes editable.
                holder.binding.analogDataInput.isEnabled =
                    enableToWrite || enableToWritePotreb && param.name == "tbBalance"
                holder.binding.analogDataInput.isFocusable =
                    enableToWrite || enableToWritePotreb && param.name == "tbBalance"
                // Green marks a value that differs from the one first loaded; for example prevData
                // "10" and data "12" paints the box and text green, while "10" and "10" keeps
                // black.
                if (param.prevData != param.data) {
                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListChanged
                    )
                    holder.binding.analogDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.green
                        )
                    )

                } else {
                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListInit
                    )
                    holder.binding.analogDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.black
                        )
                    )
                }
                if (position == 0) {
                    holder.binding.demarcationLine.visibility = View.GONE
                } else {
                    holder.binding.demarcationLine.visibility = View.VISIBLE
                }

                // A new holder starting at 0 is made on every bind and handed to the watcher, so
                // state from a previous row bound to this view does not carry over.
                val beforeTextChanged = AtomicReference<Int?>(0)
                // The focus listener and text listeners are dropped before new ones are attached,
                // since the holder may still carry listeners bound to another param.
                holder.binding.analogDataInput.onFocusChangeListener = null
                holder.binding.analogDataInput.clearTextChangedListeners()


                // On focus loss non-empty text is normalised by typeOfData: -1 and unknown codes
                // keep the text, 0 clamps and truncates to an integer, 1 clamps and writes a
                // Double string. The watcher attached below is in place by then, so setText here
                // passes the normalised text through it.
                holder.binding.analogDataInput.onFocusChangeListener =
                    View.OnFocusChangeListener { view, b ->
                        if (!b) {
                            if (holder.binding.analogDataInput.text.toString().isNotEmpty()) {

                                holder.binding.analogDataInput.setText(
                                    when (param.typeOfData) {
                                        -1 -> {
                                            holder.binding.analogDataInput.text.toString()
                                        }
                                        0 -> {
                                            // Example with min 0 and max 100: typed "150" clamps
                                            // to 100.0 and becomes "100"; typed "42.7" stays 42.7
                                            // and toInt truncates it to "42".
                                            checkRange(
                                                param.minValue,
                                                param.maxValue,
                                                holder.binding.analogDataInput.text.toString()
                                                    .toDoubleOrNull() ?: return@OnFocusChangeListener // не число (знак, точка) остается как введено
                                            ).toInt().toString()
                                        }
                                        1 -> {
                                            // Example with min 0 and max 10: typed "5" becomes 5.0
                                            // and is written back as "5.0"; no rounding is
                                            // applied.
                                            checkRange(
                                                param.minValue,
                                                param.maxValue,
                                                holder.binding.analogDataInput.text.toString()
                                                    .toDoubleOrNull() ?: return@OnFocusChangeListener
                                            ).toString()
                                        }
                                        else -> {
                                            holder.binding.analogDataInput.text.toString()
                                        }
                                    }
                                )

                            }
                        }
                    }


                // The watcher receives the param, the shared holder, the binding, both colour
                // lists, this adapter and the bind-time position.
                holder.binding.analogDataInput.addTextChangedListener(
                    RwParamLinkAnalogWatcher(
                        param,
                        beforeTextChanged,
                        holder.binding,
                        colorStateListInit,
                        this,
                        colorStateListChanged,
                        position
                    )
                )
            }

            is RwParamSpinnerRwBinding -> {
                // The operator spinner is recognised by its description text, not by type, and is
                // the only row that sets operatorType.
                if (param.description == "Мобильный оператор") {
                    val spinnerArr = param.spinnerArray

                    // The adapter is rebuilt on every bind from the param's own spinnerArray.
                    val spinnerArrayAdapter = ArrayAdapter(
                        context,
                        R.layout.multiline_spinner_dropdown_item,
                        spinnerArr
                    )

                    //мобильный оператор
                    holder.binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            getCardBackgroundColor(position)
                        )
                    )
                    // Only enableToWrite applies here; enableToWritePotreb never unlocks the
                    // operator choice.
                    holder.binding.analogData.isEnabled =
                        enableToWrite

                    holder.binding.description.text = param.description

                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListInit
                    )
                    holder.binding.spinnerDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.black
                        )
                    )
                    holder.binding.spinnerDataInput.setAdapter(spinnerArrayAdapter)
                    holder.binding.spinnerDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
                    // param.data is read as an index into the spinner items; for spinnerArray [a,
                    // b, c] and data "2" the text and operatorType become "c". Non-numeric data or
                    // an out-of-range index throws, the catch swallows it and both are left as
                    // they were. Passing false to setText keeps the dropdown from filtering to the
                    // chosen item.
                    try {
                        if (param.description == "Мобильный оператор") {
                            operatorType =
                                holder.binding.spinnerDataInput.adapter.getItem(param.data.toInt())
                                    .toString()
                        }
                        holder.binding.spinnerDataInput.setText(
                            holder.binding.spinnerDataInput.adapter.getItem(
                                param.data.toInt()
                            ).toString()
                            ,
                            false
                        )
                    } catch (e: Exception) {
                    }
                    if (position == 0) {
                        holder.binding.demarcationLine.visibility = View.GONE
                    } else {
                        holder.binding.demarcationLine.visibility = View.VISIBLE
                    }

                    if (param.prevData != param.data) {
                        holder.binding.analogData.setBoxStrokeColorStateList(
                            colorStateListChanged
                        )
                        holder.binding.spinnerDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )
                    } else {
                        holder.binding.analogData.setBoxStrokeColorStateList(
                            colorStateListInit
                        )
                        holder.binding.spinnerDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                        holder.binding.spinnerDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )

                    }
                    // Listeners are cleared again right before attaching, so exactly one operator
                    // watcher is on the view.
                    holder.binding.spinnerDataInput.clearTextChangedListeners()

                    // The operator watcher gets the param and this adapter.
                    holder.binding.spinnerDataInput.addTextChangedListener(
                        RwParamLinkSpinnerWatcher(
                            param,
                            this
                        )
                    )
                } else {

                    //обычный spinner

                    val spinnerArr = param.spinnerArray

                    // Ordinary spinner row; it is handled entirely by the inline watcher below.
                    val spinnerArrayAdapter = ArrayAdapter(
                        context,
                        R.layout.multiline_spinner_dropdown_item,
                        spinnerArr
                    )

                    holder.binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            getCardBackgroundColor(position)
                        )
                    )

                    holder.binding.description.text = param.description

                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListInit
                    )
                    // Same write rule as the text rows, including the tbBalance exception.
                    holder.binding.analogData.isEnabled =
                        enableToWrite || enableToWritePotreb && param.name == "tbBalance"
                    holder.binding.analogData.isFocusable =
                        enableToWrite || enableToWritePotreb && param.name == "tbBalance"
                    holder.binding.spinnerDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.black
                        )
                    )
                    holder.binding.spinnerDataInput.setAdapter(spinnerArrayAdapter)
                    holder.binding.spinnerDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
                    try {
                        // Same index lookup as the operator row; a failure leaves the text
                        // unchanged and is swallowed.
                        holder.binding.spinnerDataInput.setText(
                            holder.binding.spinnerDataInput.adapter.getItem(param.data.toInt())
                                .toString()
                            ,
                            false
                        )
                    } catch (e: Exception) {
                    }
                    if (position == 0) {
                        holder.binding.demarcationLine.visibility = View.GONE
                    } else {
                        holder.binding.demarcationLine.visibility = View.VISIBLE
                    }
                    holder.binding.spinnerDataInput.clearTextChangedListeners()


                    // Flag passed from onTextChanged to afterTextChanged of this one watcher: 1
                    // means the new choice differs from prevData and should be painted green.
                    var textChangeForEditing = 0

                    holder.binding.spinnerDataInput.addTextChangedListener(object : TextWatcher {

                        override fun beforeTextChanged(
                            s: CharSequence, start: Int,
                            count: Int, after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence, start: Int,
                            before: Int, count: Int
                        ) {
                            // The chosen text is turned into its index in spinnerArr and compared,
                            // as a string, with prevData of this param's snapshot entry. With
                            // prevData "1", picking the item at index 1 turns the row black at
                            // once, while picking index 2 gives "2" and sets the flag; text absent
                            // from spinnerArr gives "-1".
                            if (paramListAfterEdited[paramModelList.indexOf(param)].prevData != spinnerArr.indexOf(
                                    s.toString()
                                )
                                    .toString()
                            ) {
                                textChangeForEditing = 1

                            } else {
                                textChangeForEditing = 0
                                holder.binding.analogData.setBoxStrokeColorStateList(
                                    colorStateListInit
                                )
                                holder.binding.spinnerDataInput.setTextColor(
                                    ContextCompat.getColorStateList(context, R.color.black)
                                )
                                holder.binding.spinnerDataInput.setTextColor(
                                    ContextCompat.getColorStateList(context, R.color.black)
                                )
                            }


                        }

                        override fun afterTextChanged(s: Editable) {

                            // The green paint waits for afterTextChanged, and the flag is reset so
                            // the next change starts from 0.
                            if (textChangeForEditing == 1) {
                                holder.binding.analogData.setBoxStrokeColorStateList(
                                    colorStateListChanged
                                )
                                holder.binding.spinnerDataInput.setTextColor(
                                    ContextCompat.getColorStateList(context, R.color.green)
                                )
                                textChangeForEditing = 0
                            }

                            // The chosen index is stored both in the shown param and in a new
                            // clone at the bind-time position of the snapshot, so the row's value
                            // survives a rebind and the caller sees the edit.
                            val changedParamModel = param.clone()

                            changedParamModel.data = spinnerArr.indexOf(s.toString()).toString()

                            param.data =
                                spinnerArr.indexOf(s.toString()).toString()

                            paramListAfterEdited[position] = changedParamModel
                        }
                    })


                }
            }

            is RwParamCheckboxRwBinding -> {

                // Checkbox row; its data is "1" for checked and any other value shows unchecked.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        getCardBackgroundColor(position)
                    )
                )
                holder.binding.description.text = param.description

                if (position == 0) {
                    holder.binding.demarcationLine.visibility = View.GONE
                } else {
                    holder.binding.demarcationLine.visibility = View.VISIBLE
                }

                holder.binding.checkBox.setOnCheckedChangeListener(null) // слушатель прежней привязки снимается до нового значения
                holder.binding.checkBox.setChecked(param.data == "1")
                // Only enableToWrite controls the checkbox.
                holder.binding.checkBox.isEnabled =
                    enableToWrite
                holder.binding.checkBox.isFocusable =
                    enableToWrite

                holder.binding.checkBox.setOnCheckedChangeListener { compoundButton, b ->
                    run {
                        // The description, not a box, shows the change: with prevData "0",
                        // checking makes it green and unchecking again makes it black.
                        if ((param.prevData == "1") != b) {
                            holder.binding.description.setTextColor(
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.green
                                )
                            )

                        } else {
                            holder.binding.description.setTextColor(
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.black
                                )
                            )

                        }
                        // A checked box is stored as "1" and an unchecked one as "0", in both the
                        // shown param and a new clone at the bind-time position.
                        val changedParamModel = param.clone()

                        changedParamModel.data = "0"

                        if (b) {
                            changedParamModel.data = "1"
                        }

                        param.data = changedParamModel.data

                        paramListAfterEdited[position] = changedParamModel


                    }
                }
            }
            is RwParamField2RwBinding -> {
                // Field2 row; it follows the same pattern as the analog read-write row but without
                // focus-time clamping.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        getCardBackgroundColor(position)
                    )
                )

                if (param.prevData != param.data) {
                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListChanged
                    )
                    holder.binding.analogDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.green
                        )
                    )

                } else {
                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListInit
                    )
                    holder.binding.analogDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.black
                        )
                    )
                }

                holder.binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
                holder.binding.analogDataInput.setText(
                    param.data
                )

                holder.binding.description.text = param.description

                holder.binding.analogDataInput.isEnabled =
                    enableToWrite || enableToWritePotreb && param.name == "tbBalance"
                holder.binding.analogDataInput.isFocusable =
                    enableToWrite || enableToWritePotreb && param.name == "tbBalance"

                if (position == 0) {
                    holder.binding.demarcationLine.visibility = View.GONE
                } else {
                    holder.binding.demarcationLine.visibility = View.VISIBLE
                }

                // A new holder per bind for the field2 watcher.
                val beforeTextChanged = AtomicReference<Int?>(0)
                holder.binding.analogDataInput.clearTextChangedListeners()

                holder.binding.analogDataInput.addTextChangedListener(
                    RwParamLinkField2Watcher(
                        param,
                        beforeTextChanged,
                        holder.binding,
                        colorStateListInit,
                        this,
                        colorStateListChanged,
                        position
                    )
                )

            }
            is RwParamField3RwBinding -> {

                // Field3 row; its text and enable state depend on operatorType as set by the
                // operator spinner row.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        getCardBackgroundColor(position)
                    )
                )
                // When operatorType is not "Другой", rows at positions 1, 2 and 3 take their data
                // from mapAPN, mapLogin and mapPassword. For example, operatorType "X" with
                // mapLogin["X"] = "user" gives row 2 the data "user". This overwrites param.data,
                // and other positions keep their own data.
                when (position) {

                    1 -> {
                        if (operatorType != "Другой") {
                            param.data = mapAPN[operatorType] ?: ""
                        }
                        holder.binding.analogData.isEnabled =
                            operatorType == "Другой" && enableToWrite
                    }
                    2 -> {
                        if (operatorType != "Другой") {
                            param.data =
                                mapLogin[operatorType] ?: ""
                        }
                        holder.binding.analogData.isEnabled =
                            operatorType == "Другой" && enableToWrite
                    }
                    3 -> {
                        if (operatorType != "Другой") {
                            param.data =
                                mapPassword[operatorType] ?: ""
                        }
                        holder.binding.analogData.isEnabled =
                            operatorType == "Другой" && enableToWrite
                    }
                }
                // Applies to every field3 row at any position: editable only when the operator is
                // "Другой" and enableToWrite is true.
                holder.binding.analogData.isEnabled =
                    operatorType == "Другой" && enableToWrite

                if (param.prevData != param.data) {
                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListChanged
                    )
                    holder.binding.analogDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.green
                        )
                    )

                } else {
                    holder.binding.analogData.setBoxStrokeColorStateList(
                        colorStateListInit
                    )
                    holder.binding.analogDataInput.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.black
                        )
                    )
                }

                holder.binding.analogData.setBoxStrokeColorStateList(
                    colorStateListInit
                )
                holder.binding.analogDataInput.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.black
                    )
                )

                holder.binding.analogDataInput.setText(
                    param.data
                )
                holder.binding.description.text = param.description
                if (position == 0) {
                    holder.binding.demarcationLine.visibility = View.GONE
                } else {
                    holder.binding.demarcationLine.visibility = View.VISIBLE
                }
                // A new holder per bind for the field3 watcher, attached after the value has been
                // loaded.
                val beforeTextChanged = AtomicReference<Int?>(0)
                holder.binding.analogDataInput.clearTextChangedListeners()
                holder.binding.analogDataInput.addTextChangedListener(
                    RwParamLinkField3Watcher(
                        param,
                        beforeTextChanged,
                        holder.binding,
                        colorStateListInit,
                        this,
                        colorStateListChanged,
                        position
                    )
                )
            }
        }
    }

    /**
     * The row count is the size of paramModelList; the setter keeps paramListAfterEdited the same
     * length.
     */
    override fun getItemCount(): Int = paramModelList.size

    /**
     * Each known type code returns the view type constant with the same number, and anything else
     * shows as an analog read-write row.
     */
    override fun getItemViewType(position: Int): Int {

        return when (paramModelList[position].type) {
            1 -> {
                RW_PARAM_ANALOG_R
            }
            2 -> {
                RW_PARAM_ANALOG_RW
            }
            3 -> {
                RW_PARAM_SPINNER_RW
            }
            5 -> {
                RW_PARAM_CHECKBOX_RW
            }
            8 -> {
                RW_PARAM_FIELD2_RW
            }
            9 -> {
                RW_PARAM_FIELD3_RW
            }
            else -> {
                RW_PARAM_ANALOG_RW
            }
        }
    }

    /**
     * Ids equal positions, so an id belongs to a slot in the list rather than to a particular
     * parameter.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * Clamps c between a (lower) and b (upper), where null means that side is open: a null, b 10,
     * c 12 gives 10; a 3, b null, c 1 gives 3; both null returns c. With both bounds the lower
     * check runs last, so a=10, b=5, c=7 first becomes 5 and then 10.
     */
    private fun checkRange(a: Double?, b: Double?, c: Double): Double {
        var output = c
        if (a == null && b != null && c > b) {
            output = b
        }
        if (a != null && b == null && c < a) {
            output = a
        }

        if (a != null && b != null) {
            if (c > b) {
                output = b
            }
            if (c <= a) {
                output = a
            }

        }
        return output
    }

    /**
     * Returns a colour resource id, which callers resolve with ContextCompat.getColor; even
     * positions (0, 2, …) get grey_fon and odd ones the other grey, giving striped rows.
     */
    private fun getCardBackgroundColor(position: Int): Int {
        return if (position % 2 == 0) R.color.grey_fon
        else R.color.grey_trans20_777777
    }


}

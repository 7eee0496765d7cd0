/*
 * Shows device parameters in a RecyclerView, choosing one of eleven row layouts per item and
 * letting the user edit the writable rows. Assigning paramModelList rebuilds paramListAfterEdited
 * as one clone per item. Each editing listener then writes a fresh clone, holding the new data,
 * into that list at its row's position, while paramModelList stays as given. While a row is
 * edited, its text is compared with prevData and painted green when it differs. enableToWrite and
 * enableToWritePotreb decide at bind time which inputs accept typing, and the date and time rows
 * open Material pickers through fragmentManager.
 */
package com.alnenor.neo.presentation.recyclerview.rwParam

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
import com.alnenor.neo.R
import com.alnenor.neo.databinding.RwParamAnalogRBinding
import com.alnenor.neo.databinding.RwParamAnalogRwBinding
import com.alnenor.neo.databinding.RwParamCheckboxRwBinding
import com.alnenor.neo.databinding.RwParamDateRwBinding
import com.alnenor.neo.databinding.RwParamField2RwBinding
import com.alnenor.neo.databinding.RwParamField3RwBinding
import com.alnenor.neo.databinding.RwParamFieldFromSpinnerRBinding
import com.alnenor.neo.databinding.RwParamFieldRBinding
import com.alnenor.neo.databinding.RwParamFieldRwBinding
import com.alnenor.neo.databinding.RwParamSpinnerRwBinding
import com.alnenor.neo.databinding.RwParamTimeRwBinding
import com.alnenor.neo.domain.model.ParamModel
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_KEYBOARD
import com.google.android.material.timepicker.TimeFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * context supplies colours, the dropdown adapter and the snackbar colour; fragmentManager hosts
 * the date and time picker dialogs. Both are read during each bind or click, so replacing them
 * affects only rows bound or clicked afterwards.
 */
class RwParamAdapter(
    var context: Context,
    var fragmentManager: FragmentManager,
) :
    RecyclerView.Adapter<RwParamViewHolder>() {

    /**
     * View-type codes produced by getItemViewType and switched on in onCreateViewHolder.
     * onBindViewHolder does not read them again; it tells rows apart by the class of the holder's
     * binding.
     */
    companion object {
        const val RW_PARAM_ANALOG_R = 1
        const val RW_PARAM_ANALOG_RW = 2
        const val RW_PARAM_SPINNER_RW = 3
        const val RW_PARAM_DATE_RW = 4
        const val RW_PARAM_CHECKBOX_RW = 5
        const val RW_PARAM_FIELD_RW = 6
        const val RW_PARAM_TIME_RW = 7
        const val RW_PARAM_FIELD2_RW = 8
        const val RW_PARAM_FIELD3_RW = 9
        const val RW_PARAM_FIELD_R = 10
        const val RW_PARAM_FIELD_FROM_SPINNER_R = 11
    }

    /**
     * When true, every editable row is enabled for input. It is read only in onBindViewHolder, so
     * a change shows only after rows are rebound, for example by reassigning paramModelList. The
     * false default leaves all inputs disabled.
     */
    var enableToWrite = false
    /**
     * Narrower permission that enables input only on rows whose model name is "tbBalance". It is
     * combined with enableToWrite by OR, so it matters only while enableToWrite is false.
     */
    var enableToWritePotreb = false

    /**
     * Source list bound to the rows; the adapter reads its items but writes every edit to
     * paramListAfterEdited instead. The setter keeps the two lists the same length and order.
     */
    var paramModelList: List<ParamModel> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Clearing first and then cloning each item makes index i of paramListAfterEdited a
            // separate copy of index i here. The listeners write back by position and read
            // prevData by that same index, so the lists must stay aligned.
            paramListAfterEdited.clear()
            for (model in field) {
                paramListAfterEdited.add(model.clone())
            }
            // Every row is rebound because any item may have changed; this also re-applies the
            // current write flags.
            notifyDataSetChanged()
        }

    /**
     * Edited copies, one per row in paramModelList order, that the caller reads back. A listener
     * replaces the entry at its bound position with a new clone of the original model whose data
     * is the current input. An entry therefore reflects only the latest edit of that row, and
     * untouched rows keep the copies made by the paramModelList setter.
     */
    var paramListAfterEdited = mutableListOf<ParamModel>()

    /**
     * Inflates the layout for the view type chosen by getItemViewType and wraps its binding in
     * RwParamViewHolder. attachToRoot is false because RecyclerView adds the view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RwParamViewHolder {
        val binding = when (viewType) {
            RW_PARAM_ANALOG_R -> {
                RwParamAnalogRBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_ANALOG_RW -> {
                RwParamAnalogRwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_SPINNER_RW -> {
                RwParamSpinnerRwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_DATE_RW -> {
                RwParamDateRwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_CHECKBOX_RW -> {
                RwParamCheckboxRwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_FIELD_RW -> {
                RwParamFieldRwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_TIME_RW -> {
                RwParamTimeRwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_FIELD2_RW -> {
                RwParamField2RwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_FIELD3_RW -> {
                RwParamField3RwBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_FIELD_R -> {
                RwParamFieldRBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            RW_PARAM_FIELD_FROM_SPINNER_R -> {
                RwParamFieldFromSpinnerRBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            else -> {
                // An unknown view type gets the read-only analog layout, the same fallback
                // getItemViewType uses for unlisted model types.
                RwParamAnalogRBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
        }


        return RwParamViewHolder(binding)
    }

    /**
     * Fills a possibly recycled row for the item at position. The binding checks below are
     * independent ifs, and each layout class matches at most one of them. Each branch first resets
     * what a previous item may have left on the reused view: listeners, colours, enabled state and
     * separator. It then shows paramModel.data and, for editable rows, attaches new listeners that
     * capture this bind's paramModel, position and a local changed flag.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RwParamViewHolder, position: Int) {

        val colorsInit = intArrayOf(
            ContextCompat.getColor(context, R.color.black),
            ContextCompat.getColor(context, R.color.black),
            ContextCompat.getColor(context, R.color.black),
            ContextCompat.getColor(context, R.color.black)
        )
        val green = ContextCompat.getColor(context, R.color.green)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_hovered),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        )
        val colorsChanged = intArrayOf(
            green,
            green,
            green,
            green
        )
        // Each list maps all four states, including the empty catch-all state, to one colour. The
        // outline is therefore black (Init) or green (Changed) whether the field is focused,
        // hovered, enabled or disabled.
        val myColorStateListInit = ColorStateList(states, colorsInit)
        val myColorStateListChanged = ColorStateList(states, colorsChanged)

        // On every bind the displayed value comes from the original model, not from the edited
        // copy.
        val paramModel: ParamModel = paramModelList[position]
        // Read-only analog row. Its input is neither enabled nor disabled here and gets no text
        // listener, so nothing is written to paramListAfterEdited.
        if (holder.binding is RwParamAnalogRBinding) {
            val binding = holder.binding
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.description.text = paramModel.description
            binding.analogDataInput.setText(paramModel.data)
            // A consuming no-op long-click listener is set first so that a recycled view does not
            // keep a previous item's tooltip listener. It is replaced just below when this item
            // has tooltipText.
            binding.analogDataInput.setOnLongClickListener {
                return@setOnLongClickListener true
            }
            if (paramModel.tooltipText != null) {
                val tooltip = paramModel.tooltipText
                binding.analogDataInput.setOnLongClickListener {
                    snackBarWithAck(tooltip.toString(), it)
                    return@setOnLongClickListener true
                }
            }
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            // The separator line is hidden above the first row only.
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE
        }

        // Editable analog row. The value can be typed and is normalised on focus loss according to
        // typeOfData. Every text change is copied into paramListAfterEdited and colour-marked
        // against prevData.
        if (holder.binding is RwParamAnalogRwBinding) {
            val binding = holder.binding

            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.description.text = paramModel.description
            binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            binding.analogDataInput.setText(paramModel.data)
            // Permission rule shared by the editable rows: every row when enableToWrite is set,
            // otherwise only the "tbBalance" row when enableToWritePotreb is set. A disabled row
            // keeps its listeners, but the user cannot type into it.
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE

            // 1 while the entered text differs from the value read from the device
            var changed = 0
            // Old focus and text listeners are removed before new ones are attached. The view may
            // be recycled from another item, and those listeners capture that item's model and
            // position.
            binding.analogDataInput.onFocusChangeListener = null
            binding.analogDataInput.clearTextChangedListeners()
            // When the field loses focus, a non-empty value is rewritten in canonical form. The
            // setText call goes through the text watcher below, so the normalised value is what
            // gets stored and coloured. Values of other typeOfData codes are set back unchanged.
            binding.analogDataInput.setOnFocusChangeListener(View.OnFocusChangeListener
            { _, hasFocus ->
                if (!hasFocus) {
                    if (binding.analogDataInput.text.toString().isNotEmpty()) {
                        // typeOfData: -1 string, 0 integer, 1 floating point
                        val dataTemp = when (paramModel.typeOfData) {
                            -1 -> binding.analogDataInput.text.toString()
                            // Integer: the text is parsed as a double, clamped by checkRange and
                            // truncated toward zero by toInt. For example, "12.7" with min 0 and
                            // max 10 becomes "10", and "7.9" with both bounds at -1 becomes "7".
                            0 -> checkRange(
                                paramModel.minValue,
                                paramModel.maxValue,
                                binding.analogDataInput.text.toString().toDoubleOrNull() ?: return@OnFocusChangeListener // не число (знак, точка) остается как введено
                            ).toInt().toString()
                            // Floating point: the value is clamped and printed with
                            // Double.toString, so "5" becomes "5.0" and "3.250" becomes "3.25".
                            1 -> checkRange(
                                paramModel.minValue,
                                paramModel.maxValue,
                                binding.analogDataInput.text.toString().toDoubleOrNull() ?: return@OnFocusChangeListener
                            ).toString()
                            else -> binding.analogDataInput.text.toString()
                        }
                        binding.analogDataInput.setText(dataTemp)
                    }
                }
            })
            // The watcher is attached after the initial setText, so filling the row is not
            // recorded as an edit. onTextChanged sets changed when the text differs from prevData.
            // afterTextChanged, which Android calls next for the same edit, then turns the field
            // green and stores the edit.
            binding.analogDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }


                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // prevData is read from the copy in paramListAfterEdited at this model's index
                    // in paramModelList. indexOf compares with equals and returns the first match.
                    // When the text equals prevData again, both the outline and the text go back
                    // to black.
                    if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData != charSequence.toString()) {
                        changed = 1
                    } else {
                        changed = 0
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    // Green is applied on each differing edit and the flag is cleared. Black
                    // returns only on an exact match in onTextChanged, so a differing value stays
                    // green.
                    if (changed == 1) {
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListChanged)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )
                        changed = 0
                    }
                    // The copy is cloned from the bind-time model and written at the bind-time
                    // position, so each edit replaces the whole entry. Typing "4" and then "45"
                    // leaves data "45".
                    val tempParamModel = paramModel.clone()
                    tempParamModel.data = editable.toString()
                    paramListAfterEdited[position] = tempParamModel

                }
            })
        }

        // Dropdown row. data holds the index of the chosen entry in spinnerArray as a string; it
        // is shown as the entry text and stored back as an index.
        if (holder.binding is RwParamSpinnerRwBinding) {
            val array = paramModel.spinnerArray
            // A new ArrayAdapter over this model's spinnerArray is built on each bind, so a
            // recycled row lists this item's entries.
            val adapterSpinner = ArrayAdapter(
                context,
                R.layout.multiline_spinner_dropdown_item,
                array
            )
            val binding = holder.binding

            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.description.text = paramModel.description
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            // Here the enabled state is set on the outer analogData view, not on spinnerDataInput
            // itself.
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogData.isEnabled = true
                binding.analogData.isFocusable = true
            } else {
                binding.analogData.isEnabled = false
                binding.analogData.isFocusable = false
            }
            binding.spinnerDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            // The adapter is installed before the text is set because the initial text is looked
            // up through it.
            binding.spinnerDataInput.setAdapter(adapterSpinner)
            binding.spinnerDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            try {
                // data is read as an index: "2" with entries [a, b, c] shows "c". The false
                // argument stops the dropdown from filtering on this text. Non-numeric data throws
                // NumberFormatException and an out-of-range index throws from getItem; both end in
                // the catch.
                binding.spinnerDataInput.setText(
                    binding.spinnerDataInput.adapter.getItem(paramModel.data.toInt()).toString(),
                    false
                )
            } catch (_: Exception) {
                binding.spinnerDataInput.setText("", false) // не пункт списка: прежняя строка не показывается
            }
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE
            // changed is a local of this bind, so each watcher closure owns its flag and recycled
            // rows never share one.
            var changed = 0
            binding.spinnerDataInput.clearTextChangedListeners()
            binding.spinnerDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The shown text is turned back into its index before the comparison, so
                    // prevData is compared as an index string. Text that is not in the list gives
                    // "-1".
                    if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData != array.indexOf(
                            charSequence.toString()
                        ).toString()
                    ) {
                        changed = 1
                    } else {
                        changed = 0
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
                        binding.spinnerDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                        binding.spinnerDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable) {

                    if (changed == 1) {
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListChanged)

                        binding.spinnerDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )
                        changed = 0
                    }
                    val tempParamModel = paramModel.clone()
                    // Stores the index of the chosen entry: choosing "b" from [a, b, c] stores
                    // "1". Text not found in the list stores "-1".
                    tempParamModel.data = array.indexOf(editable.toString()).toString()
                    paramListAfterEdited[position] = tempParamModel

                }
            })

        }

        // Date row. data is shown as text, and a click opens a date picker whose choice is written
        // back in dd.MM.yyyy form. Edits are tracked like in the analog row, except that empty
        // text is never marked as changed.
        if (holder.binding is RwParamDateRwBinding) {
            val binding = holder.binding
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            @SuppressLint("SimpleDateFormat") val dateFormat =
                SimpleDateFormat("dd.MM.yyyy")
            binding.description.text = paramModel.description
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE

            dateFormat.format(System.currentTimeMillis())

            binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            binding.analogDataInput.setText(paramModel.data)
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            // The picker opens on today, not on the date already in the field.
            binding.analogDataInput.setOnClickListener {
                val materialDateBuilder = MaterialDatePicker.Builder.datePicker()
                materialDateBuilder.setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                materialDateBuilder.setTitleText("Выберите дату")
                val materialDatePicker = materialDateBuilder.build()
                materialDatePicker.show(fragmentManager, materialDatePicker.toString())
                // The setText inside this callback fires the text watcher, which colours and
                // stores the picked date.
                materialDatePicker.addOnPositiveButtonClickListener { selection ->
                    @SuppressLint("SimpleDateFormat") val pickedFormat =
                        SimpleDateFormat("dd.MM.yyyy")
                    pickedFormat.timeZone = TimeZone.getTimeZone("UTC") // выбор - полночь UTC выбранного дня
                    binding.analogDataInput.setText(pickedFormat.format(selection))
                }
            }
            var changed = 0
            // The watcher is attached after the initial setText, so loading data is not recorded
            // as an edit.
            binding.analogDataInput.clearTextChangedListeners()
            binding.analogDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Empty text resets changed to 0, so clearing the field changes no colours,
                    // yet afterTextChanged still stores "" as data. A match with prevData also
                    // leaves the colours as they are.
                    if (charSequence.isNotEmpty()) {
                        if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData == charSequence.toString())
                            changed = 0
                        else {
                            changed = 1
                        }
                    } else changed = 0

                }

                override fun afterTextChanged(editable: Editable) {
                    if (changed == 1) {
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListChanged)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )

                        changed = 0
                    }
                    val tempParamModel = paramModel.clone()
                    tempParamModel.data = editable.toString()
                    paramListAfterEdited[position] = tempParamModel
                }
            })
        }

        // Checkbox row. data "1" means checked and any other value unchecked. Toggling stores "1"
        // or "0" and turns the description text green when the state differs from prevData.
        if (holder.binding is RwParamCheckboxRwBinding) {
            val binding = holder.binding
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.description.text = paramModel.description
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE
            binding.checkBox.setOnCheckedChangeListener(null) // слушатель прежней привязки снимается до нового значения
            // The old listener was removed just above, so this programmatic check does not store
            // or recolour anything.
            binding.checkBox.isChecked = paramModel.data == "1"
            binding.description.setTextColor(ContextCompat.getColorStateList(context, R.color.black)) // отметка прежней строки снимается
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.checkBox.isEnabled = true
                binding.checkBox.isFocusable = true
            } else {
                binding.checkBox.isEnabled = false
                binding.checkBox.isFocusable = false
            }
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if ((paramModel.prevData == "1") != isChecked) {
                    binding.description.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.green
                        )
                    )
                } else {
                    binding.description.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.black
                        )
                    )
                }

                // Stores "1" when checked and "0" otherwise, replacing the whole entry at this
                // position.
                val tempParamModel = paramModel.clone()
                tempParamModel.data = "0"
                if (isChecked) {
                    tempParamModel.data = "1"
                }
                paramListAfterEdited[position] = tempParamModel
            }
        }

        // Plain editable text row. Each edit is stored in paramListAfterEdited, and the field
        // keeps its black colours while the user types.
        if (holder.binding is RwParamFieldRwBinding) {
            val binding = holder.binding

            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            binding.analogDataInput.setText(paramModel.data)
            binding.description.text = paramModel.description
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE

            var changed = 0
            binding.analogDataInput.clearTextChangedListeners()
            binding.analogDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData != charSequence.toString()) {

                        changed = 1
                    } else {
                        changed = 0
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    if (changed == 1) {
                        changed = 0
                    }
                    val tempParamModel = paramModel.clone()
                    tempParamModel.data = editable.toString()
                    paramListAfterEdited[position] = tempParamModel

                }
            })
        }

        // Time row. data is shown as text, and a click opens a 24-hour picker in keyboard mode
        // that writes the choice back as zero-padded HH:mm. Edits are stored and turned green like
        // in the analog row, but a match with prevData does not restore black, so the green
        // remains until the next bind.
        if (holder.binding is RwParamTimeRwBinding) {
            val binding = holder.binding

            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            binding.description.text = paramModel.description
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE
            binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            binding.analogDataInput.setText(
                paramModel.data
            )
            binding.analogDataInput.setOnClickListener {

                // The picker always opens at 12:30, not at the time already in the field.
                val materialTimeBuilder = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(12)
                    .setMinute(30)
                    .setInputMode(INPUT_MODE_KEYBOARD)
                    .setTitleText("Выберите время")
                val materialTimePicker = materialTimeBuilder.build()
                materialTimePicker.show(fragmentManager, materialTimePicker.toString())
                materialTimePicker.addOnPositiveButtonClickListener {
                    // "%02d" pads single digits, so hour 9 and minute 5 give "09:05".
                    val hour = String.format(Locale.getDefault(), "%02d", materialTimePicker.hour)
                    val minute = String.format(Locale.getDefault(), "%02d", materialTimePicker.minute)
                    binding.analogDataInput.setText("$hour:$minute")
                }
            }
            var changed = 0
            binding.analogDataInput.clearTextChangedListeners()
            binding.analogDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    changed = if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData == charSequence.toString())
                        0
                    else {

                        1
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    if (changed == 1) {
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListChanged)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )

                        changed = 0
                    }
                    val tempParamModel = paramModel.clone()
                    tempParamModel.data = editable.toString()
                    paramListAfterEdited[position] = tempParamModel
                }
            })
        }

        // Second text-field layout. It behaves like the analog row without the focus
        // normalisation: outline and text turn green while the value differs from prevData and go
        // back to black when it matches again.
        if (holder.binding is RwParamField2RwBinding) {
            val binding = holder.binding

            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            binding.analogDataInput.setText(paramModel.data)
            binding.description.text = paramModel.description
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE

            var changed = 0
            binding.analogDataInput.clearTextChangedListeners()
            binding.analogDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData != charSequence.toString()) {

                        changed = 1
                    } else {
                        changed = 0
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    if (changed == 1) {
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListChanged)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )

                        changed = 0
                    }
                    val tempParamModel = paramModel.clone()
                    tempParamModel.data = editable.toString()
                    paramListAfterEdited[position] = tempParamModel
                }
            })
        }

        // Third text-field layout. It behaves like the second, except that a differing value turns
        // only the text green while the outline keeps the black colour list.
        if (holder.binding is RwParamField3RwBinding) {
            val binding = holder.binding

            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            binding.analogDataInput.clearTextChangedListeners() // слушатель прежней привязки снимается до нового значения
            binding.analogDataInput.setText(paramModel.data)
            binding.description.text = paramModel.description
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE

            var changed = 0
            binding.analogDataInput.clearTextChangedListeners()
            binding.analogDataInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                @SuppressLint("SetTextI18n")
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (paramListAfterEdited[paramModelList.indexOf(paramModel)].prevData != charSequence.toString()) {

                        changed = 1
                    } else {
                        changed = 0
                        binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.black
                            )
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    if (changed == 1) {
                        binding.analogDataInput.setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.green
                            )
                        )

                        changed = 0
                    }
                    val tempParamModel = paramModel.clone()
                    tempParamModel.data = editable.toString()
                    paramListAfterEdited[position] = tempParamModel
                }
            })
        }

        // Read-only text row. data is shown and the enabled state follows the write flags, but no
        // listener is attached, so typed text is not stored.
        if (holder.binding is RwParamFieldRBinding) {
            val binding = holder.binding
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.description.text = paramModel.description
            binding.analogDataInput.setText(paramModel.data)
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE
        }

        // Read-only row that shows the spinnerArray entry selected by the index in data.
        if (holder.binding is RwParamFieldFromSpinnerRBinding) {
            val binding = holder.binding
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            binding.description.text = paramModel.description
            // If data is not a number (index -1) or the index is out of range, the raw data is
            // shown instead. With entries [a, b, c], "1" shows "b", while "7" and "x" are shown as
            // they are.
            binding.analogDataInput.setText(paramModel.spinnerArray.getOrElse(paramModel.data.toIntOrNull() ?: -1) { paramModel.data })
            if (enableToWrite || (enableToWritePotreb && paramModel.name == "tbBalance")) {
                binding.analogDataInput.isEnabled = true
                binding.analogDataInput.isFocusable = true
            } else {
                binding.analogDataInput.isEnabled = false
                binding.analogDataInput.isFocusable = false
            }
            binding.analogData.setBoxStrokeColorStateList(myColorStateListInit)
            binding.analogDataInput.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.black
                )
            )
            if (position == 0) binding.demarcationLine.visibility = View.GONE else binding.demarcationLine.visibility =
                View.VISIBLE
        }
    }

    /**
     * Maps model types 2 to 11 to the view-type constant with the same number. Any other type,
     * including 1, uses the read-only analog layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (paramModelList.get(position).type) {
            2 -> {
                RW_PARAM_ANALOG_RW
            }
            3 -> {
                RW_PARAM_SPINNER_RW
            }
            4 -> {
                RW_PARAM_DATE_RW
            }
            5 -> {
                RW_PARAM_CHECKBOX_RW
            }
            6 -> {
                RW_PARAM_FIELD_RW
            }
            7 -> {
                RW_PARAM_TIME_RW
            }
            8 -> {
                RW_PARAM_FIELD2_RW
            }
            9 -> {
                RW_PARAM_FIELD3_RW
            }
            10 -> {
                RW_PARAM_FIELD_R
            }
            11 -> {
                RW_PARAM_FIELD_FROM_SPINNER_R
            }
            else -> {
                RW_PARAM_ANALOG_R
            }
        }
    }

    /**
     * Counts paramModelList, so positions index that list, and paramListAfterEdited is indexed
     * with the same positions.
     */
    override fun getItemCount(): Int {
        return paramModelList.size
    }

    /**
     * Ids are the positions themselves. RecyclerView uses them only when stable ids are enabled,
     * and a row's id then changes whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Shows text in a snackbar anchored to the given view, with up to 16 lines and an OK action
     * whose empty body relies on the snackbar dismissing itself on action click. Any exception
     * while building or showing it is swallowed, so a long click does not propagate it.
     */
    @SuppressLint("ResourceType")
    private fun snackBarWithAck(text: String, view: View) {
        try {
            // The custom duration is in milliseconds, so the tooltip stays until OK is tapped or
            // 50 seconds pass.
            Snackbar.make(
                view,
                text,
                50000
            )
                .setTextMaxLines(16)
                .setAction("OK") {}
                .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                .show()
        } catch (_: Exception) {
        }
    }

    // Clamps value into [min, max]; a missing bound is not applied, both -1.0 means no limits
    private fun checkRange(min: Double?, max: Double?, value: Double): Double {
        // With min 0 and max 100, 150 gives 100, -5 gives 0 and 42 stays 42. With min null and max
        // 10, 12 gives 10 and -3 stays. The early return needs both bounds at -1; a single -1
        // bound is applied as an ordinary limit.
        var output = value
        if ((min == -1.0) && (max == -1.0)) return output

        if ((min == null) && (max != null)) {
            if (value > max) output = max
        }
        if ((min != null) && (max == null)) {
            if (value < min) output = min
        }
        if ((min != null) && (max != null)) {
            if (value > max) output = max
            if (value <= min) output = min
        }
        return output
    }

    /**
     * Returns a colour resource id, not a colour; callers resolve it with ContextCompat.getColor.
     * Even positions get grey_fon and odd ones grey_trans20_777777, so row backgrounds alternate.
     */
    private fun getCardBackgroundColor(position: Int): Int {
        return when (position % 2 == 0) {
            true -> {

                R.color.grey_fon
            }
            else -> {

                R.color.grey_trans20_777777
            }
        }
    }

}

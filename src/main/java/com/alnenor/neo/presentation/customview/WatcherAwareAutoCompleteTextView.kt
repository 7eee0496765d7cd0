/*
 * Autocomplete field that records each added text watcher in its own list and also hands it to the
 * superclass, so clearTextChangedListeners can detach all of them in one call.
 */
package com.alnenor.neo.presentation.customview

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

// Remembers the added text watchers so that all of them can be removed at once.
class WatcherAwareAutoCompleteTextView : AppCompatAutoCompleteTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Null until the first add and again after a clear, and a watcher added twice appears twice.
     */
    private var mListeners: ArrayList<TextWatcher>? = null

    override fun addTextChangedListener(watcher: TextWatcher) {
        if (mListeners == null) {
            mListeners = ArrayList<TextWatcher>()
        }
        mListeners!!.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        if (mListeners != null) {
            val i = mListeners!!.indexOf(watcher)
            if (i >= 0) {
                // Only the first matching entry is dropped, so each duplicate needs its own call.
                mListeners!!.removeAt(i)
            }
        }
        super.removeTextChangedListener(watcher)
    }

    fun clearTextChangedListeners() {
        mListeners?.let {
            for (watcher in it) {
                // Calls super directly, so the overridden remove does not change the list while it
                // is being iterated.
                super.removeTextChangedListener(watcher)
            }
            it.clear()
            mListeners = null
        }
    }
}

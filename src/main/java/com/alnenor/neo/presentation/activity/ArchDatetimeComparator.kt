/*
 * Orders arch models by origDatetime ascending, and compareValues puts a null first.
 */
package com.alnenor.neo.presentation.activity

import com.alnenor.neo.domain.model.ArchModel

class ArchDatetimeComparator<T : ArchModel> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.origDatetime, b.origDatetime)
}

/*
 * Wraps a base comparator and breaks its ties by id.
 */
package com.alnenor.neo.presentation.activity

import com.alnenor.neo.domain.model.EventsModel

class EventsThenByIdComparator<T : EventsModel>(private val base: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previousCompare = base.compare(a, b)
        // Only a zero from base falls through, so equal datetimes with ids 3 and 7 put 3 first.
        return previousCompare.takeIf { it != 0 } ?: compareValues(a.id, b.id)
    }
}

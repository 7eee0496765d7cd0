/*
 * Orders changes models by id ascending, with a null id first through compareValues.
 */
package com.alnenor.neo.presentation.activity

import com.alnenor.neo.domain.model.ChangesModel

class ChangesIdComparator<T : ChangesModel> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.id, b.id)
}

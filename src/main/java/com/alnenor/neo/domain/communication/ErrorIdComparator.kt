/*
 * Orders error models by comparing their id values with compareTo, for any sort that takes a
 * Comparator.
 */
package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.model.ErrorFormatModel

// Сортирует ошибки по возрастанию номера
class ErrorIdComparator : Comparator<ErrorFormatModel> {

  override fun compare(a: ErrorFormatModel, b: ErrorFormatModel): Int {
    // Equal ids compare as zero, so the sort decides the order of those entries.
    return a.id.compareTo(b.id)
  }
}

package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.model.ErrorFormatModel

/**
 * Sortuje rosnąco po ID błędu
 */
class CommunicationClassSummTwoErrorsInlinedSortedByClosure : Comparator<ErrorFormatModel> {

  override fun compare(a: ErrorFormatModel, b: ErrorFormatModel): Int {
    return a.id.compareTo(b.id)
  }
}

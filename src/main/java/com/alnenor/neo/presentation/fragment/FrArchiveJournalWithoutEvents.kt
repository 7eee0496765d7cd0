/*
 * Predicate that is true when an archive record's events field equals the fixed no-events label.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ArchModel

object FrArchiveJournalWithoutEvents : (ArchModel) -> Boolean {
    override fun invoke(it: ArchModel): Boolean = it.events == "Нет событий"
}

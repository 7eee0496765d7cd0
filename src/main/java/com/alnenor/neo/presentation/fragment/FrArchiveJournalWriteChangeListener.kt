/*
 * Forwards each write-change flag to the journal's onWriteChange handler.
 */
package com.alnenor.neo.presentation.fragment

class FrArchiveJournalWriteChangeListener(private val journal: FrArchiveJournal) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = journal.onWriteChange(p1)
}

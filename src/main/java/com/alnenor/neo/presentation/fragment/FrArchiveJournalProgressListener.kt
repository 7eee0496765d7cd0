/*
 * Passes each progress value to the journal's onUpdateProgress handler.
 */
package com.alnenor.neo.presentation.fragment

class FrArchiveJournalProgressListener(private val journal: FrArchiveJournal) : (Int) -> Unit {
    override fun invoke(progress: Int) = journal.onUpdateProgress(progress)
}

/*
 * Forwards each cycle-ready flag to the journal's onCiclReady handler.
 */
package com.alnenor.neo.presentation.fragment

class FrArchiveJournalCiclReadyListener(private val journal: FrArchiveJournal) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = journal.onCiclReady(p1)
}

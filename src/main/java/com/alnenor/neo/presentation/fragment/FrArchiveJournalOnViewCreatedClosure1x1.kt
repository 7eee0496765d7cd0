package com.alnenor.neo.presentation.fragment

class FrArchiveJournalOnViewCreatedClosure1x1(private val journal: FrArchiveJournal) : (Int) -> Unit {
    override fun invoke(progress: Int) = journal.onUpdateProgress(progress)
}

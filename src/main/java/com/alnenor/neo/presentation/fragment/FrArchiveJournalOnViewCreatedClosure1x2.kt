package com.alnenor.neo.presentation.fragment

class FrArchiveJournalOnViewCreatedClosure1x2(private val journal: FrArchiveJournal) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = journal.onWriteChange(p1)
}

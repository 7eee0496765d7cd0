package com.alnenor.neo.presentation.fragment

object FrArchiveJournalOnViewCreatedClosure15 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

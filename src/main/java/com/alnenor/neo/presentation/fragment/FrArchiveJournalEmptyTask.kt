/*
 * Does nothing; used where a task function is required but no work is wanted.
 */
package com.alnenor.neo.presentation.fragment

object FrArchiveJournalEmptyTask : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

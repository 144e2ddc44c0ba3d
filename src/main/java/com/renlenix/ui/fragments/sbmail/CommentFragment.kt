package com.renlenix.ui.fragments.sbmail

import com.renlenix.application.PermissionUtils
import com.renlenix.database.entitiesDB.CommentsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentFragment {

    // Runs the action on the main thread from a newly launched coroutine.
    private fun executeMainThread(action: () -> Unit) {
        // The caller returns before the action runs, and the scope is not kept, so the coroutine
        // cannot be cancelled from here.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) { action() }
        }
    }

    class CommentsKeyComparator : Comparator<CommentsData> {
        /**
         * Sorts oldest first; compareValues puts null dates before all others.
         */
        override fun compare(o1: CommentsData, o2: CommentsData): Int = compareValues(o1.createDate, o2.createDate)
    }

    class RefreshAction(private val fragment: CommentFragment) : () -> Unit {
        override fun invoke() {
            fragment.refresh()
        }
    }

    class RefreshActionAlt(private val fragment: CommentFragment) : () -> Unit {
        override fun invoke() {
            fragment.refresh()
        }
    }

    class CommentsKeyComparatorAlt : Comparator<CommentsData> {
        override fun compare(o1: CommentsData, o2: CommentsData): Int {
            return compareValues(o1.createDate, o2.createDate)
        }
    }

    class ReloadCallback(private val fragment: CommentFragment) : PermissionUtils.LocationCallback() {
        /**
         * The location picker opens only after the permission is granted.
         */
        override fun onGranted() {
            fragment.openLocationPicker()
        }
    }
}

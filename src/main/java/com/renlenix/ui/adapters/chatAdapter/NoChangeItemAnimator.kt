/*
 * Item animator whose change animations take zero time, so a changed item updates in place without
 * the default cross-fade. Add, move and remove keep their default animations.
 */
package com.renlenix.ui.adapters.chatAdapter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class NoChangeItemAnimator : DefaultItemAnimator() {
    override fun getChangeDuration(): Long = 0
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int, fromTop: Int,
        toLeft: Int, toTop: Int
    ): Boolean = super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
}

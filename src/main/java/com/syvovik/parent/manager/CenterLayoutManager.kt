/*
 * Makes programmatic smooth scrolls in a RecyclerView end with the target item centred rather than
 * just visible. Each call builds a fresh scroller, gives it the target position and starts it.
 * That scroller overrides only the distance calculation, so its speed and deceleration stay
 * LinearSmoothScroller's own.
 */
package com.syvovik.parent.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager whose smoothScrollToPosition brings the chosen item to the centre.
 */
class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // state is unused; the scroller finds the target view itself once it is laid out.
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * The distance that puts the item's centre on the parent's centre.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // For a box from 0 to 1000 (centre 500) and a view from 800 to 900 (centre 850), this
            // returns -350. snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}

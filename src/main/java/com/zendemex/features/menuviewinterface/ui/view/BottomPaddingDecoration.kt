package com.zendemex.features.menuviewinterface.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [bottomPadding] pixels below the last item of a list, e.g. while a snackbar covers its
 * bottom.
 */
class BottomPaddingDecoration(private val bottomPadding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) bottomPadding else 0
    }
}

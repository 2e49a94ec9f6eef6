package com.zendemex.sharedui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves room below the last item of a menu list, where the add-on carousel sits: [padding]
 * pixels, or [marketCarouselPadding] once [updateStyle] says the market carousel is shown there.
 */
class AddonCarouselBottomPaddingDecoration(
    private val padding: Int,
    private val marketCarouselPadding: Int,
) : RecyclerView.ItemDecoration() {

    private var isMarketCarouselEnabled = false

    /** Switches between the plain and the market-carousel room; re-add the decoration after. */
    fun updateStyle(isMarketCarouselEnabled: Boolean) {
        this.isMarketCarouselEnabled = isMarketCarouselEnabled
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isLast = position != RecyclerView.NO_POSITION && position == state.itemCount - 1
        outRect.bottom = if (isLast) (if (isMarketCarouselEnabled) marketCarouselPadding else padding) else 0
    }
}

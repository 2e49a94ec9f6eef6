/*
 * Mirrors the deliveries pager onto the header pager and the week tab row, and reports each
 * selected page. While the user drags, the header is scrolled in pixels to match. On selection,
 * the header and the tabs jump without animation. When the scroll settles, the header is snapped
 * to the deliveries page in case the pixel scroll left it between pages.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import androidx.viewpager.widget.ViewPager
import com.zendemex.features.legacy.view.ConfigurableViewPager
import com.zendemex.features.legacy.view.material.tabs.CustomTabLayout

/**
 * Keeps the delivery header pager and the week tabs on the page the deliveries pager shows, and
 * reports each page reached to [onPageSelected].
 */
class SyncScrollListener(
    private val deliveriesPager: ViewPager,
    private val headerPager: ConfigurableViewPager,
    private val tabLayout: CustomTabLayout,
    private val onPageSelected: (Int) -> Unit,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val headerWidth = headerPager.width
        val pagerWidth = deliveriesPager.width
        if (headerWidth > 0 && pagerWidth > 0 && headerPager.isFakeDragging.not() && headerPager.adapter != null) {
            // The offset is in header pixels: position 2, offset 0.5 and header width 400 scroll
            // to 2*400 + 0.5*400 = 1000. The scroll is skipped before layout (a width of zero),
            // without an adapter, or during a fake drag of the header.
            headerPager.scrollTo((position * headerWidth + positionOffset * headerWidth).toInt(), 0)
        }
    }

    override fun onPageSelected(position: Int) {
        // The checks avoid setting a page that is already current; false means no animation.
        if (headerPager.currentItem != position) headerPager.setCurrentItem(position, false)
        if (tabLayout.selectedTabPosition != position) tabLayout.getTabAt(position)?.select()
        // Runs on every selection, even when the header and tabs were already on that page.
        onPageSelected.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Fixes any drift left by the pixel scroll in onPageScrolled.
        if (state == ViewPager.SCROLL_STATE_IDLE && headerPager.currentItem != deliveriesPager.currentItem) {
            headerPager.setCurrentItem(deliveriesPager.currentItem, false)
        }
    }
}

package com.zendemex.presentation.extensions

import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager.OnPageChangeListener] set up with lambdas: [onPageSelected] gives the action run
 * with the position of each page that becomes selected. Scrolling and scroll-state changes are
 * not reported.
 */
class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {

    private var pageSelected: (Int) -> Unit = {}

    /** Runs [action] with the position of each newly selected page. */
    fun onPageSelected(action: (Int) -> Unit) {
        pageSelected = action
    }

    override fun onPageSelected(position: Int) {
        pageSelected(position)
    }
}

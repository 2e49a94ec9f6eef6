package com.zendemex.sharedui.adapter

import androidx.fragment.app.Fragment

/**
 * One page of a [StatelessViewPagerAdapter]: how to make its fragment ([fragmentProvider], called
 * when the pager needs the page) and its tab [title], a translation key or a text.
 */
data class TabInfo(
    val fragmentProvider: () -> Fragment,
    val title: String,
)

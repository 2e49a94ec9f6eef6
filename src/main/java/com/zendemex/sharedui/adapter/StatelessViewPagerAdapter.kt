package com.zendemex.sharedui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * A view-pager adapter over a list of [TabInfo]s that keeps no fragments itself: each page's
 * fragment is made by its provider whenever the pager asks for it, and only the resumed page is
 * current. Tab titles are translation keys read through [stringProvider]; subclasses that hold
 * ready texts override getPageTitle.
 */
open class StatelessViewPagerAdapter(
    supportFragmentManager: FragmentManager,
    protected val stringProvider: StringProvider,
) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var items: List<TabInfo> = emptyList()

    /** Replaces the pages; call notifyDataSetChanged afterwards when the pager is showing. */
    fun setItems(tabs: List<TabInfo>) {
        items = tabs
    }

    override fun getItem(position: Int): Fragment = items[position].fragmentProvider()

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence =
        items.getOrNull(position)?.title?.let(stringProvider::getString).orEmpty()
}

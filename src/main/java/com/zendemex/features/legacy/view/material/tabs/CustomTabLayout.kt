/*
 * A scrolling tab row built on a horizontal LinearLayout strip inside the scroll view.
 * setTabsFromPagerAdapter rebuilds the tabs from an adapter, and a tap on a tab view calls
 * selectTab. selectTab updates selectedTabPosition and each view's selected state, scrolls the tab
 * toward the centre, then notifies listeners, the old tab's unselection before the new tab's
 * selection. Badge ids already animated are kept across rebuilds. Set the badge listener before
 * calling setTabsFromPagerAdapter, otherwise it misses the report.
 */
package com.zendemex.features.legacy.view.material.tabs

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter

/**
 * A horizontally scrolling row of tabs whose views come from a pager adapter (a [TabViewFactory]),
 * one selected at a time. A tab whose badge animates tells the [BadgeAnimationListener] once.
 */
class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    /** Builds the view of each tab of a pager adapter. */
    interface TabViewFactory {
        fun createTabView(parent: ViewGroup, position: Int): View

        /** The week whose badge animates on the tab at [position], or null. */
        fun getAnimatedBadgeId(position: Int): String? = null
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    inner class Tab internal constructor(val position: Int, val view: View) {
        fun select() = selectTab(this)
        val isSelected: Boolean get() = position == selectedTabPosition
    }

    private val strip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val tabs = mutableListOf<Tab>()
    private val listeners = mutableListOf<OnTabSelectedListener>()
    private val animatedBadges = mutableSetOf<String>()
    private var badgeAnimationListener: BadgeAnimationListener? = null

    /**
     * -1 means no tab is selected.
     */
    var selectedTabPosition: Int = -1
        private set

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    val tabCount: Int get() = tabs.size

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners += listener
    }

    fun clearOnTabSelectedListeners() {
        listeners.clear()
    }

    fun setBadgeAnimationListener(listener: BadgeAnimationListener) {
        badgeAnimationListener = listener
    }

    /**
     * Replaces the tabs with one per page of [adapter]; the tab at the selected position stays
     * selected when it still exists.
     */
    fun setTabsFromPagerAdapter(adapter: PagerAdapter?) {
        // An adapter that is not a TabViewFactory still yields one tab per page, each an empty
        // plain View.
        val factory = adapter as? TabViewFactory
        strip.removeAllViews()
        tabs.clear()
        val count = adapter?.count ?: 0
        for (position in 0 until count) {
            val view = factory?.createTabView(strip, position) ?: View(context)
            val tab = Tab(position, view)
            view.setOnClickListener { selectTab(tab) }
            strip.addView(view)
            tabs += tab
            factory?.getAnimatedBadgeId(position)?.let { animateBadge(view, it) }
        }
        // The selection survives a rebuild only when still in range, for example a selection at 4
        // with a new count of 3 falls back to -1.
        if (selectedTabPosition >= count) selectedTabPosition = -1
        tabs.forEach { it.view.isSelected = it.position == selectedTabPosition }
    }

    private fun selectTab(tab: Tab) {
        val previous = tabs.getOrNull(selectedTabPosition)
        // Tapping the selected tab only sends onTabReselected, with no scroll and no state change.
        if (previous === tab) {
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        selectedTabPosition = tab.position
        tabs.forEach { it.view.isSelected = it === tab }
        // Centres the tab where possible, for example left 300, tab width 100 and row width 400
        // give 300 - 150 = 150; a negative result clamps to 0.
        smoothScrollTo((tab.view.left - (width - tab.view.width) / 2).coerceAtLeast(0), 0)
        // Listeners are copied first so that one may add or clear listeners during dispatch
        // without breaking the loop.
        previous?.let { old -> listeners.toList().forEach { it.onTabUnselected(old) } }
        listeners.toList().forEach { it.onTabSelected(tab) }
    }

    private fun animateBadge(view: View, deliveryDateId: String) {
        // add returns false for a known id, so each badge id bounces and is reported only once per
        // layout, however often the tabs are rebuilt.
        if (!animatedBadges.add(deliveryDateId)) return
        badgeAnimationListener?.onStarted(deliveryDateId)
        // Moves the tab view up 12 px and back over 600 ms.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -BADGE_BOUNCE, 0f).apply {
            duration = BADGE_ANIMATION_MILLIS
            start()
        }
    }

    private companion object {
        const val BADGE_BOUNCE = 12f
        const val BADGE_ANIMATION_MILLIS = 600L
    }
}

package com.zendemex.food.myrecipes.ui

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.zendemex.sharedui.adapter.StatelessViewPagerAdapter

/**
 * Reads out the title of the page the customer turned to.
 */
internal class MyRecipesPageChangeListener(
    private val adapter: StatelessViewPagerAdapter,
    private val activity: Activity,
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.window.decorView.announceForAccessibility(adapter.getPageTitle(position))
    }
}

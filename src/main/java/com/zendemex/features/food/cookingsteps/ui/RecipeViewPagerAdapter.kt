/*
 * Builds the cooking-steps pager as one page per recipe step followed by a single done page. The
 * page list starts empty, so setRecipe must run before the count or titles mean anything. It
 * rebuilds the page types, creates a fragment for each page, hands them with their titles to the
 * base adapter, and notifies the pager.
 */
package com.zendemex.features.food.cookingsteps.ui

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.cookingsteps.ui.cooking.done.CookingDoneFragment
import com.zendemex.features.food.cookingsteps.ui.cooking.step.CookingStepFragment
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.adapter.StatelessViewPagerAdapter
import com.zendemex.sharedui.adapter.TabInfo

class RecipeViewPagerAdapter(
    fragmentManager: FragmentManager,
    stringProvider: StringProvider
) : StatelessViewPagerAdapter(fragmentManager, stringProvider) {

    private var pages: List<PageType> = listOf()

    private enum class PageType {
        COOKING_STEP,
        COOKING_DONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        // getOrNull makes an out-of-range position give an empty title instead of throwing.
        return when (pages.getOrNull(position)) {
            PageType.COOKING_STEP -> {
                // Steps are numbered from one and the total leaves out the done page, e.g. three
                // steps at position 0 give 1 and 3.
                stringProvider.getString("cookingStepTitle", position + 1, pages.size - 1)
            }
            PageType.COOKING_DONE -> {
                stringProvider.getString("cookingDoneTitle")
            }
            else -> ""
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    fun setRecipe(stepsCount: Int, showRatingInCookingDoneScreen: Boolean, weekId: WeekId?) {
        initPages(stepsCount)
        setPages(showRatingInCookingDoneScreen, weekId)
    }

    private fun initPages(stepsCount: Int) {
        pages = mutableListOf<PageType>().apply {
            // A step count of zero or less adds no step pages, leaving only the done page.
            repeat(stepsCount) { add(PageType.COOKING_STEP) }
            add(PageType.COOKING_DONE)
        }
    }

    private fun setPages(showRatingInCookingDoneScreen: Boolean, weekId: WeekId?) {
        val fragments = pages.mapIndexed { index, pageType ->
            when (pageType) {
                PageType.COOKING_STEP -> {
                    // The page index serves as the step index, which lines up because step pages
                    // come first.
                    CookingStepFragment.newInstance(index)
                }
                PageType.COOKING_DONE -> {
                    CookingDoneFragment.newInstance(showRatingInCookingDoneScreen, weekId?.id)
                }
            }
        }
        // Titles are read after pages is replaced, so they reflect the new list. Each fragment is
        // created up front, and its lambda returns that same instance.
        setItems(fragments.mapIndexed { index, fragment ->
            TabInfo({ fragment }, getPageTitle(index) as String)
        })
        notifyDataSetChanged()
    }

    companion object
}

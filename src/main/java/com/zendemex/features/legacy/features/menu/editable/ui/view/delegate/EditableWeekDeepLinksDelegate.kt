/*
 * Routes menu deep-link actions to a bound presenter and view, and holds two deep-link callbacks
 * that run at once when assigned while the presenter reports a non-empty menu. bind must be called
 * before any callback is assigned or any action runs, because both lateinit fields are read
 * without checks and throw otherwise.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.view.delegate

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuPresenter
import com.zendemex.features.legacy.features.menu.editable.ui.api.EditableWeekDeepLinks
import com.zendemex.features.legacy.features.menu.editable.ui.view.scroll.InstantScrollStrategy
import com.zendemex.food.menu.api.WeekId
import javax.inject.Inject

class EditableWeekDeepLinksDelegate @Inject constructor() : EditableWeekDeepLinks {

    private lateinit var presenter: MyMenuPresenter
    private lateinit var view: MyMenuContract.View

    /**
     * Runs on assignment only when the menu is not empty and is kept afterwards, unlike the
     * mega-addons callback. Assigning null still reads the presenter.
     */
    override var scrollToAddonDeeplinkCallback: (() -> Unit)? = null
        set(value) {
            field = value
            if (!presenter.isMenuEmpty()) {
                value?.invoke()
            }
        }

    override var openMegaAddonsDeeplinkCallback: (() -> Unit)? = null
        set(value) {
            field = value
            if (!presenter.isMenuEmpty()) {
                value?.invoke()
                // The callback is consumed once the menu is available
                field = null
            }
        }

    /**
     * Supplies the presenter and view used by every setter and action. Calling it again replaces
     * both.
     */
    fun bind(presenter: MyMenuPresenter, view: MyMenuContract.View) {
        this.presenter = presenter
        this.view = view
    }

    override fun scrollToTop() {
        view.scroll(InstantScrollStrategy.toTop())
    }

    override fun openMegaAddons(groupType: String) {
        presenter.openMarketCategory(groupType)
    }

    override fun openStore(weekId: WeekId) {
        presenter.openStorefront(weekId.id)
    }

    override fun scrollToRecipeLabel(labelHandle: String) {
        presenter.scrollToRecipeLabel(labelHandle)
    }

    override fun goToBrowseCategory(weekId: WeekId, category: String, subcategory: String?) {
        presenter.openCategoryDetails(weekId.id, category, subcategory)
    }
}

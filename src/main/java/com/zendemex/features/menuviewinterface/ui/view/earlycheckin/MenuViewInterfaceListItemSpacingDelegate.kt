/*
 * Manages two item decorations on the recipes RecyclerView: an optional bottom padding and the
 * addon carousel padding. bind must run first, since every other method reads its lateinit fields
 * and would throw an UninitializedPropertyAccessException without it. onBottomPaddingChange and
 * updateItemDecoration remove a decoration before they add it, so repeated calls leave at most one
 * copy attached. When single week is off, the carousel decoration is restyled from the listener's
 * market carousel flag before it is re-added.
 */
package com.zendemex.features.menuviewinterface.ui.view.earlycheckin

import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.menuviewinterface.ui.view.BottomPaddingDecoration
import com.zendemex.features.menuviewinterface.ui.view.discountawareness.MenuViewInterfaceMyMenuListener
import com.zendemex.features.mymenu.R
import com.zendemex.sharedui.view.AddonCarouselBottomPaddingDecoration
import javax.inject.Inject

class MenuViewInterfaceListItemSpacingDelegate @Inject constructor() {

    private lateinit var recyclerViewRecipes: RecyclerView
    private lateinit var menuViewInterfaceMyMenuListener: MenuViewInterfaceMyMenuListener
    private lateinit var itemDecoration: AddonCarouselBottomPaddingDecoration

    private lateinit var bottomDecoration: BottomPaddingDecoration

    fun bind(
        recyclerViewRecipes: RecyclerView,
        menuViewInterfaceMyMenuListener: MenuViewInterfaceMyMenuListener,
        itemDecoration: AddonCarouselBottomPaddingDecoration
    ) {
        // The spacing dimension is converted to whole pixels, and a new bottom padding decoration
        // is built from it on every bind.
        val bottomSpacing = recyclerViewRecipes.context.resources.getDimensionPixelSize(R.dimen.spacing_md_3)
        bottomDecoration = BottomPaddingDecoration(bottomSpacing)
        this.recyclerViewRecipes = recyclerViewRecipes
        this.menuViewInterfaceMyMenuListener = menuViewInterfaceMyMenuListener
        this.itemDecoration = itemDecoration
    }

    fun onBottomPaddingChange(required: Boolean) {
        // RecyclerView ignores the removal of a decoration it lacks, so this works as an
        // idempotent toggle; adding without removing would apply the padding twice.
        recyclerViewRecipes.removeItemDecoration(bottomDecoration)
        if (required) {
            recyclerViewRecipes.addItemDecoration(bottomDecoration)
        }
    }

    fun updateItemDecoration(isSingleWeekEnabled: Boolean, needToAddDecorator: Boolean) {
        if (isSingleWeekEnabled) {
            recyclerViewRecipes.removeItemDecoration(itemDecoration)

            if (needToAddDecorator) {
                recyclerViewRecipes.addItemDecoration(itemDecoration)
            }
        } else {
            // The decoration is updated only when the listener invokes this callback; it is always
            // re-added here, whatever the flag's value.
            menuViewInterfaceMyMenuListener.onIsMarketCarouselEnabled { isMarketCarouselEnabled ->
                recyclerViewRecipes.removeItemDecoration(itemDecoration)
                // The style is changed while the decoration is detached, and re-adding it makes
                // the RecyclerView lay out its items again with the new padding.
                itemDecoration.updateStyle(isMarketCarouselEnabled)
                recyclerViewRecipes.addItemDecoration(itemDecoration)
            }
        }
    }
}

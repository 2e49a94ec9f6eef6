/*
 * Internal events of the editable menu screen. Each is a BrowseInternalEvent, so it travels with
 * the browse screens' other internal events. InitialDataLoaded carries every model the screen
 * needs at once, and InitialDataLoadedError says the load failed without giving a reason.
 * ShowDiscardConfirmation picks which discard dialog to show, and Ignored carries nothing at all.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.model

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.ConfirmDiscardDialogUiModel
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel

/**
 * Sealed with four direct subtypes, so a when expression over these events compiles only if it
 * handles all four or has an else branch.
 */
internal sealed class EditableMenuInternal : BrowseInternalEvent() {
    /**
     * Every model of the editable menu, applied together.
     */
    data class InitialDataLoaded(
        val toolbarUiModel: BrowseToolbarUiModel,
        val sectionHeaderUiModel: SectionHeaderUiModel,
        val categoryCarouselUiModel: BrowseCategoryCarouselUiModel,
        val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
        val tiledSubcategoriesSectionsUiModel: List<BrowseTiledSubcategorySectionItemUiModel>,
        val recipeUiModel: BrowseRecipeUiModel,
        val menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel,
        val unskipFloatingButtonUiModel: UnskipFloatingButtonUiModel,
        val categoryId: String,
    ) : EditableMenuInternal()

    /**
     * Only the fact of the failure reaches the screen; no exception or message is attached.
     */
    data object InitialDataLoadedError : EditableMenuInternal()

    /**
     * Asks before leaving with unsaved changes: the auto-save discard dialog, or [confirmationUiModel].
     */
    data class ShowDiscardConfirmation(
        val showAutoSaveDiscard: Boolean,
        val confirmationUiModel: ConfirmDiscardDialogUiModel?,
    ) : EditableMenuInternal()

    /**
     * A single shared instance with no payload; as a data object, it compares equal and prints by
     * its type name alone.
     */
    data object Ignored : EditableMenuInternal()
}

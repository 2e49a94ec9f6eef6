/*
 * Routes each middleware outcome of a browse screen to the one reducer component that owns its
 * event family. The event arrives as a BrowseInternalEvent and is matched against eleven feature
 * and screen event families. It then goes through delegate with the same state accessors and
 * command sink. The chosen component decides the new state and its commands, and this class adds
 * no logic of its own. Events of no listed family, such as BrowseInternalEvent.Ignored, pass
 * through untouched.
 */
package com.zendemex.features.browsebycategories.ui.browsebycategory.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryInternal
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingInternal
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuInternal
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * The [BrowseCategoryReducer]'s internal part: hands each middleware outcome to the reducer of its
 * feature or screen, and the commands that reducer asks for to the store.
 */
internal class BrowseInternalReducer(
    private val crossSellingNavigation: BrowseCategoryReducerComponent<CrossSellingNavigationInternalEvent, out BrowseCommand>,
    private val crossSelling: BrowseCategoryReducerComponent<CrossSellingInternal, out BrowseCommand>,
    private val editableMenu: BrowseCategoryReducerComponent<EditableMenuInternal, out BrowseCommand>,
    private val parentCategory: BrowseCategoryReducerComponent<ParentCategoryInternal, out BrowseCommand>,
    private val recipeCard: BrowseCategoryReducerComponent<RecipeCardInternalEvent, out BrowseCommand>,
    private val saveSelection: BrowseCategoryReducerComponent<SaveSelectionInternalEvent, out BrowseCommand>,
    private val stickyPill: BrowseCategoryReducerComponent<StickyPillInternalEvent, out BrowseCommand>,
    private val confirmationToast: BrowseCategoryReducerComponent<ConfirmationToastInternalEvent, out BrowseCommand>,
    private val voucher: BrowseCategoryReducerComponent<VoucherInternalEvent, out BrowseCommand>,
    private val interactionsState: BrowseCategoryReducerComponent<InteractionsStateInternalEvent, out BrowseCommand>,
    private val unskip: BrowseCategoryReducerComponent<UnskipInternalEvent, out BrowseCommand>,
) : BrowseCategoryReducerComponent<BrowseInternalEvent, BrowseCommand> {

    /**
     * currentState and state reach the component unchanged, so it reads and replaces the screen's
     * whole BrowseState. Only commands is adapted, inside delegate, because each component builds
     * commands of its own type. For example, a RecipeCardInternalEvent goes to recipeCard, and
     * whatever commands that reducer builds are appended to the screen's commands.
     */
    override fun reduce(
        event: BrowseInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<BrowseCommand>.() -> Unit) -> Unit,
    ) {
        // The first branch whose type matches takes the event, so branch order would matter only
        // if one event type extended two of these families. The else branch makes unlisted events,
        // Ignored among them, leave state and commands as they were, without an error.
        when (event) {
            is CrossSellingNavigationInternalEvent -> crossSellingNavigation.delegate(event, currentState, state, commands)
            is CrossSellingInternal -> crossSelling.delegate(event, currentState, state, commands)
            is EditableMenuInternal -> editableMenu.delegate(event, currentState, state, commands)
            is ParentCategoryInternal -> parentCategory.delegate(event, currentState, state, commands)
            is RecipeCardInternalEvent -> recipeCard.delegate(event, currentState, state, commands)
            is SaveSelectionInternalEvent -> saveSelection.delegate(event, currentState, state, commands)
            is StickyPillInternalEvent -> stickyPill.delegate(event, currentState, state, commands)
            is ConfirmationToastInternalEvent -> confirmationToast.delegate(event, currentState, state, commands)
            is VoucherInternalEvent -> voucher.delegate(event, currentState, state, commands)
            is InteractionsStateInternalEvent -> interactionsState.delegate(event, currentState, state, commands)
            is UnskipInternalEvent -> unskip.delegate(event, currentState, state, commands)
            else -> Unit
        }
    }
}

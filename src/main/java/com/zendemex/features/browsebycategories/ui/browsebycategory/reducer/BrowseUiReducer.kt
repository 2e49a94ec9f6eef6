/*
 * Routes each user event of a browse screen to the one reducer component that owns its event
 * family, twelve in all, analytics among them. The chosen component gets the same state accessors
 * and command sink through delegate, and this class adds no logic of its own. delegate, which
 * BrowseInternalReducer also uses, runs a component's reduce. It then bridges the commands that
 * component builds, typed to its own command class, into the screen's BrowseCommand builder.
 * Events of no listed family change nothing.
 */
package com.zendemex.features.browsebycategories.ui.browsebycategory.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsUiEvent
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastUiEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationUiEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateUiEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipUiEvent
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillUiEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherUiEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryUi
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingUiEvent
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuUi
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * The [BrowseCategoryReducer]'s UI part: hands each screen event to the reducer of its feature or
 * screen, and the commands that reducer asks for to the store.
 */
internal class BrowseUiReducer(
    private val analytics: BrowseCategoryReducerComponent<AnalyticsUiEvent, out BrowseCommand>,
    private val crossSellingNavigation: BrowseCategoryReducerComponent<CrossSellingNavigationUiEvent, out BrowseCommand>,
    private val crossSelling: BrowseCategoryReducerComponent<CrossSellingUiEvent, out BrowseCommand>,
    private val editableMenu: BrowseCategoryReducerComponent<EditableMenuUi, out BrowseCommand>,
    private val parentCategory: BrowseCategoryReducerComponent<ParentCategoryUi, out BrowseCommand>,
    private val recipeCard: BrowseCategoryReducerComponent<RecipeCardUiEvent, out BrowseCommand>,
    private val saveSelection: BrowseCategoryReducerComponent<SaveSelectionUiEvent, out BrowseCommand>,
    private val stickyPill: BrowseCategoryReducerComponent<StickyPillUiEvent, out BrowseCommand>,
    private val confirmationToast: BrowseCategoryReducerComponent<ConfirmationToastUiEvent, out BrowseCommand>,
    private val voucher: BrowseCategoryReducerComponent<VoucherUiEvent, out BrowseCommand>,
    private val interactionsState: BrowseCategoryReducerComponent<InteractionsStateUiEvent, out BrowseCommand>,
    private val unskip: BrowseCategoryReducerComponent<UnskipUiEvent, out BrowseCommand>,
) : BrowseCategoryReducerComponent<BrowseUiEvent, BrowseCommand> {

    /**
     * currentState and state reach the component unchanged, so it reads and replaces the whole
     * BrowseState; only commands is adapted. For example, an AnalyticsUiEvent goes to analytics,
     * and the commands that reducer builds are appended to the screen's commands.
     */
    override fun reduce(
        event: BrowseUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<BrowseCommand>.() -> Unit) -> Unit,
    ) {
        // The first matching branch takes the event, so order would matter only if one type
        // belonged to two families. The else branch leaves state and commands untouched for any
        // unlisted BrowseUiEvent.
        when (event) {
            is AnalyticsUiEvent -> analytics.delegate(event, currentState, state, commands)
            is CrossSellingNavigationUiEvent -> crossSellingNavigation.delegate(event, currentState, state, commands)
            is CrossSellingUiEvent -> crossSelling.delegate(event, currentState, state, commands)
            is EditableMenuUi -> editableMenu.delegate(event, currentState, state, commands)
            is ParentCategoryUi -> parentCategory.delegate(event, currentState, state, commands)
            is RecipeCardUiEvent -> recipeCard.delegate(event, currentState, state, commands)
            is SaveSelectionUiEvent -> saveSelection.delegate(event, currentState, state, commands)
            is StickyPillUiEvent -> stickyPill.delegate(event, currentState, state, commands)
            is ConfirmationToastUiEvent -> confirmationToast.delegate(event, currentState, state, commands)
            is VoucherUiEvent -> voucher.delegate(event, currentState, state, commands)
            is InteractionsStateUiEvent -> interactionsState.delegate(event, currentState, state, commands)
            is UnskipUiEvent -> unskip.delegate(event, currentState, state, commands)
            else -> Unit
        }
    }
}

/**
 * Runs a feature's reducer on [event] and adds the commands it builds to the screen's commands.
 */
internal fun <E : BrowseEvent, C : BrowseCommand> BrowseCategoryReducerComponent<E, C>.delegate(
    event: E,
    currentState: () -> BrowseState,
    state: (BrowseState.() -> BrowseState) -> Unit,
    commands: (OperationsBuilder<BrowseCommand>.() -> Unit) -> Unit,
) = reduce(event, currentState, state) { block ->
    val built = OperationsBuilder<C>().apply(block).build()
    // The component's commands function takes a builder block for its own type C. So each call
    // builds that block in a fresh OperationsBuilder<C> and adds the result to the screen's
    // builder with unary plus. A component that calls commands twice therefore appends two
    // batches, and one that never calls it adds nothing.
    commands { +built }
}

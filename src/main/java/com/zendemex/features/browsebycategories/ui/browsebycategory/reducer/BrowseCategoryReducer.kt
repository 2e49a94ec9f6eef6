/*
 * Routes each event of the browse-by-category screen to one of two delegate components: user
 * interface events go to uiReducer and internal events go to internalReducer. Each override runs
 * with a Result receiver. It passes the delegate three lambdas bound to that Result, which read
 * state, replace state and add commands. As a result, all state changes and commands come from the
 * components, and this class keeps no state of its own.
 */
package com.zendemex.features.browsebycategories.ui.browsebycategory.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsUiEvent
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastUiEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationUiEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateUiEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipUiEvent
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillUiEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherUiEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryInternal
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryUi
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingInternal
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingUiEvent
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuInternal
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuUi
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * Both components produce BrowseCommand, so commands from either kind of event share one type. The
 * two class tokens go to ScreenDslReducer, and the ui and internal overrides receive events
 * already typed as BrowseUiEvent and BrowseInternalEvent.
 */
class BrowseCategoryReducer(
    private val uiReducer: BrowseCategoryReducerComponent<BrowseUiEvent, BrowseCommand>,
    private val internalReducer: BrowseCategoryReducerComponent<BrowseInternalEvent, BrowseCommand>,
) : ScreenDslReducer<
        BrowseEvent,
        BrowseUiEvent,
        BrowseInternalEvent,
        BrowseState,
        BrowseCommand
        >(
    BrowseUiEvent::class,
    BrowseInternalEvent::class,
) {
    // Twelve kinds of ui event are listed here. AnalyticsUiEvent is the only kind that has no
    // internal counterpart below.
    override fun Result.ui(event: BrowseUiEvent) {
        // Every listed kind takes the same branch, so the list only decides which events reach
        // uiReducer. A new kind of BrowseUiEvent left off this list is not forwarded.
        when (event) {
            is AnalyticsUiEvent,
            is CrossSellingNavigationUiEvent,
            is CrossSellingUiEvent,
            is EditableMenuUi,
            is ParentCategoryUi,
            is RecipeCardUiEvent,
            is SaveSelectionUiEvent,
            is StickyPillUiEvent,
            is ConfirmationToastUiEvent,
            is VoucherUiEvent,
            is InteractionsStateUiEvent,
            is UnskipUiEvent,
            -> {
                // The lambdas let the component read and replace this Result's state and add to
                // its commands directly.
                uiReducer.reduce(
                    event,
                    { state },
                    { update -> state(update) },
                    { block -> commands(block) },
                )
            }
        }
    }

    // The analytics kind is absent from this list because BrowseByCategoriesAnalyticsMiddleware
    // returns an empty Observable and feeds no internal events back.
    override fun Result.internal(event: BrowseInternalEvent) {
        // As in ui, this when only filters. The eleven listed kinds all go to internalReducer
        // unchanged.
        when (event) {
            is CrossSellingNavigationInternalEvent,
            is CrossSellingInternal,
            is EditableMenuInternal,
            is ParentCategoryInternal,
            is RecipeCardInternalEvent,
            is SaveSelectionInternalEvent,
            is StickyPillInternalEvent,
            is ConfirmationToastInternalEvent,
            is VoucherInternalEvent,
            is InteractionsStateInternalEvent,
            is UnskipInternalEvent,
            -> {
                // The state lambda reads state each time it is invoked rather than once. Suppose
                // the component calls the update lambda and then reads again: it sees the replaced
                // value, not the value from when reduce started.
                internalReducer.reduce(
                    event,
                    { state },
                    { update -> state(update) },
                    { block -> commands(block) },
                )
            }
        }
    }
}

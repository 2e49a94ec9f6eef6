/*
 * Routes each command of the editable menu screen to the one middleware that handles its kind and
 * hands back that middleware's event stream. processCommands checks the command's runtime type in
 * a when expression, which smart-casts it, and calls execute on one injected middleware. Commands
 * that match no branch give an empty Observable, so they produce no events and complete at once.
 * The delegate keeps no state beyond the fourteen middleware references fixed at construction, so
 * calls can come in any order.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.analytics.middleware.BrowseByCategoriesAnalyticsMiddleware
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsCommand
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.middleware.ConfirmationToastMiddleware
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastCommand
import com.zendemex.features.browsebycategories.ui.feature.crossselling.middleware.CrossSellingNavigationMiddleware
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationCommand
import com.zendemex.features.browsebycategories.ui.feature.interactions.middleware.InteractionsStateMiddleware
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.AddonsPairingMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorConfirmActionsMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorObserverMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.saveselection.middleware.SaveMealSelectionMiddleware
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionCommand
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.middleware.UnskipWeekMiddleware
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipCommand
import com.zendemex.features.browsebycategories.ui.feature.stickypill.middleware.StickyPillObserverMiddleware
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillCommand
import com.zendemex.features.browsebycategories.ui.feature.voucher.middleware.ApplyAdditionalVoucherMiddleware
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherCommand
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuCommand
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable

/**
 * Each constructor middleware is used by exactly one branch of processCommands. Adding a new
 * command kind therefore means adding both a dependency here and a branch below. A command type
 * that is left out falls into the else branch and is dropped without any error.
 */
internal class EditableMenuMiddlewareDelegate(
    private val loadInitialDataMiddleware: EditableMenuLoadInitialDataMiddleware,
    private val mealSelectorMiddleware: MealSelectorMiddleware,
    private val mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
    private val mealSelectorConfirmActionsMiddleware: MealSelectorConfirmActionsMiddleware,
    private val addonsPairingMiddleware: AddonsPairingMiddleware,
    private val dismissMiddleware: EditableMenuDismissMiddleware,
    private val stickyPillObserverMiddleware: StickyPillObserverMiddleware,
    private val saveMealSelectionMiddleware: SaveMealSelectionMiddleware,
    private val crossSellingNavigationMiddleware: CrossSellingNavigationMiddleware,
    private val applyAdditionalVoucherMiddleware: ApplyAdditionalVoucherMiddleware,
    private val analyticsMiddleware: BrowseByCategoriesAnalyticsMiddleware,
    private val confirmationToastMiddleware: ConfirmationToastMiddleware,
    private val unskipWeekMiddleware: UnskipWeekMiddleware,
    private val interactionsStateMiddleware: InteractionsStateMiddleware
) : MiddlewareDelegate<BrowseCommand, BrowseInternalEvent> {

    /**
     * The suppression silences a static-analysis complexity warning caused by the many branches.
     * Some branches match a whole hierarchy (AnalyticsCommand, UnskipCommand, and ExitPage, which
     * covers both ShowConfirmationDialog and DiscardSelection), while others match a single
     * subtype. When takes the first match, so a branch for a subtype placed below its parent type
     * would never run. For example, ExitPage.DiscardSelection(weekId) reaches
     * dismissMiddleware.execute, while any RecipeCardCommand subtype other than the four listed
     * returns Observable.empty(). The out-projected return type lets each middleware emit its own
     * event subtype.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun processCommands(command: BrowseCommand): Observable<out BrowseInternalEvent> =
        when (command) {
            is EditableMenuCommand.LoadInitialData ->
                loadInitialDataMiddleware.execute(command)

            is RecipeCardCommand.MealSelection ->
                mealSelectorMiddleware.execute(command)
            is RecipeCardCommand.SubscribeToMealSelectionUpdates ->
                mealSelectorObserverMiddleware.execute(command)
            is RecipeCardCommand.ConfirmAction ->
                mealSelectorConfirmActionsMiddleware.execute(command)
            is RecipeCardCommand.AddonsPairingSelection ->
                addonsPairingMiddleware.execute(command)

            is EditableMenuCommand.ExitPage ->
                dismissMiddleware.execute(command)

            is StickyPillCommand.SubscribeToStickyPillUpdates ->
                stickyPillObserverMiddleware.execute(command)

            is SaveSelectionCommand.SaveSelectedMeals ->
                saveMealSelectionMiddleware.execute(command)

            is CrossSellingNavigationCommand.ProvideNavigation ->
                crossSellingNavigationMiddleware.execute(command)

            is VoucherCommand.ApplyAdditionalVoucher ->
                applyAdditionalVoucherMiddleware.execute(command)

            is AnalyticsCommand ->
                analyticsMiddleware.execute(command)

            is ConfirmationToastCommand.ObserveAutoSaveUiUpdates ->
                confirmationToastMiddleware.execute(command)

            is UnskipCommand -> unskipWeekMiddleware.execute(command)

            is InteractionsStateCommand.Init -> interactionsStateMiddleware.execute(command)

            else -> Observable.empty()
        }
}

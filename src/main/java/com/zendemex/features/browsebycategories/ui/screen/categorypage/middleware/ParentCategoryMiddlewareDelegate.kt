/*
 * Routes each browse command on the parent category page to the one middleware that handles it and
 * returns that middleware's stream of internal events. The delegate holds no state of its own
 * beyond the injected middlewares, so every call to processCommands is independent of earlier
 * ones. Control runs in one direction: a command comes in, a single `when` picks a handler by the
 * command's runtime type, and that handler's Observable is returned unchanged. Commands that no
 * branch matches produce an empty stream rather than an error.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.middleware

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
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.AddonSubscriptionConsumerMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.AddonsPairingMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorAddonMiddleware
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
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryCommand
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable

/**
 * Each constructor parameter serves exactly one branch of processCommands, and
 * ParentCategoryLoadDataMiddleware lives in this package while the others come from shared browse
 * feature packages. Adding a new command type means injecting its middleware here and adding a
 * branch below. Without that branch, the new command silently falls through to the empty case.
 */
internal class ParentCategoryMiddlewareDelegate(
    private val loadInitialDataMiddleware: ParentCategoryLoadDataMiddleware,
    private val mealSelectorMiddleware: MealSelectorMiddleware,
    private val mealSelectorAddonMiddleware: MealSelectorAddonMiddleware,
    private val mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
    private val mealSelectorConfirmActionsMiddleware: MealSelectorConfirmActionsMiddleware,
    private val stickyPillObserverMiddleware: StickyPillObserverMiddleware,
    private val saveMealSelectionMiddleware: SaveMealSelectionMiddleware,
    private val addonsPairingMiddleware: AddonsPairingMiddleware,
    private val addonSubscriptionConsumerMiddleware: AddonSubscriptionConsumerMiddleware,
    private val crossSellingNavigationMiddleware: CrossSellingNavigationMiddleware,
    private val analyticsMiddleware: BrowseByCategoriesAnalyticsMiddleware,
    private val confirmationToastMiddleware: ConfirmationToastMiddleware,
    private val unskipWeekMiddleware: UnskipWeekMiddleware,
    private val applyAdditionalVoucherMiddleware: ApplyAdditionalVoucherMiddleware,
    private val interactionsStateMiddleware: InteractionsStateMiddleware
) : MiddlewareDelegate<BrowseCommand, BrowseInternalEvent> {

    /**
     * Branches are tested top to bottom and the first match wins. A command that is an instance of
     * two listed types therefore goes to the earlier branch. Most branches match one specific
     * subtype, while AnalyticsCommand and UnskipCommand match their whole hierarchies. For
     * example, a StickyPillCommand other than SubscribeToStickyPillUpdates reaches the else
     * branch. So does a RecipeCardCommand not listed here. Observable.empty completes at once
     * without emitting, so such commands produce no events and no failure.
     */
    override fun processCommands(command: BrowseCommand): Observable<out BrowseInternalEvent> = when (command) {
        is ParentCategoryCommand.LoadData -> loadInitialDataMiddleware.execute(command)
        is RecipeCardCommand.MealSelection -> mealSelectorMiddleware.execute(command)
        is RecipeCardCommand.AddonSubscription -> mealSelectorAddonMiddleware.execute(command)
        is RecipeCardCommand.SubscribeToAddonSubscriptionConsumerEvents -> addonSubscriptionConsumerMiddleware.execute(command)
        is RecipeCardCommand.SubscribeToMealSelectionUpdates -> mealSelectorObserverMiddleware.execute(command)
        is RecipeCardCommand.ConfirmAction -> mealSelectorConfirmActionsMiddleware.execute(command)
        is RecipeCardCommand.AddonsPairingSelection -> addonsPairingMiddleware.execute(command)
        is StickyPillCommand.SubscribeToStickyPillUpdates -> stickyPillObserverMiddleware.execute(command)
        is SaveSelectionCommand.SaveSelectedMeals -> saveMealSelectionMiddleware.execute(command)
        is CrossSellingNavigationCommand.ProvideNavigation -> crossSellingNavigationMiddleware.execute(command)
        is VoucherCommand.ApplyAdditionalVoucher -> applyAdditionalVoucherMiddleware.execute(command)
        is AnalyticsCommand -> analyticsMiddleware.execute(command)
        is ConfirmationToastCommand.ObserveAutoSaveUiUpdates -> confirmationToastMiddleware.execute(command)
        is UnskipCommand -> unskipWeekMiddleware.execute(command)
        is InteractionsStateCommand.Init -> interactionsStateMiddleware.execute(command)
        else -> Observable.empty<BrowseInternalEvent>()
    }
}

/*
 * Routes each browse command for the cross-selling screen to the one middleware that handles it
 * and returns that middleware's stream of internal events. The middlewares come in through the
 * constructor and are kept as read-only fields, so the delegate holds no state of its own. All the
 * work happens inside the middleware chosen for a command. Commands of types it does not list
 * yield an empty stream, so they produce no events here.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.analytics.middleware.BrowseByCategoriesAnalyticsMiddleware
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsCommand
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.middleware.ConfirmationToastMiddleware
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastCommand
import com.zendemex.features.browsebycategories.ui.feature.interactions.middleware.InteractionsStateMiddleware
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.AddonSubscriptionConsumerMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorAddonMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorConfirmActionsMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.MealSelectorObserverMiddleware
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.saveselection.middleware.SaveMealSelectionMiddleware
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionCommand
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingCommand
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/**
 * Each dependency is a single middleware that serves the command type mapped to it in
 * processCommands, and the same instances are reused on every call.
 */
internal class CrossSellingMiddlewareDelegate(
    private val loadInitialDataMiddleware: CrossSellingLoadInitialDataMiddleware,
    private val loadCategoriesMiddleware: CrossSellingLoadCategoriesMiddleware,
    private val mealSelectorMiddleware: MealSelectorMiddleware,
    private val mealSelectorAddonMiddleware: MealSelectorAddonMiddleware,
    private val mealSelectorObserverMiddleware: MealSelectorObserverMiddleware,
    private val mealSelectorConfirmActionsMiddleware: MealSelectorConfirmActionsMiddleware,
    private val addonSubscriptionConsumerMiddleware: AddonSubscriptionConsumerMiddleware,
    private val saveMealSelectionMiddleware: SaveMealSelectionMiddleware,
    private val analyticsMiddleware: BrowseByCategoriesAnalyticsMiddleware,
    private val confirmationToastMiddleware: ConfirmationToastMiddleware,
    private val interactionsStateMiddleware: InteractionsStateMiddleware
) : MiddlewareDelegate<BrowseCommand, BrowseInternalEvent> {

    /**
     * Branches are tested top to bottom and the first matching type wins, so a command that fits
     * more than one branch goes to the earlier one. Most branches match one concrete command
     * class, but AnalyticsCommand matches the whole type, so every analytics command goes to the
     * analytics middleware. The returned Observable is not subscribed here, so the caller decides
     * when it runs. For example, LoadCategories with a week id goes to
     * loadCategoriesMiddleware.execute, while any unlisted command falls to else and completes at
     * once without emitting.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun processCommands(command: BrowseCommand): Observable<out BrowseInternalEvent> = when (command) {
        is CrossSellingCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is CrossSellingCommand.LoadCategories -> loadCategoriesMiddleware.execute(command)
        is RecipeCardCommand.MealSelection -> mealSelectorMiddleware.execute(command)
        is RecipeCardCommand.AddonSubscription -> mealSelectorAddonMiddleware.execute(command)
        is RecipeCardCommand.SubscribeToAddonSubscriptionConsumerEvents -> addonSubscriptionConsumerMiddleware.execute(command)
        is RecipeCardCommand.SubscribeToMealSelectionUpdates -> mealSelectorObserverMiddleware.execute(command)
        is RecipeCardCommand.ConfirmAction -> mealSelectorConfirmActionsMiddleware.execute(command)
        is SaveSelectionCommand.SaveSelectedMeals -> saveMealSelectionMiddleware.execute(command)
        is AnalyticsCommand -> analyticsMiddleware.execute(command)
        is ConfirmationToastCommand.ObserveAutoSaveUiUpdates -> confirmationToastMiddleware.execute(command)
        is InteractionsStateCommand.Init -> interactionsStateMiddleware.execute(command)
        else -> Observable.empty()
    }
}

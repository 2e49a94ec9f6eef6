/*
 * Turns browse-screen user actions into analytics in two ways. Swipe, scroll, category-click and
 * confirm-order actions become AnalyticsUiEvent values sent to the bound ComposeTeaScreen.
 * Add-meal, quantity-change and main CTA actions are tracked directly, through FoodTracker or the
 * Snowplow TrackingEventProcessor. bind must run before any handler, because every handler reads
 * the lateinit screen or weekId and throws UninitializedPropertyAccessException if they are unset.
 * FoodTracker subscriptions log errors through Timber and are collected in one
 * CompositeDisposable, which onClear disposes.
 */
package com.zendemex.features.browsebycategories.ui.screen

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.productfooter.api.ui.analytics.key.FoodItemChangeQuantityEventKey
import com.zendemex.core.productfooter.api.ui.analytics.key.FoodItemSelectEventKey
import com.zendemex.core.productfooter.api.ui.analytics.key.QuantityChangeAction
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsUiEvent
import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.FoodItemUiElement
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.provider.MealStepProvider
import com.zendemex.food.autosave.api.ui.analytics.events.ShoppingActionsMainCTAClickEventSnowFlow
import com.zendemex.food.autosave.api.ui.analytics.key.ShoppingActionsMainCTAClickEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.subscribeOnError
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

class SharedAnalyticsActionListener(
    private val foodTracker: FoodTracker,
    private val mealStepProvider: MealStepProvider,
    @SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {
    /**
     * Set only by bind; each screen-bound handler forwards its event here.
     */
    private lateinit var composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState>
    /**
     * Set only by bind and stamped onto every event, either as the WeekId itself or as its id and
     * subscriptionId.
     */
    private lateinit var weekId: WeekId

    /**
     * Holds every FoodTracker subscription started by the add-meal, quantity and main CTA handlers
     * until onClear.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Calling bind again replaces both values, so events sent afterwards carry the new screen and
     * week.
     */
    fun bind(screen: ComposeTeaScreen<BrowseEvent, BrowseState>, weekId: WeekId) {
        this.composeTeaScreen = screen
        this.weekId = weekId
    }

    fun onSwipeSubCategory(screen: Screen) {
        composeTeaScreen.accept(AnalyticsUiEvent.SubCategorySwiped(weekId, screen))
    }

    fun onSwipeCrossSellingCarousel(screen: Screen, categoryId: String, subcategoryId: String) {
        composeTeaScreen.accept(
            AnalyticsUiEvent.CrossSellingCarouselSwiped(
                weekId, categoryId, subcategoryId, screen
            )
        )
    }

    fun onScrolledToEnd(screen: Screen) {
        composeTeaScreen.accept(AnalyticsUiEvent.ScrolledToEnd(weekId, screen))
    }

    fun onSwipeParentCategory() {
        composeTeaScreen.accept(AnalyticsUiEvent.ParentCategorySwiped(weekId))
    }

    /**
     * Here info.position is sent as parentPosition. In onSubCategoryClick the same field is sent
     * as the subcategory position, and info.parentPosition becomes the category position.
     */
    fun onParentCategoryClick(info: BrowseClickActionInfo) {
        composeTeaScreen.accept(
            AnalyticsUiEvent.ParentCategoryClick(
                subscriptionPreset = info.subscriptionPreset,
                weekId = weekId,
                categoryId = info.categoryId,
                parentPosition = info.position,
                categoryLabel = info.categoryLabel
            )
        )
    }

    /**
     * Sends the event only when subcategoryLabel is non-null. The let returns Unit when the event
     * is sent and null when the label is missing, in which case nothing is sent.
     */
    fun onSubCategoryClick(info: BrowseClickActionInfo, screen: Screen) =
        info.subcategoryLabel?.let { subcategoryLabel ->
            composeTeaScreen.accept(
                AnalyticsUiEvent.SubCategoryClick(
                    subscriptionPreset = info.subscriptionPreset,
                    weekId = weekId,
                    categoryId = info.categoryId,
                    subCategoryId = info.subcategoryId,
                    subCategoryPosition = info.position,
                    categoryPosition = info.parentPosition,
                    categoryLabel = info.categoryLabel,
                    subCategoryLabel = subcategoryLabel,
                    screen = screen
                )
            )
        }

    fun onAddMealButtonClicked(
        screen: Screen,
        recipeUiPosition: Int,
        recipeId: String,
        foodItemUiElement: FoodItemUiElement,
        foodItemType: FoodItemType,
        category: String?,
        subCategory: String?
    ): Disposable {
        // searchQuery is always null from this screen, and mealstep is read from the provider at
        // click time rather than at bind time.
        val foodItemSelectEventKey = FoodItemSelectEventKey(
            screen = screen,
            weekId = weekId.id,
            recipeId = recipeId,
            recipePosition = recipeUiPosition,
            foodItemUiElement = foodItemUiElement,
            category = category,
            subcategory = subCategory,
            searchQuery = null,
            mealstep = mealStepProvider.get(),
            foodItemType = foodItemType
        )

        // The returned Disposable lets the caller cancel this one tracking call early. The same
        // subscription is also held by compositeDisposable until onClear.
        return foodTracker
            .track(foodItemSelectEventKey)
            .subscribeOnError(Timber::e)
            .addTo(compositeDisposable)
    }

    /**
     * The meal step is read when the confirm click happens, so it reflects the provider's current
     * value.
     */
    fun onConfirmOrderClick(info: List<ConfirmOrderInfo>, screen: Screen) {
        composeTeaScreen.accept(
            AnalyticsUiEvent.ConfirmOrder(weekId, info, screen, mealStep = mealStepProvider.get())
        )
    }

    fun onChangeQuantityClicked(
        screen: Screen,
        recipeUiPosition: Int,
        recipeId: String,
        foodItemUiElement: FoodItemUiElement,
        quantityChangeAction: QuantityChangeAction,
        foodItemType: FoodItemType,
        category: String?,
        subCategory: String?
    ): Disposable {
        // Unlike the select key, this key takes subscriptionId from the bound weekId and carries
        // no meal step or search query.
        val foodItemChangeQuantityEventKey = FoodItemChangeQuantityEventKey(
            screen = screen,
            weekId = weekId.id,
            recipeId = recipeId,
            subscriptionId = weekId.subscriptionId,
            foodItemUiElement = foodItemUiElement,
            quantityChangeAction = quantityChangeAction,
            recipePosition = recipeUiPosition,
            category = category,
            subCategory = subCategory,
            foodItemType = foodItemType
        )

        return foodTracker.track(foodItemChangeQuantityEventKey)
            .subscribeOnError(Timber::e)
            .addTo(compositeDisposable)
    }

    fun onMainCTAClicked(
        screen: Screen,
        displayModule: DisplayModule,
        hasChanges: Boolean
    ): Disposable {
        // Arguments are positional, so their order must match the
        // ShoppingActionsMainCTAClickEventKey constructor.
        val shoppingActionsMainCTAClickEventKey =
            ShoppingActionsMainCTAClickEventKey(screen, displayModule, hasChanges, weekId.id)

        return foodTracker.track(shoppingActionsMainCTAClickEventKey)
            .subscribeOnError(Timber::e)
            .addTo(compositeDisposable)
    }

    /**
     * Sends the same screen, week, module and change flag as onMainCTAClicked, but through the
     * Snowplow processor. It returns no Disposable, so onClear does not affect it.
     */
    fun onMainCTAClickedSnowplow(
        screen: Screen,
        displayModule: DisplayModule,
        hasChanges: Boolean
    ) {
        trackingEventProcessor.track(
            ShoppingActionsMainCTAClickEventSnowFlow(
                screenName = screen,
                deliveryWeek = weekId.id,
                displayModule = displayModule,
                isSelectionChanged = hasChanges
            )
        )
    }

    /**
     * Disposes all FoodTracker subscriptions, including any still running. It does not unbind the
     * screen or week.
     */
    fun onClear() {
        compositeDisposable.dispose()
    }
}

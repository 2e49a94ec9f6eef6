/*
 * Turns taps in one week's menu view section (the week in state.weekId) into analytics events
 * followed by navigation. Targets include a recipe preview, the storefront, category details or
 * the resize-delivery route. onBind also subscribes to the shared view-menu click stream, keeping
 * only this week's clicks. Events go to three sinks: the view-interface analytics processor, the
 * skipped-store tracker and a Snowplow processor. Reactive work goes through
 * subscribeToDisposeLater. The skipped-store handlers reuse the banner and shop-the-market
 * handlers, so a skipped-store tap records their events as well.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.delegate

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.editdelivery.domain.analytics.snowplow.ManageWeekChangeBoxSizeClickEvent
import com.zendemex.core.editdelivery.domain.model.EditDeliveryInfo
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.core.food.browsebycategory.api.domain.model.BrowseConfig
import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreDisplayTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreViewAddOnsTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreViewMenuTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.model.SkippedStoreEntryPoint
import com.zendemex.core.food.skippedstore.api.ui.analytics.model.WeekStatus
import com.zendemex.core.food.skippedstore.api.ui.analytics.view.SkippedStorePreview
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.api.MyMenuPublisher
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.features.menu.editable.ui.model.params.RecipePreviewParams
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.GetSelectMealsEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceAddonsCarrouselEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceAnalyticsProcessor
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceOrderContentCarrouselEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceResizeDeliveryEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceShopTheMarketCTAEvent
import com.zendemex.features.menuviewinterface.ui.feature.marketcarousel.MenuViewInterfaceMarketCarouselFeature
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import javax.inject.Inject

class MenuViewInterfaceDelegate @Inject constructor(
    private val menuViewInterfaceMarketCarouselFeature: MenuViewInterfaceMarketCarouselFeature,
    private val browseConfigProvider: BrowseConfigProvider,
    private val routeCoordinator: RouteCoordinator,
    private val analyticsProcessor: MenuViewInterfaceAnalyticsProcessor,
    private val getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase,
    private val getSelectMealsEvent: GetSelectMealsEvent,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val skippedStoreTracker: SkippedStoreTracker,
    private val myMenuPublisher: MyMenuPublisher,
    private val store: MyMenuContract.Store.Listener,
    @param:SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : BaseEditableMenuAssociate(), MyMenuContract.MenuViewInterface.Listener {

    override fun onBind() {
        super.onBind()

        // Clicks published for any other week are dropped by the filter. Errors on the stream are
        // only logged through Timber.
        myMenuPublisher.viewMenuClickSubject
            .filter { it == state.weekId }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = {
                    trackSkippedStoreViewMenuEvent()
                    onSkippedStoreClick(SkippedStorePreview.Menu)
                },
                onError = Timber.Forest::e
            )
    }

    /**
     * Records select-meals with the BROWSE_MORE entry point and the BrowseMoreCard carousel
     * element, then opens the storefront for the week's id.
     */
    override fun onViewModeBannerClick() {
        trackSelectMealsEvent(state.weekId, SelectMealsEventEntryPoint.BROWSE_MORE)
        trackContentCarrouselEvent(MenuViewInterfaceOrderContentCarrouselEvent.Element.BrowseMoreCard)
        store.openStorefront(state.weekId.id)
    }

    override fun onSelectedRecipeClick(recipeUiModel: MenuViewInterfaceSelectedRecipeUiModel) {
        // Courses and add-ons open the same read-only preview and differ only in the carousel
        // element recorded, SelectedCourse or SelectedAddon, each carrying the recipe id.
        when (recipeUiModel) {
            is MenuViewInterfaceSelectedRecipeUiModel.Course -> {
                trackContentCarrouselEvent(MenuViewInterfaceOrderContentCarrouselEvent.Element.SelectedCourse(recipeUiModel.recipeId))
                openRecipePreview(recipeUiModel.recipeId, recipeUiModel.recipePosition)
            }

            is MenuViewInterfaceSelectedRecipeUiModel.Addon -> {
                trackContentCarrouselEvent(MenuViewInterfaceOrderContentCarrouselEvent.Element.SelectedAddon(recipeUiModel.recipeId))
                openRecipePreview(recipeUiModel.recipeId, recipeUiModel.recipePosition)
            }
        }
    }

    /**
     * Add-on items from the market carousel record an addons-carousel event rather than an
     * order-content event before opening the same preview.
     */
    override fun onAddonClick(addonUiModel: MenuViewInterfaceMarketItemUiModel) {
        trackAddonsCarrouselEvent(MenuViewInterfaceAddonsCarrouselEvent.Element.Addon(addonUiModel.id))
        openRecipePreview(addonUiModel.id, addonUiModel.position)
    }

    private fun trackContentCarrouselEvent(element: MenuViewInterfaceOrderContentCarrouselEvent.Element) {
        analyticsProcessor.track(MenuViewInterfaceOrderContentCarrouselEvent(state.weekId, element))
    }

    private fun openRecipePreview(recipeId: String, recipePosition: Int) {
        // With no attached view the preview is skipped without error. The preview is always opened
        // with editing disabled and the MVI source, whichever list the tap came from.
        view?.run {
            openRecipePreview(
                RecipePreviewParams(
                    recipeId = recipeId,
                    recipePosition = recipePosition,
                    weekId = state.weekId,
                    isDeliveryEditable = false,
                    source = ProductDetailsFragmentRoute.Source.MVI
                )
            )
        }
    }

    override fun onResizeDeliveryClick(onDeliverySizeUpdated: (sku: String) -> Unit) {
        // Navigation starts first. Tracking is asynchronous and needs two lookups, so it does not
        // hold up the resize screen.
        openResizeDeliveryDialog(onDeliverySizeUpdated)
        trackResizeDeliveryClickEvent()
    }

    private fun trackResizeDeliveryClickEvent() {
        // Zip waits for both the week's edit-delivery tracking info and the first subscription
        // emission. If either fails, or the subscription stream completes empty, neither event is
        // sent. The zipper is used only for its side effects.
        Single.zip(
            getEditDeliveryTrackingUseCase[state.weekId],
            state.weekId.let { singleSubscriptionRepository.getSubscription(it.subscriptionId) }.firstOrError()
        ) { tracking: EditDeliveryInfo.Tracking, subscription: Subscription ->
            trackingEventProcessor.track(
                ManageWeekChangeBoxSizeClickEvent(
                    screenId = Screen.MY_DELIVERIES.label,
                    weekId = state.weekId.id,
                    weekStatus = tracking.weekStatus
                )
            )

            // The first argument is the current calendar year-week, not the selected week; the
            // selected week is passed separately as state.weekId.
            analyticsProcessor.track(
                MenuViewInterfaceResizeDeliveryEvent(
                    HFCalendar.YearWeek.now().toString(),
                    EditDeliveryRoute.EntryPoint.MY_DELIVERIES.trackingValue,
                    tracking.boxReceived,
                    subscription.productType.handle,
                    tracking.customerId,
                    state.weekId,
                    tracking.weekStatus
                )
            )
        }.subscribeToDisposeLater()
    }

    /**
     * The route carries the week's id, its subscription id, the MY_DELIVERIES entry point and the
     * ResizeDelivery destination.
     */
    private fun openResizeDeliveryDialog(onDeliverySizeUpdated: (sku: String) -> Unit) {
        val editDeliveryRoute = EditDeliveryRoute(
            weekId = state.weekId.id,
            subscriptionId = state.weekId.subscriptionId,
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
            destination = EditDeliveryRoute.Destination.ResizeDelivery
        ) { result ->
            if (result is EditDeliveryRoute.EditDeliveryResult.DeliveryResized) onDeliverySizeUpdated(result.newSku)
        }
        routeCoordinator.navigateTo(editDeliveryRoute)
    }

    override fun onShopToMarketClick(categoryId: String) {
        // The categoryId argument is not used. A tap from the view is always tracked as an active
        // week, while the skipped-store Market path calls the private overload with Paused.
        onShopToMarketClick(WeekStatus.Active)
    }

    /**
     * Records the skipped-store add-ons event with the given status and the shop-the-market CTA
     * event, then navigates by the browse config.
     */
    private fun onShopToMarketClick(weekStatus: WeekStatus) {
        trackSkippedStoreViewAddOnsEvent(weekStatus)
        analyticsProcessor.track(MenuViewInterfaceShopTheMarketCTAEvent(state.weekId))
        redirectToCategoryScreen()
    }

    override fun onShopToMarketCardClick(categoryId: String) {
        // The card records only an addons-carousel event, with no skipped-store or CTA event,
        // before taking the same navigation path.
        trackAddonsCarrouselEvent(MenuViewInterfaceAddonsCarrouselEvent.Element.ShopTheMarket)
        redirectToCategoryScreen()
    }

    private fun redirectToCategoryScreen() {
        handleBrowseNavigation(browseConfigProvider.getBrowseConfig())
    }

    /**
     * If the configured value splits into no parts, the storefront opens. Otherwise the first part
     * is the category and the last part is the subcategory. For example, "dairy:cheese" gives
     * category dairy and subcategory cheese, and "dairy" gives category dairy with a null
     * subcategory. "a:b:c" gives a and c, dropping b, and "" opens the storefront.
     */
    private fun handleBrowseNavigation(result: BrowseConfig) {
        getCarouselCategoryData(result.mviCarouselCategory)
            .takeIf(List<String?>::isNotEmpty)
            ?.let { categories ->
                val firstCategory = categories.first() ?: result.mviCarouselCategory
                val secondCategory = categories.last()

                store.openCategoryDetails(
                    weekId = state.weekId.id,
                    category = firstCategory,
                    subcategory = secondCategory
                )
            }
            ?: store.openStorefront(state.weekId.id)
    }

    /**
     * Builds one of three shapes: empty for an empty string, every colon-separated piece (possibly
     * empty strings, as ":" gives two) when a colon is present, or the whole value followed by
     * null.
     */
    private fun getCarouselCategoryData(categoryData: String): List<String?> = mutableListOf<String?>().apply {
        when {
            categoryData.isEmpty() -> Unit
            categoryData.contains(":") -> addAll(categoryData.split(":"))
            else -> {
                add(categoryData)
                add(null)
            }
        }
    }

    override fun onIsMarketCarouselEnabled(action: (Boolean) -> Unit) {
        // Only the first value of the week's feature-flag stream is taken. If that stream errors
        // or completes without a value, firstOrError fails and the action is never called.
        menuViewInterfaceMarketCarouselFeature
            .isEnabledForWeek(state.weekId)
            .firstOrError()
            .withDefaultSchedulers()
            .subscribeToDisposeLater { action(it) }
    }

    private fun trackAddonsCarrouselEvent(element: MenuViewInterfaceAddonsCarrouselEvent.Element) {
        analyticsProcessor.track(MenuViewInterfaceAddonsCarrouselEvent(state.weekId, element))
    }

    /**
     * Records select-meals with the REVIEW_MEALS entry point and opens the storefront, with no
     * carousel event.
     */
    override fun onPreMealSelectionCardClick() {
        trackSelectMealsEvent(state.weekId, SelectMealsEventEntryPoint.REVIEW_MEALS)
        store.openStorefront(state.weekId.id)
    }

    override fun onSkippedStoreClick(preview: SkippedStorePreview) {
        // Menu tracks a display event for EDIT_MEALS_SELECTION and then reuses the banner handler.
        // Market tracks EDIT_MARKET_SELECTION and then the shop-to-market path marked Paused.
        when (preview) {
            is SkippedStorePreview.Menu -> {
                trackDisplaySkippedStoreEvent(Screen.EDIT_MEALS_SELECTION)
                onViewModeBannerClick()
            }

            is SkippedStorePreview.Market -> {
                trackDisplaySkippedStoreEvent(Screen.EDIT_MARKET_SELECTION)
                onShopToMarketClick(WeekStatus.Paused)
            }
        }
    }

    private fun trackDisplaySkippedStoreEvent(screen: Screen) {
        // The tracker returns a reactive result, which is subscribed here on the default
        // schedulers; the same pattern is used by the other skipped-store helpers below.
        skippedStoreTracker.track(
            SkippedStoreDisplayTrackingEvent(
                subscriptionId = state.weekId.subscriptionId,
                weekId = state.weekId.id,
                screen = screen
            )
        ).withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    private fun trackSelectMealsEvent(
        weekId: WeekId,
        entryPoint: SelectMealsEventEntryPoint
    ) {
        // The use case builds the select-meals event for the week and entry point, and each
        // emitted event is handed to the analytics processor.
        getSelectMealsEvent[weekId, entryPoint]
            .withDefaultSchedulers()
            .subscribeToDisposeLater(analyticsProcessor::track)
    }

    private fun trackSkippedStoreViewMenuEvent() {
        // Always reports MyDeliveries as the entry point, since this path starts only from the
        // view-menu click stream bound in onBind.
        skippedStoreTracker.track(
            SkippedStoreViewMenuTrackingEvent(
                weekId = state.weekId.id,
                entryPoint = SkippedStoreEntryPoint.MyDeliveries
            )
        )
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    private fun trackSkippedStoreViewAddOnsEvent(weekStatus: WeekStatus) {
        skippedStoreTracker.track(
            SkippedStoreViewAddOnsTrackingEvent(
                weekId = state.weekId.id,
                weekStatus = weekStatus
            )
        )
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }
}

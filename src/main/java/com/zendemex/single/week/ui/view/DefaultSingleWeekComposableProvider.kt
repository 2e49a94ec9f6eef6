/*
 * Shows the screen for a single delivery week. It builds a store holder and a ComposeTeaScreen
 * around it, sends UI events into that store and draws whichever UI model variant the current
 * state holds. ProvideComposable is the entry point. It starts the store for the given weekId,
 * picks a screen from the state's uiModel and runs the one-off effects: error toasts, the
 * cart-triggered order summary and navigation. The private composables lay out the post-cut-off
 * screens and send their clicks back to the same store as SingleWeekEvent values. Banners are
 * drawn by matching the banner model's runtime class against the injected provider map.
 */
package com.zendemex.single.week.ui.view

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.deliveryheader.banner.api.BannerComposableProvider
import com.zendemex.deliveryheader.banner.api.BannerIntentProcessor
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.sharedui.view.ErrorPlaceHolder
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.single.week.api.SingleWeekComposableProvider
import com.zendemex.single.week.api.model.DeliveryHeaderInfoUiModel
import com.zendemex.single.week.ui.view.component.DeliveredScreen
import com.zendemex.single.week.ui.view.component.DeliveryInfoComponent
import com.zendemex.single.week.ui.view.component.PreCutOffScreen
import com.zendemex.single.week.ui.view.component.RecipeCarouselHeader
import com.zendemex.single.week.ui.view.component.SelectedRecipeCarousel
import com.zendemex.single.week.ui.view.component.SingleWeekNavigation
import com.zendemex.single.week.ui.view.component.TrackDeliveryComponent
import com.zendemex.single.week.ui.view.component.ordersummary.OrderSummaryComponent
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.single.week.ui.view.storeholder.SingleWeekStoreHolderFactory
import com.zendemex.support.tea.screen.ComposeTeaScreen

/**
 * composableProviders maps a banner model class to the provider that draws it, and BannerComponent
 * looks providers up by class from this map.
 */
class DefaultSingleWeekComposableProvider(
    private val discountComposableProvider: WalletPillComposableProvider,
    private val singleWeekNavigation: SingleWeekNavigation,
    private val bannerIntentProcessor: BannerIntentProcessor,
    private val composableProviders: Map<Class<out BannerUiModel>, @JvmSuppressWildcards BannerComposableProvider<out BannerUiModel>>,
    private val singleWeekStoreHolderFactory: SingleWeekStoreHolderFactory
) : SingleWeekComposableProvider {

    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        weekId: String,
        cartClicked: Boolean,
        onCartNavigationCompleted: () -> Unit,
        action: SingleDeliveryAction?
    ) {
        // The holder is keyed on the current weekId, so a new week gets a new holder. Because the
        // store on the next line is keyed on the holder, it is rebuilt too, and state from the
        // previous week does not carry over.
        val singleWeekStoreHolder = remember(rememberUpdatedState(weekId).value) { singleWeekStoreHolderFactory.create() }
        val store = remember(singleWeekStoreHolder) { ComposeTeaScreen(singleWeekStoreHolder) }
        // Reading state.value inside this composable makes it recompose whenever the store emits a
        // new state.
        val state = store.states()
        // Init is sent once for each weekId value, including after the holder is rebuilt for a new
        // week. This is the only place the deep-link action is passed into the store.
        LaunchedEffect(weekId) {
            store.accept(SingleWeekEvent.Ui.Init(weekId, action))
        }
        // Each state variant maps to exactly one screen. Loading and InitialDataError fill the
        // whole space, and the post-cut-off variants have their own private layouts below.
        when (val uiModel = state.value.uiModel) {
            is SingleWeekState.UiModel.PreCutOff ->
                PreCutOffScreen(
                    uiModel = uiModel,
                    feedbackBarUiModel = state.value.showFeedback,
                    screen = store,
                    weekId = weekId,
                    subscriptionId = state.value.subscription.id,
                    onScrollFinished = { store.accept(SingleWeekEvent.Ui.OnScrollFinished) },
                    discountComposableProvider = discountComposableProvider,
                    bannerComponent = { BannerComponent(uiModel = uiModel.bannerUiModel) }
                )
            is SingleWeekState.UiModel.PostCutOff.UltimateUnpause -> UltimateUnpauseScreen(uiModel, store)
            is SingleWeekState.UiModel.PostCutOff.PreDelivery -> PreDeliveryScreen(uiModel, store)
            is SingleWeekState.UiModel.PostCutOff.Delivered ->
                DeliveredScreen(
                    uiModel = uiModel,
                    feedbackBarUiModel = state.value.showFeedback,
                    onUiEvent = { event -> store.accept(event) },
                    onFeedbackShown = { store.accept(SingleWeekEvent.Ui.OnFeedbackShown) }
                )
            is SingleWeekState.UiModel.Loading -> ProgressIndicator()
            is SingleWeekState.UiModel.InitialDataError -> ErrorView(uiModel.uiModel, store, weekId)
        }
        val context = LocalContext.current
        // The effect restarts only when the message value changes, and an empty message shows
        // nothing. After the toast is shown, OnMessageShown tells the store the message was
        // handled.
        LaunchedEffect(state.value.errorMessage) {
            if (state.value.errorMessage.isNotEmpty()) {
                Toast.makeText(context, state.value.errorMessage, Toast.LENGTH_SHORT).show()
                store.accept(SingleWeekEvent.Ui.OnMessageShown)
            }
        }
        // A true cartClicked sends the order summary click for this week, then calls
        // onCartNavigationCompleted so the caller can reset its flag. A false value does nothing.
        LaunchedEffect(cartClicked) {
            if (cartClicked) {
                store.accept(SingleWeekEvent.Ui.OnClick.OrderSummary(weekId))
                onCartNavigationCompleted()
            }
        }
        // Navigate gets the current navigateTo on every composition. Its callbacks turn navigation
        // results back into store events, and onNavigationComplete reports that the destination
        // was handled.
        singleWeekNavigation.Navigate(
            navigateTo = state.value.navigateTo,
            onEditDeliveryResult = { result -> store.accept(SingleWeekEvent.Ui.EditDeliveryResult(result)) },
            onEditDeliverySuccessDialogResult = {},
            onGoToBrowse = { store.accept(SingleWeekEvent.Ui.OnClick.ChangeMeals) },
            onNavigationComplete = { store.accept(SingleWeekEvent.Ui.OnNavigationComplete) }
        )
    }

    /**
     * Draws, from top to bottom, the banner, the delivery header, delivery tracking, a divider,
     * the recipe carousel header and the selected recipe carousel. The column scrolls vertically.
     */
    @Composable
    private fun PreDeliveryScreen(
        delivery: SingleWeekState.UiModel.PostCutOff.PreDelivery,
        store: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>
    ) {
        // The test tag lets UI tests find this screen.
        Column(
            modifier = Modifier
                .background(ZestAliasColor.elevationBase)
                .verticalScroll(rememberScrollState())
                .testTag("SingleWeekPreDeliveryScreen"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner is chosen at runtime from the model's class; see BannerComponent.
            BannerComponent(delivery.bannerUiModel)
            DeliveryInfo(delivery.deliveryHeaderInfoUiModel, store)
            Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
            TrackDeliveryComponent(
                uiModel = delivery.trackDeliveryUiModel,
                onTrackDeliveryClicked = { store.accept(SingleWeekEvent.Ui.OnClick.TrackDelivery) }
            )
            ZestDivider(modifier = Modifier.padding(ZestSpacing.small_2))
            RecipeCarouselHeader(
                uiModel = delivery.recipeCarouselHeaderUiModel,
                modifier = Modifier.padding(horizontal = ZestSpacing.small_2)
            )
            Spacer(modifier = Modifier.size(ZestSpacing.small_2))
            SelectedRecipeCarousel(
                uiModel = delivery.menuViewInterfaceSelectedRecipesCarouselUiModel,
                screen = store
            )
            Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        }
    }

    /**
     * Shows the banner, the delivery header and the order summary in a scrolling column. Its
     * actions, such as changing meals or unpausing, go through OrderSummary.
     */
    @Composable
    private fun UltimateUnpauseScreen(
        unpause: SingleWeekState.UiModel.PostCutOff.UltimateUnpause,
        store: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BannerComponent(unpause.bannerUiModel)
            DeliveryInfo(unpause.deliveryHeaderInfoUiModel, store)
            OrderSummary(unpause.orderSummaryUiModel, store)
        }
    }

    /**
     * The retry button sends Init again with only the weekId, so a retry carries no deep-link
     * action.
     */
    @Composable
    private fun ErrorView(
        model: ErrorPlaceholderUiModel,
        store: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>,
        weekId: String
    ) {
        ErrorPlaceHolder(
            uiModel = model,
            modifier = Modifier
                .fillMaxSize()
                .padding(ZestSpacing.medium_1),
            onCtaClick = { store.accept(SingleWeekEvent.Ui.Init(weekId)) }
        )
    }

    /**
     * A large progress indicator that fills the screen, with a test tag for UI tests.
     */
    @Composable
    private fun ProgressIndicator() {
        ZestProgressIndicator(
            size = ProgressSize.large,
            modifier = Modifier
                .fillMaxSize()
                .testTag("SingleWeekLoadingTestTag")
        )
    }

    /**
     * Shared by the pre-delivery and unpause screens. It turns the header's edit, unskip and
     * undonate clicks into click events for the store.
     */
    @Composable
    private fun DeliveryInfo(
        model: DeliveryHeaderInfoUiModel,
        store: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>
    ) {
        DeliveryInfoComponent(
            uiModel = model,
            onEditDeliveryClicked = { store.accept(SingleWeekEvent.Ui.OnClick.EditDelivery) },
            onUnSkipClicked = { store.accept(SingleWeekEvent.Ui.OnClick.Unskip) },
            onUnDonateClicked = { store.accept(SingleWeekEvent.Ui.OnClick.Undonate) }
        )
    }

    /**
     * Goes through every provider entry and draws each one whose key class accepts the model
     * through isInstance. A model whose class extends a key class also matches, so several banners
     * can appear when several keys match, and none appears when no key matches.
     */
    @Composable
    private fun BannerComponent(uiModel: BannerUiModel) {
        // The cast changes the provider's type argument so it can take uiModel. Generics are
        // erased at runtime, so only the raw provider type is checked. Banner intents go straight
        // to bannerIntentProcessor, not to the single-week store.
        composableProviders.iterator().forEach { (providerValue, banner) ->
            if (providerValue.isInstance(uiModel)) {
                (banner as? BannerComposableProvider<BannerUiModel>)?.Provide(
                    data = uiModel,
                    modifier = Modifier,
                    onIntent = { intent ->
                        bannerIntentProcessor.processIntent(intent)
                    }
                )
            }
        }
    }

    /**
     * Sends order summary clicks to the store. The unpause click passes both the delivery date and
     * the first available delivery date in its event.
     */
    @Composable
    private fun OrderSummary(
        model: OrderSummaryUiModel,
        store: ComposeTeaScreen<SingleWeekEvent, SingleWeekState>
    ) {
        OrderSummaryComponent(
            orderSummaryUiModel = model,
            onChangeMealsClick = { store.accept(SingleWeekEvent.Ui.OnClick.ChangeMeals) },
            onUltimateUnpauseClick = { deliveryDate, firstAvailableDeliveryDate ->
                store.accept(SingleWeekEvent.Ui.OnClick.UltimateUnpause(deliveryDate, firstAvailableDeliveryDate))
            },
            onOrderSummaryInfoClick = { store.accept(SingleWeekEvent.Ui.OnClick.OrderSummaryInfo) },
            onViewMenuClick = { store.accept(SingleWeekEvent.Ui.OnClick.ViewMenu) }
        )
    }
}

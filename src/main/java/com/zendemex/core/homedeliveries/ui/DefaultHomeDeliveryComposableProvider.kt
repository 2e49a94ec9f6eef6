/*
 * Renders one week entry on the home-deliveries screen by picking a layout from the
 * HomeDeliveryWeekUiModel subtype: an expandable new-style card, the default card, or a
 * cross-selling banner. Provide is the entry point. It hands off to private composables that wrap
 * the caller's callbacks, so each click reaches the caller with the week id, delivery status or
 * URL it needs. Both card paths show shimmering placeholders instead of content while their model
 * holds no data yet. The class keeps no state beyond its three injected dependencies.
 */
package com.zendemex.core.homedeliveries.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.homedeliveries.ui.composable.HomeDeliveryActionComponent
import com.zendemex.core.homedeliveries.ui.composable.HomeDeliveryBenefitsComponent
import com.zendemex.core.homedeliveries.ui.composable.HomeDeliveryExpandableCard
import com.zendemex.core.homedeliveries.ui.composable.HomeDeliveryStatusComponent
import com.zendemex.core.homedeliveries.ui.composable.HomeDeliveriesRecipeComponent
import com.zendemex.core.homedeliveries.ui.composable.original.HomeDeliveryComponent
import com.zendemex.core.homedeliveries.ui.composable.original.HomeDeliveryPillComponent
import com.zendemex.core.homedeliveries.ui.composable.original.ShimmeringHomeDeliveryComponent
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryCardUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

/**
 * The two pill providers are used only inside the default card's pill section, and the string
 * provider only supplies the banner texts.
 */
internal class DefaultHomeDeliveryComposableProvider(
    private val walletPillComposableProvider: WalletPillComposableProvider,
    private val loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
    private val stringProvider: SimpleStringProvider
) : HomeDeliveriesComposableProvider {

    /**
     * Several callbacks only apply to one subtype. For example, onWalletPillDisplayedForWeek and
     * onCollapsedStateChanged reach only the new card, and onCrossSellingClicked reaches only the
     * banner.
     */
    @Composable
    override fun Provide(
        uiModel: HomeDeliveryWeekUiModel,
        modifier: Modifier,
        onWalletPillDisplayedForWeek: (weekId: String) -> Unit,
        onCollapsedStateChanged: (isExpanded: Boolean, weekId: String) -> Unit,
        onButtonClicked: (type: HomeDeliveryActionsUiModel.Type) -> Unit,
        onRecipeClicked: (index: Int, recipeId: String, weekId: String) -> Unit,
        onAddRecipeClicked: (weekId: String, deliveryStatus: DeliveryStatus, isMealsPreselected: Boolean) -> Unit,
        onCrossSellingClicked: (url: String) -> Unit
    ) {
        // The when has no else branch, so every subtype listed here needs a matching branch. The
        // modifier is passed on only for HomeDeliveryUiModel; the other two layouts ignore it.
        when (uiModel) {
            is HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel -> NewHomeDeliveryContent(
                uiModel = uiModel,
                onWalletPillDisplayedForWeek = onWalletPillDisplayedForWeek,
                onCollapsedStateChanged = onCollapsedStateChanged,
                onButtonClicked = onButtonClicked,
                onRecipeClicked = onRecipeClicked,
                onAddRecipeClicked = onAddRecipeClicked
            )
            is HomeDeliveryWeekUiModel.HomeDeliveryUiModel -> DefaultHomeDeliveryContent(
                uiModel = uiModel,
                onButtonClicked = onButtonClicked,
                onRecipeClicked = onRecipeClicked,
                modifier = modifier
            )
            is HomeDeliveryWeekUiModel.CrossSellingBannerUiModel -> CrossSellingBanner(
                onCrossSellingClicked = { onCrossSellingClicked(uiModel.websiteURL) },
                title = stringProvider.getString("RTEBanner.title"),
                subtitle = stringProvider.getString("RTEBanner.subtitle"),
                actionText = stringProvider.getString("RTEBanner.actionText")
            )
        }
    }

    /**
     * Builds the default card and turns its two-argument recipe callback into the caller's
     * three-argument one by adding uiModel.weekId.
     */
    @Composable
    private fun DefaultHomeDeliveryContent(
        uiModel: HomeDeliveryWeekUiModel.HomeDeliveryUiModel,
        onButtonClicked: (type: HomeDeliveryActionsUiModel.Type) -> Unit,
        onRecipeClicked: (index: Int, recipeId: String, weekId: String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // An empty recipe list counts as not-yet-loaded, so a week with zero recipes never shows
        // the real card.
        if (uiModel.recipes.isEmpty()) {
            // A single placeholder is shown here, while the new-card path shows ShimmeringScreen
            // with three.
            ShimmeringHomeDeliveryComponent()
        } else {
            // All header, recipe-action and action-button events go to the same onButtonClicked.
            // The Type value they carry is what tells them apart downstream.
            HomeDeliveryComponent(
                homeDeliveryUiModel = uiModel,
                pillSectionComposable = {
                    HomeDeliveryPillComponent(
                        loyaltyPillComposableProvider = loyaltyPillComposableProvider,
                        walletPillComposableProvider = walletPillComposableProvider,
                        weekId = uiModel.weekId,
                        subscriptionId = uiModel.subscriptionId
                    )
                },
                modifier = modifier,
                onHeaderClick = onButtonClicked,
                onRecipeClick = { index, recipeId ->
                    onRecipeClicked(index, recipeId, uiModel.weekId)
                },
                onRecipeAction = onButtonClicked,
                onActionButtonClick = onButtonClicked,
                onActionButtonAction = onButtonClicked,
                onHeaderAction = onButtonClicked
            )
        }
    }

    /**
     * Body of the expanded new card: the action buttons on top, then the recipe list, spaced
     * evenly.
     */
    @Composable
    @Suppress("LongMethod")
    private fun Content(
        uiModel: HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel,
        onButtonClicked: (type: HomeDeliveryActionsUiModel.Type) -> Unit,
        onRecipeClicked: (index: Int, recipeId: String, weekId: String) -> Unit,
        onAddRecipeClicked: (
            weekId: String,
            deliveryStatus: DeliveryStatus,
            isMealsPreselected: Boolean
        ) -> Unit
    ) {
        // The padding has no bottom value, so the recipe component sits directly on the card's
        // lower edge.
        Column(
            Modifier.padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.small_2,
                end = ZestSpacing.small_2
            ),
            verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
            horizontalAlignment = Alignment.Start
        ) {
            // The loading flag is passed on, so the action component can show its own busy state
            // while the card stays visible.
            HomeDeliveryActionComponent(
                uiModel = uiModel.homeDeliveryActionsUiModel,
                isLoading = uiModel.isLoading,
                onButtonClicked = onButtonClicked
            )
            // The add-recipe callback takes no arguments here. The week id, the current delivery
            // status and the meals-preselected flag are read from uiModel when the click happens,
            // not when the item is set up.
            HomeDeliveriesRecipeComponent(
                uiModel = uiModel.homeDeliveryRecipeUiModel,
                onRecipeClicked = { index, recipeId ->
                    onRecipeClicked(
                        index,
                        recipeId,
                        uiModel.weekId
                    )
                },
                onAddRecipeClicked = {
                    onAddRecipeClicked(
                        uiModel.weekId,
                        uiModel.homeDeliveryStatusUiModel.deliveryStatusInfo,
                        uiModel.isMealsPreselected
                    )
                }
            )
        }
    }

    /**
     * Renders the new expandable card. The header holds the optional benefits row and the delivery
     * status, the body is Content, and clicks on the header or the whole card become SelectMeals
     * actions with the LAYOUT click source.
     */
    @Composable
    @Suppress("MethodOverloading")
    private fun NewHomeDeliveryContent(
        uiModel: HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel,
        onWalletPillDisplayedForWeek: (weekId: String) -> Unit,
        onCollapsedStateChanged: (isCollapsed: Boolean, weekId: String) -> Unit,
        onButtonClicked: (type: HomeDeliveryActionsUiModel.Type) -> Unit,
        onRecipeClicked: (index: Int, recipeId: String, weekId: String) -> Unit,
        onAddRecipeClicked: (
            weekId: String,
            deliveryStatus: DeliveryStatus,
            isMealsPreselected: Boolean
        ) -> Unit
    ) {
        // Compares by equality against the EMPTY constant, so any model equal to it is treated as
        // still loading.
        if (uiModel.homeDeliveryCardUiModel == HomeDeliveryCardUiModel.EMPTY) {
            // Shown instead of the whole card, which means no callbacks can fire while the model
            // is empty.
            ShimmeringScreen()
        } else {
            // The collapsed-state boolean from the card is forwarded unchanged, together with this
            // week's id.
            HomeDeliveryExpandableCard(
                uiModel = uiModel.homeDeliveryCardUiModel,
                headerContent = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The benefits row is skipped when the message is an empty string, so a
                        // tap there can only produce OpenWallet for weeks that have a message.
                        if (uiModel.benefitsMsg.isNotEmpty()) {
                            // Tapping the benefits message sends OpenWallet with the week id and
                            // the current delivery status.
                            HomeDeliveryBenefitsComponent(
                                benefitsMessage = uiModel.benefitsMsg,
                                onBenefitsClick = {
                                    onButtonClicked(
                                        HomeDeliveryActionsUiModel.Type.OpenWallet(
                                            weekId = uiModel.weekId,
                                            deliveryStatus = uiModel.homeDeliveryStatusUiModel.deliveryStatusInfo
                                        )
                                    )
                                }
                            )
                        }

                        // Tapping the status card sends the same SelectMeals action as tapping the
                        // outer card, so both entry points look the same to the caller.
                        HomeDeliveryStatusComponent(
                            uiModel = uiModel.homeDeliveryStatusUiModel,
                            onTrackDeliveryClicked = {
                                onButtonClicked(
                                    HomeDeliveryActionsUiModel.Type.TrackDelivery(uiModel.weekId)
                                )
                            },
                            onCardClicked = {
                                onButtonClicked(
                                    HomeDeliveryActionsUiModel.Type.SelectMeals(
                                        weekId = uiModel.weekId,
                                        deliveryStatus = uiModel
                                            .homeDeliveryStatusUiModel
                                            .deliveryStatusInfo,
                                        clickSource = HomeDeliveryActionsUiModel.Type
                                            .SelectMeals.ClickSource.LAYOUT
                                    )
                                )
                            }
                        )
                        // Keyed on the boolean, so the effect runs once when the header first
                        // composes. It runs again only when the message switches between empty and
                        // non-empty.
                        LaunchedEffect(uiModel.benefitsMsg.isNotEmpty()) {
                            // The week id is reported each time the effect runs, whatever the
                            // key's value.
                            onWalletPillDisplayedForWeek(uiModel.weekId)
                        }
                    }
                },
                bodyContent = {
                    Content(
                        uiModel = uiModel,
                        onButtonClicked = onButtonClicked,
                        onRecipeClicked = onRecipeClicked,
                        onAddRecipeClicked = onAddRecipeClicked
                    )
                },
                onCollapsedStateChanged = {
                    onCollapsedStateChanged(it, uiModel.weekId)
                },
                onClick = {
                    onButtonClicked(
                        HomeDeliveryActionsUiModel.Type.SelectMeals(
                            weekId = uiModel.weekId,
                            deliveryStatus = uiModel.homeDeliveryStatusUiModel.deliveryStatusInfo,
                            clickSource = HomeDeliveryActionsUiModel.Type
                                .SelectMeals.ClickSource.LAYOUT
                        )
                    )
                },
                modifier = Modifier.testTag("TAG_WEEK_" + uiModel.weekIndex),
                isLoading = uiModel.isLoading
            )
        }
    }
}

/**
 * Stacks placeholder cards for the new-card path while its model still equals EMPTY.
 */
@Composable
@Suppress("UnusedPrivateMember")
internal fun ShimmeringScreen() {
    // A plain Column with no spacing or padding, so the placeholders' own layout decides the gaps
    // between them.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three shimmering placeholders while the deliveries load.
        ShimmeringHomeDeliveryComponent()
        // Each placeholder is a separate call, so changing the count means adding or removing
        // calls here.
        ShimmeringHomeDeliveryComponent()
        ShimmeringHomeDeliveryComponent()
    }
}

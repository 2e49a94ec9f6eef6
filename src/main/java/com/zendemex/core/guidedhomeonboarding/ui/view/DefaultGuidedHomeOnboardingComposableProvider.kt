/*
 * Renders the guided home onboarding segment in Compose. Provide gets a Hilt view model, pushes
 * the segment params into it, and draws whatever UI state the view model emits. While loading it
 * shows shimmer placeholders. With content, GuidedHome walks the model's item list and draws each
 * item by its runtime type, handing delivery weeks to the injected home deliveries provider. Taps
 * on the future-weeks button go back to the view model, while delivery actions go to the listener
 * supplied by the caller.
 */
package com.zendemex.core.guidedhomeonboarding.ui.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.core.guidedhomeonboarding.R
import com.zendemex.core.guidedhomeonboarding.ui.GuidedHomeViewModel
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiState
import com.zendemex.core.guidedhomeonboarding.ui.model.NextDeliveryTitleUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.ShowFutureWeeksUiModel
import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider
import com.zendemex.core.homedeliveries.ui.composable.original.ShimmeringHomeDeliveryComponent
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.homedeliveries.OnHomeDeliveriesActionListener
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel

/**
 * Implements the onboarding provider by wrapping the home deliveries provider, which is used only
 * in HomeDeliveries to draw each delivery week card.
 */
class DefaultGuidedHomeOnboardingComposableProvider(
    private val homeDeliveriesComposableProvider: HomeDeliveriesComposableProvider,
) : GuidedHomeOnboardingComposableProvider {
    @Composable
    override fun Provide(
        params: GuidedHomeSegment,
        modifier: Modifier,
        homeDeliveriesActionListener: OnHomeDeliveriesActionListener,
    ) {
        // The view model comes from the nearest ViewModelStoreOwner, so the same instance and its
        // state outlive recompositions of this composable.
        val viewModel: GuidedHomeViewModel = hiltViewModel()
        // The effect re-runs only when params changes by equality. Only subscriptionId and
        // firstDeliveryWeekId are copied into the new segment handed to setParams.
        LaunchedEffect(params) {
            viewModel.setParams(GuidedHomeSegment(params.subscriptionId, params.firstDeliveryWeekId))
        }

        // collectAsState recomposes this block on each new emission, and the branch is picked from
        // the current state's type.
        when (val state = viewModel.homeUiState.collectAsState().value) {
            is GuidedHomeUiState.Content -> {
                // The caller's modifier is passed only to this content layout; the loading column
                // below does not use it.
                GuidedHome(
                    model = state.model,
                    homeDeliveriesActionListener = homeDeliveriesActionListener,
                    modifier = modifier,
                    showAllWeeks = viewModel::onShowFutureWeeksClick,
                )
                // This call sits in the composition body rather than in an effect, so it runs
                // every time this Content branch recomposes, not just on first display.
                viewModel.onScreenDisplay(state.model)
            }
            GuidedHomeUiState.Loading -> {
                // Shimmer placeholders while the content loads
                Column {
                    // A fixed three placeholders are shown no matter how many weeks the loaded
                    // content will hold.
                    repeat(3) {
                        ShimmeringHomeDeliveryComponent()
                    }
                }
            }
        }
    }

    /**
     * Draws a centred label from model.text followed by a chevron, and the whole row acts as one
     * tap target.
     */
    @Composable
    private fun FutureWeeksButton(
        showAllWeeks: () -> Unit,
        model: ShowFutureWeeksUiModel,
    ) {
        // clickable is applied after padding, so taps anywhere in the padded row, not just on the
        // text or icon, call showAllWeeks.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    bottom = ZestSpacing.medium_1,
                )
                .clickable(onClick = showAllWeeks),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = ZestSpacing.extraSmall),
                text = model.text,
                color = ZestSharedAliasColor.neutralForegroundDefault,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyMediumBold,
            )
            // contentDescription is null, so accessibility services announce only the text label
            // for this button.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_down_outline_16),
                contentDescription = null,
                modifier = Modifier.size(ZestSpacing.medium_1),
            )
        }
    }

    /**
     * Lays out the content model vertically, with the caller's modifier on the outer column only;
     * each child builds its own fresh Modifier.
     */
    @Composable
    private fun GuidedHome(
        model: GuidedHomeUiModel,
        homeDeliveriesActionListener: OnHomeDeliveriesActionListener,
        modifier: Modifier = Modifier,
        showAllWeeks: () -> Unit
    ) {
        // animateContentSize animates the column's height whenever the item list changes length
        // between compositions.
        Column(
            modifier = modifier
                .padding(
                    top = ZestSpacing.small_2,
                )
                .wrapContentHeight()
                .fillMaxWidth()
                .animateContentSize(),
        ) {
            // Items are drawn in list order. Any item whose type matches none of the four branches
            // falls into else and takes no space.
            model.items.forEach { homeDeliveryWeekUiModel ->
                when (homeDeliveryWeekUiModel) {
                    is HomeDeliveryWeekUiModel.HomeDeliveryUiModel -> HomeDeliveries(
                        model = homeDeliveryWeekUiModel,
                        listener = homeDeliveriesActionListener
                    )

                    is OnboardingSectionUiModel ->
                        OnboardingInfoSection(
                            model = homeDeliveryWeekUiModel,
                            modifier = Modifier
                                .padding(bottom = ONBOARDING_INFO_PADDING_BOTTOM)
                                .fillMaxWidth()
                                .wrapContentHeight()
                        )

                    is NextDeliveryTitleUiModel -> Text(
                        modifier = Modifier.padding(
                            start = ZestSpacing.small_2,
                            end = ZestSpacing.small_2,
                            bottom = ZestSpacing.small_2,
                        ),
                        text = homeDeliveryWeekUiModel.title,
                        color = ZestSharedAliasColor.neutralForegroundDefault,
                        style = ZestTextStyle.bodyLargeBold,
                    )

                    is ShowFutureWeeksUiModel -> FutureWeeksButton(
                        showAllWeeks = showAllWeeks,
                        model = homeDeliveryWeekUiModel,
                    )

                    else -> {}
                }
            }
        }
    }

    /**
     * The bottom padding passed here spaces consecutive delivery cards apart. recipeCode from the
     * provider is forwarded to the listener as recipeId.
     */
    @Composable
    private fun HomeDeliveries(
        model: HomeDeliveryWeekUiModel.HomeDeliveryUiModel,
        listener: OnHomeDeliveriesActionListener
    ) {
        // Only the button and recipe taps reach the listener, both tagged with this model's
        // subscriptionId. The wallet-pill, collapse, add-recipe and cross-selling callbacks do
        // nothing here.
        homeDeliveriesComposableProvider.Provide(
            uiModel = model,
            modifier = Modifier.padding(bottom = ZestSpacing.medium_2),
            onWalletPillDisplayedForWeek = { },
            onCollapsedStateChanged = { _, _ -> },
            onButtonClicked = { listener.onButtonClicked(it, model.subscriptionId) },
            onRecipeClicked = { recipePosition, recipeCode, deliveryWeekId ->
                listener.onRecipeClicked(
                    subscriptionId = model.subscriptionId,
                    recipePosition = recipePosition,
                    recipeId = recipeCode, deliveryWeekId = deliveryWeekId
                )
            },
            onAddRecipeClicked = { _, _, _ -> },
            onCrossSellingClicked = { },
        )
    }
}

/*
 * Draws the screen for a week whose order has been delivered, reading every section's content from
 * a Delivered ui model and turning taps into SingleWeekEvent.Ui values sent through onUiEvent. An
 * outer scrolling column holds an inner column of stacked sections, followed by a rating footer.
 * The only callback that does not go through onUiEvent is the one passed straight to FeedbackBar.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.single.week.ui.view.component.ordersupport.OrderFeedbackComponent
import com.zendemex.single.week.ui.view.model.FeedbackBarUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState

/**
 * The caller owns all state and must supply both ui models, while this function only lays out the
 * sections and forwards events.
 */
@Composable
fun DeliveredScreen(
    uiModel: SingleWeekState.UiModel.PostCutOff.Delivered,
    feedbackBarUiModel: FeedbackBarUiModel,
    onUiEvent: (SingleWeekEvent.Ui) -> Unit,
    onFeedbackShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll is on the outer column, so all the sections and the footer scroll together.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Groups the top sections. The footer and its spacers sit after this group in the outer
        // column.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onFeedbackShown is handed to FeedbackBar as is, bypassing the SingleWeekEvent flow.
            FeedbackBar(
                uiModel = feedbackBarUiModel,
                onFeedbackShown = onFeedbackShown
            )

            // The edit, unskip and undonate callbacks are empty lambdas, so these taps send no
            // event from this screen.
            DeliveryInfoComponent(
                uiModel = uiModel.deliveryHeaderInfoUiModel,
                onEditDeliveryClicked = {},
                onUnSkipClicked = {},
                onUnDonateClicked = {},
            )

            Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall))

            // A tap here sends the TrackDelivery event and carries no data.
            TrackDeliveryComponent(
                uiModel = uiModel.trackDeliveryUiModel,
                onTrackDeliveryClicked = {
                    onUiEvent(
                        SingleWeekEvent.Ui.OnClick.TrackDelivery
                    )
                }
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            // The negative-rating and need-help events include the deliveredDate, which is read
            // from uiModel when the tap happens. The positive and close events include no data.
            OrderFeedbackComponent(
                uiModel = uiModel.orderFeedbackUiModel,
                onPositiveButtonClick = { onUiEvent(SingleWeekEvent.Ui.OnClick.PositiveOrderRatingClick) },
                onNegativeButtonClick = { onUiEvent(SingleWeekEvent.Ui.OnClick.NegativeOrderRatingClick(uiModel.orderFeedbackUiModel.deliveredDate)) },
                onCloseButtonClick = { onUiEvent(SingleWeekEvent.Ui.OnClick.CloseOrderRatingClick) },
                onNeedHelpClick = { onUiEvent(SingleWeekEvent.Ui.OnClick.NeedHelpButtonClick(uiModel.orderFeedbackUiModel.deliveredDate)) },
                onFeedbackCardShown = { onUiEvent(SingleWeekEvent.Ui.FeedbackCardShown) },
                modifier = Modifier.padding(horizontal = ZestSpacing.small_2, vertical = 0.dp)
            )

            // This spacer uses padding rather than height, so it is padded on all sides and is
            // twice small_2 tall.
            Spacer(modifier = Modifier.padding(ZestSpacing.small_2))
            // Each recipe callback wraps the tapped recipe model in its own event. The nutrition
            // callback passes only the recipe id and name.
            RecipeCarousel(
                recipeCarouselUiModel = uiModel.recipeCarouselUiModel,
                onRecipeClick = { recipeUiModel ->
                    onUiEvent(SingleWeekEvent.Ui.OnClick.RecipeCard(recipeUiModel))
                },
                onCookItClick = { recipeUiModel ->
                    onUiEvent(SingleWeekEvent.Ui.OnClick.CookItButton(recipeUiModel))
                },
                onReportIssueClick = { recipeUiModel ->
                    onUiEvent(SingleWeekEvent.Ui.OnClick.ReportIssueButton(recipeUiModel))
                },
                onNutritionClick = { recipeId, recipeName ->
                    onUiEvent(
                        SingleWeekEvent.Ui.OnClick.Nutrition(
                            recipeId,
                            recipeName
                        )
                    )
                },
                modifier = Modifier
            )
        }
        // Leaves medium_1 of space between the upper sections and the footer.
        Spacer(modifier = Modifier.height(ZestSpacing.medium_1))
        // The footer fills the width, with medium_3 of horizontal inset.
        RecipeRatingFooter(
            uiModel = uiModel.recipeRatingFooterUiModel,
            onRateMyRecipesClick = { onUiEvent(SingleWeekEvent.Ui.OnClick.RateMyRecipesClick) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.medium_3, vertical = 0.dp)
        )
        // Adds medium_1 of space at the bottom, below the footer, at the end of the scrolling
        // content.
        Spacer(modifier = Modifier.height(ZestSpacing.medium_1))
    }
}

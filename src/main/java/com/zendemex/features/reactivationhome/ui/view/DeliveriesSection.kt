/*
 * Renders the deliveries section of the reactivation home screen: a header with a more action, a
 * summary of the next delivery, and a horizontal row of recipe cards ending in a see-all tile.
 * Every user action goes through the two callbacks passed in, one for analytics events and one for
 * navigation requests, and the section itself holds no state. Recipe taps open product details,
 * while the more action, the summary header's info and view buttons, and the see-all tile all lead
 * to the same my-menu route.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.domain.reactivation.tracking.ReactivationHomeAnalyticsEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.DeliveriesSectionUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.RecipeCardUiModel
import com.zendemex.navigation.Route
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.ReactivationMyMenuRoute
import com.zendemex.route.RecipePosition

/**
 * Takes its text and cards from the ui model as given and does no formatting of its own; the
 * caller decides how each route and analytics event is handled.
 */
@Composable
fun DeliveriesSection(
    uiModel: DeliveriesSectionUiModel,
    onRouteNavigationRequested: (Route) -> Unit,
    onAnalyticsEvent: (ReactivationEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The more action sends its analytics event before the navigation request, so the event goes
    // out even if navigation moves the user off this screen.
    Section(
        title = uiModel.sectionHeaderUiModel.title,
        actionText = uiModel.sectionHeaderUiModel.actionButtonText,
        actionTestID = "moreButtonTag",
        containerTestID = "deliveriesSectionTag",
        onActionClick = {
            onAnalyticsEvent(ReactivationHomeAnalyticsEvent.DeliveriesSectionMoreButtonClick)
            onRouteNavigationRequested(ReactivationMyMenuRoute)
        },
        modifier = modifier
    ) {
        // The info and view buttons both request the my-menu route, but only the info click also
        // sends an analytics event.
        DeliverySummaryHeader(
            modifier = Modifier
                .padding(start = ZestSpacing.small_2)
                .fillMaxWidth(),
            title = uiModel.comingUpNextMenuUiModel.title,
            subtitle = uiModel.comingUpNextMenuUiModel.subtitle,
            locale = uiModel.comingUpNextMenuUiModel.locale,
            day = uiModel.comingUpNextMenuUiModel.deliveryDate,
            viewButtonText = uiModel.comingUpNextMenuUiModel.viewButtonText,
            onInfoClicked = {
                onAnalyticsEvent(ReactivationHomeAnalyticsEvent.ComingUpNextMenuViewButtonClick)
                onRouteNavigationRequested(ReactivationMyMenuRoute)
            },
            onViewButtonClick = {
                onRouteNavigationRequested(ReactivationMyMenuRoute)
            }
        )
        // Recipe clicks open product details with the tapped card's index as its position.
        RecipeCarousel(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.small_2),
            recipeCards = uiModel.comingUpNextMenuUiModel.recipeCards,
            seeAllButtonText = uiModel.comingUpNextMenuUiModel.seeAllRecipesButtonText,
            onRecipeClick = { id, position ->
                onAnalyticsEvent(ReactivationHomeAnalyticsEvent.RecipeCardClicked(id))
                onRouteNavigationRequested(
                    ProductDetailsFragmentRoute(
                        recipeId = id,
                        recipePosition = RecipePosition(position),
                        source = ProductDetailsFragmentRoute.Source.REACTIVATION_HOME
                    )
                )
            },
            onSeeAllClick = {
                onAnalyticsEvent(ReactivationHomeAnalyticsEvent.SeeAllRecipesButtonClick)
                onRouteNavigationRequested(ReactivationMyMenuRoute)
            }
        )
    }
}

/**
 * Reports a tapped card as its id plus its zero-based index among the recipe cards, and reports a
 * see-all tap with no arguments.
 */
@Composable
private fun RecipeCarousel(
    recipeCards: List<RecipeCardUiModel>,
    seeAllButtonText: String,
    onRecipeClick: (String, Int) -> Unit,
    onSeeAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The horizontal content padding insets the first and last items from the row's edges, and
    // spacedBy puts the gap only between neighbouring items.
    LazyRow(
        modifier = modifier.testTag("recipeRowTag"),
        contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall)
    ) {
        // Card ids are used as item keys, so they must be unique within the list, since LazyRow
        // rejects duplicate keys. The index counts only recipe cards; with three cards, tapping
        // the third reports index 2.
        itemsIndexed(recipeCards, key = { _, card -> card.id }) { index, card ->
            OverlayRecipeCard(
                modifier = Modifier.testTag("recipeCardTestTeg"),
                cardSize = CardSize,
                imageUrl = card.imageUrl,
                title = card.title,
                onClick = { onRecipeClick(card.id, index) }
            )
        }

        // The see-all tile is added as its own item after all the cards, so it never takes an
        // index from the card list. When the list is empty, it is the only item in the row.
        item {
            SeeAllButton(
                modifier = Modifier.testTag("seeAllTag"),
                cardSize = CardSize,
                text = seeAllButtonText,
                onClick = onSeeAllClick
            )
        }
    }
}

/**
 * Shared by the recipe cards and the see-all tile so that every item in the row is the same size.
 */
private val CardSize = 185.dp

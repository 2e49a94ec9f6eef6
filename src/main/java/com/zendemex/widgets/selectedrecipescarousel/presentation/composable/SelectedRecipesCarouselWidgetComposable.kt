/*
 * Draws the selected-recipes widget as a column with a headline title above a full-width recipes
 * carousel. The provider supplies the title, courses and addons. The carousel's click actions are
 * built from the action processor, the addon hide-event invoker and the current week id. Its
 * analytics actions are fixed once per instance.
 */
package com.zendemex.widgets.selectedrecipescarousel.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.common.presentation.AddonSubscriptionHideEventInvoker
import com.zendemex.widgets.common.presentation.composable.RecipesCarousel
import com.zendemex.widgets.common.presentation.composable.recipesCarouselActions
import com.zendemex.widgets.selectedrecipescarousel.presentation.model.SelectedRecipesCarouselWidgetUiModel
import kotlinx.collections.immutable.toImmutableList

internal class SelectedRecipesCarouselWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val addonSubscriptionHideEventInvoker: AddonSubscriptionHideEventInvoker,
    private val weekIdProvider: WeekIdProvider,
    storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
) : WidgetComposable<SelectedRecipesCarouselWidgetUiModel.Content> {

    /**
     * This is a getter, not a stored value, so weekIdProvider is asked again each time Content
     * builds the recipe actions.
     */
    private val weekId: WeekId get() = weekIdProvider.weekId()
    /**
     * Analytics actions are resolved once at construction, with both arguments null, and reused on
     * every recomposition.
     */
    private val analyticsActions: StoreAnalyticsAction = storeAnalyticsActionProvider.provide(null, null)

    @Composable
    override fun Content(uiModel: SelectedRecipesCarouselWidgetUiModel.Content) {
        // The column adds vertical padding only. The title adds its own horizontal padding, while
        // the carousel spans the full width without it.
        Column(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = ZestSpacing.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = ZestSpacing.small, vertical = 0.dp),
                text = uiModel.title,
                style = ZestTextStyle.headlineMedium,
                color = ZestColor.Functional.neutral800
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small))

            // The actions are rebuilt on each composition, so they carry the week id current at
            // that moment.
            val recipeActions: BrowseRecipeActions = recipesCarouselActions(
                actionProcessor = actionProcessor,
                weekId = weekId,
                addonSubscriptionHideEventInvoker = addonSubscriptionHideEventInvoker,
            )
            // Courses come before addons. The concatenated list is turned into an immutable list
            // for the carousel's recipes parameter.
            RecipesCarousel(
                recipes = (uiModel.selectedCourses + uiModel.selectedAddons).toImmutableList(),
                analyticsActions = analyticsActions,
                recipeActions = recipeActions,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/*
 * Shows the loyalty accordion for one price summary item and reports two analytics events. A Click
 * event is sent on every expand change, and a Seen event when the visibility watcher reports the
 * item as viewed. Both flags are held with remember, so they reset if the component leaves
 * composition. The Click and Seen events carry the week, a benefit count and the final price
 * value, or an empty string when there is no price model.
 */
package com.zendemex.core.pricesummary.ui.composable.providers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryLoyaltyBenefitSummaryEventKey
import com.zendemex.core.pricesummary.ui.widget.composable.loyalty.LoyaltyAccordion
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyAccordionUiModel
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

@Composable
fun LoyaltyComponent(
    weekId: WeekId,
    priceSummaryItemUiModel: LoyaltyAccordionUiModel,
    lazyListState: LazyListState,
    analyticsProcessor: (FoodEventKey) -> Unit
) {
    // Starts collapsed. The accordion draws from this value, so it changes only when
    // onExpandChange assigns it.
    val isExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Set to true just before Seen is sent and passed back to the watcher as hasBeenViewed, so the
    // watcher is told the item was already reported.
    val isViewDisplayed: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The Click event reads isExpanded before it is assigned, so isExpanded reports the
    // state before the toggle. Assigning first would log the new state.
    LoyaltyAccordion(
        uiModel = priceSummaryItemUiModel,
        isExpanded = isExpanded.value,
        onExpandChange = {
            analyticsProcessor(
                OrderSummaryLoyaltyBenefitSummaryEventKey.Click(
                    menuWeek = weekId,
                    benefitsCount = priceSummaryItemUiModel.benefitsCount(),
                    benefitsValue = priceSummaryItemUiModel.priceUiModel?.finalValue.orEmpty(),
                    isExpanded = isExpanded.value
                )
            )
            isExpanded.value = it
        }
    )

    VisibleItemWatcher(
        hasBeenViewed = isViewDisplayed.value,
        lazyListState = lazyListState,
        key = priceSummaryItemUiModel.key,
        onItemWithKeyViewed = {
            isViewDisplayed.value = true
            analyticsProcessor(
                OrderSummaryLoyaltyBenefitSummaryEventKey.Seen(
                    menuWeek = weekId,
                    benefitsCount = priceSummaryItemUiModel.benefitsCount(),
                    benefitsValue = priceSummaryItemUiModel.priceUiModel?.finalValue.orEmpty()
                )
            )
        }
    )
}

/**
 * An empty items list counts as one benefit; otherwise the count is the list size. For example, 0
 * items gives 1 and 3 items gives 3.
 */
private fun LoyaltyAccordionUiModel.benefitsCount(): Int =
    if (items.isEmpty()) 1 else items.size

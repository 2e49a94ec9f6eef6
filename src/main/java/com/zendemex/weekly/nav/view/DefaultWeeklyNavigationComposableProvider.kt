/*
 * Renders the weekly navigation bar by turning each delivery tab of the UI model into a week
 * selector item and handing the items to ZestWeekSelector. Week tabs show their date and an
 * optional badge, while the past deliveries tab uses its own content type and never has a badge.
 * The selector reports selection and badge animation by index. These indexes are turned back into
 * week ids by reading the model's deliveries at that position.
 */
package com.zendemex.weekly.nav.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.component.weekselector.WeekItemBadge
import com.zendemex.design.component.weekselector.WeekItemCollection
import com.zendemex.design.component.weekselector.WeekSelectorContentType
import com.zendemex.design.component.weekselector.WeekSelectorItem
import com.zendemex.design.component.weekselector.ZestWeekSelector
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider
import javax.inject.Inject

class DefaultWeeklyNavigationComposableProvider @Inject constructor() : WeeklyNavigationComposableProvider {
    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        model: WeeklyNavUiModel,
        onSelectedWeekChanged: (weekId: String) -> Unit,
        onBadgeAnimationStart: (weekId: String) -> Unit,
    ) {
        // With no deliveries nothing is drawn, so the selector is never given an empty collection.
        if (model.deliveries.isEmpty()) return
        // Items keep the order of model.deliveries, which getWeekId relies on when mapping a
        // selector index back to a tab.
        val items = model.deliveries.map { deliveryTab ->
            when (deliveryTab) {
                is WeeklyNavUiModel.DeliveryTab.WeekTab -> {
                    WeekSelectorItem(
                        content = WeekSelectorContentType.Date(deliveryTab.date),
                        style = deliveryTab.weekSelectorStyle,
                        styleContentDescription = "",
                        locale = model.locale,
                        badgeIcon = deliveryTab.badge?.let {
                            WeekItemBadge(
                                icon = it.icon,
                                animationType = it.animationType,
                            )
                        },
                    )
                }

                is WeeklyNavUiModel.DeliveryTab.PastDeliveriesTab -> {
                    WeekSelectorItem(
                        content = deliveryTab.contentType,
                        style = deliveryTab.weekSelectorStyle,
                        styleContentDescription = "",
                        locale = model.locale,
                        badgeIcon = null,
                    )
                }
            }
        }
        ZestWeekSelector(
            weekCollection = WeekItemCollection(items),
            selectedWeekIndex = getSelectedWeekIndex(model),
            onSelectedWeekChanged = { onSelectedWeekChanged(getWeekId(model, it)) },
            onBadgeAnimationStart = { onBadgeAnimationStart(getWeekId(model, it)) },
            modifier = modifier.fillMaxWidth(),
        )
    }

    /**
     * Assumes the index comes from the selector built from this same model. An index outside
     * deliveries throws.
     */
    private fun getWeekId(model: WeeklyNavUiModel, weekIndex: Int): String = model.deliveries[weekIndex].weekId

    /**
     * Returns -1 when no tab's weekId equals selectedWeekId. With tabs A, B, C and selection B it
     * returns 1.
     */
    private fun getSelectedWeekIndex(model: WeeklyNavUiModel): Int {
        return model.deliveries.indexOfFirst { deliveryTab ->
            deliveryTab.weekId == model.selectedWeekId
        }
    }
}

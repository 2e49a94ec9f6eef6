/*
 * Builds the week-selector UI model from the weekly navigation model. Every result starts with a
 * past-deliveries tab, then one week tab per delivery in input order, styled by its tab type and
 * badged through WeeklyNavBadgeUiMapper. The past-deliveries tab shows underlined localized text
 * when the redirect flag is allocated and an icon otherwise; the flag is checked on every apply
 * call, while the text is fetched once and kept.
 */
package com.zendemex.weekly.nav.mapper

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.zendemex.design.component.weekselector.WeekSelectorContentType
import com.zendemex.design.component.weekselector.WeekSelectorStyle
import com.zendemex.food.pastdeliveries.api.RedirectToPastDeliveriesFlagState
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.api.WeeklyNavModel.Delivery.NavTabType
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import java.util.Locale
import javax.inject.Inject

class DefaultWeeklyNavUiMapper @Inject constructor(
    private val localeProvider: () -> Locale,
    private val weeklyNavBadgeUiMapper: WeeklyNavBadgeUiMapper,
    private val redirectToPastDeliveriesFlagState: RedirectToPastDeliveriesFlagState,
    private val stringProvider: SimpleStringProvider,
) : Mapper<WeeklyNavModel, WeeklyNavUiModel> {

    /**
     * Fetched on first access, which only happens when the redirect flag is allocated, and reused
     * for the mapper's lifetime.
     */
    private val pastDeliveriesText: String by lazy {
        stringProvider.getString(key = "home.customerFeedback.header.link")
    }

    /**
     * The locale is read from the provider on each call, so a changed locale shows up in the next
     * mapping.
     */
    override fun apply(weeklyNavModel: WeeklyNavModel) =
        WeeklyNavUiModel(
            selectedWeekId = "",
            locale = localeProvider(),
            deliveries = mapDeliveries(weeklyNavModel.deliveries),
        )

    /**
     * Example: two deliveries yield three tabs, the past-deliveries tab at index 0 and the week
     * tabs at 1 and 2.
     */
    private fun mapDeliveries(deliveries: List<WeeklyNavModel.Delivery>): List<WeeklyNavUiModel.DeliveryTab> =
        listOf(
            createPastDeliveriesTab()
        ) + deliveries.map { delivery ->
            WeeklyNavUiModel.DeliveryTab.WeekTab(
                date = delivery.date,
                weekId = delivery.weekId,
                weekSelectorStyle = mapWeekSelectorStyle(delivery),
                badge = weeklyNavBadgeUiMapper.map(delivery.badgeType)
            )
        }

    /**
     * The when has no else branch, so a new NavTabType value will not compile until it is given a
     * style here.
     */
    private fun mapWeekSelectorStyle(delivery: WeeklyNavModel.Delivery) =
        when (delivery.navTabType) {
            NavTabType.PAST -> WeekSelectorStyle.PastActive
            NavTabType.ACTIVE -> WeekSelectorStyle.FutureActive
            NavTabType.SHIFTED -> WeekSelectorStyle.FutureShifts
            NavTabType.SKIPPED -> WeekSelectorStyle.FutureSkipped
            NavTabType.PAST_SKIPPED -> WeekSelectorStyle.PastSkipped
        }

    private fun createPastDeliveriesTab() = WeeklyNavUiModel.DeliveryTab.PastDeliveriesTab(
        weekSelectorStyle = WeekSelectorStyle.PastDeliveries,
        contentType = createPastDeliveriesContentType(),
    )

    private fun createPastDeliveriesContentType(): WeekSelectorContentType =
        if (redirectToPastDeliveriesFlagState.isAllocated()) {
            WeekSelectorContentType.Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(pastDeliveriesText)
                    }
                }
            )
        } else {
            WeekSelectorContentType.Icon()
        }
}

/*
 * Builds the meal completion drawer content for one week. It fetches the delivery list and the
 * plan id in parallel, zips them, and turns them into a localized title, subtitle and button
 * labels. The delivery side takes the first emission of the delivery list flow and finds the
 * current week and the one after it in list order. toMealCompletionState then fills the date
 * placeholders and picks the primary label depending on whether a next week exists. A failed plan
 * id lookup becomes an empty string, while any failure on the delivery side fails the whole
 * result.
 */
package com.zendemex.features.food.mealcompletion.ui

import androidx.annotation.VisibleForTesting
import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.mealcompletion.di.BaseMealCompletionDataProvider
import com.zendemex.features.food.mealcompletion.domain.DateFormatter
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.provider.CurrentPlanIdProvider
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

class DefaultMealCompletionDataProvider(
    private val dateFormatter: DateFormatter,
    private val deliveryDatesProvider: DeliveryListProvider,
    private val isWeeklyNavExpEnabled: IsWeeklyNavigationExperimentEnabled,
    private val simpleStringProvider: SimpleStringProvider,
    private val currentPlanIdProvider: CurrentPlanIdProvider
) : BaseMealCompletionDataProvider {

    /**
     * Single.zip waits for both sources and errors if either one errors. The plan id source
     * recovers from its own errors, so the result can fail only through the delivery dates.
     */
    override fun provide(currentWeekId: WeekId): Single<MealCompletionData> {
        return Single.zip(
            getDeliveryDates(currentWeekId),
            getSubscriptionPlanId()
        ) { deliveryData, subscriptionPlanId ->
            deliveryData.toMealCompletionState(subscriptionPlanId)
        }
    }

    /**
     * Only the first emitted list is used, and later updates are ignored. If the flow completes
     * without emitting, firstOrError signals NoSuchElementException.
     */
    private fun getDeliveryDates(currentWeekId: WeekId): Single<DeliveryData> {
        return deliveryDatesProvider
            .invoke()
            .map { deliveryDates -> (currentWeekId to deliveryDates).toDeliveryData() }
            .asObservable()
            .firstOrError()
    }

    private fun getSubscriptionPlanId(): Single<String> {
        // Any error becomes an empty plan id, so the drawer is still built and only planId is
        // blank.
        return currentPlanIdProvider.getPlanId().onErrorReturnItem("")
    }

    @VisibleForTesting
    fun Pair<WeekId, List<DeliveryStatusInfo>>.toDeliveryData(): DeliveryData {
        val (currentWeekId, deliveryDates) = this
        // first throws NoSuchElementException when no entry has the current week id. The exception
        // arises inside the flow's map and reaches the caller as an error of the Single.
        val currentDeliveryDate = deliveryDates.first { it.deliveryInfo.weekId == currentWeekId.id }
        // The next week is the entry right after the current one. With weeks [A, B, C] and current
        // B, next is C. With current C, index 3 is out of range, so next is null.
        val nextDeliveryDate = deliveryDates.getOrNull(deliveryDates.indexOf(currentDeliveryDate) + 1)

        // The next week id takes only the raw id from the delivery entry and reuses the current
        // week's subscriptionId.
        return DeliveryData(
            currentWeekId = currentWeekId,
            cutOffDate = currentDeliveryDate.deliveryInfo.dates.cutOffDate,
            deliveryDate = currentDeliveryDate.deliveryInfo.dates.deliveryDate,
            nextWeekId = nextDeliveryDate
                ?.deliveryInfo
                ?.weekId
                ?.let { weekId -> WeekId(id = weekId, subscriptionId = currentWeekId.subscriptionId) }
        )
    }

    private fun DeliveryData.toMealCompletionState(subscriptionPlanId: String): MealCompletionData {
        // Without a following week the primary action only closes the drawer
        val (subTitle, primaryCtaLabel) = if (nextWeekId == null) {
            "food.mealCompletion.drawer.message" to
                "food.mealCompletion.drawer.cta.close"
        } else {
            "food.mealCompletion.drawer.message" to
                "food.mealCompletion.drawer.cta"
        }
        // Both branches use the same subtitle key. Only the [CUT_OFF_DATE] and
        // [NEXT_DELIVERY_DATE] placeholders are replaced, and both dates go through the same short
        // format.
        val title = simpleStringProvider.getString("food.mealCompletion.drawer.title")
        val formattedSubTitle: String =
            simpleStringProvider.getString(subTitle)
                .replace("[CUT_OFF_DATE]", dateFormatter.formatDateShort(cutOffDate))
                .replace("[NEXT_DELIVERY_DATE]", dateFormatter.formatDateShort(deliveryDate))

        // The last two arguments are positional: a constant false and the headlineMedium text
        // style.
        return MealCompletionData(
            title = title,
            subTitle = formattedSubTitle,
            primaryCtaLabel = simpleStringProvider.getString(primaryCtaLabel),
            secondaryCtaLabel = determineSecondaryCtaLabel(),
            nextWeekId = nextWeekId,
            currentWeekId = currentWeekId,
            planId = subscriptionPlanId,
            false,
            ZestTextStyle.headlineMedium
        )
    }

    /**
     * The experiment flag is read on every build, so each drawer build reflects its current value.
     */
    private fun determineSecondaryCtaLabel() =
        if (isWeeklyNavExpEnabled()) {
            simpleStringProvider.getString("food.mealCompletion.drawer.cta.orders")
        } else {
            null
        }
}

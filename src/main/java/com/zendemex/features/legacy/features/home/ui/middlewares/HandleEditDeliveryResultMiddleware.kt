/*
 * Turns the result of the edit-delivery route into follow-up home intents. The result-specific
 * intents are emitted first, in list order, and a HandlePostEditDeliverySuccessMessage intent with
 * the same result and weekId always comes last. Every result kind therefore reaches the
 * success-message middleware, including Cancelled and ChooseMeals.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HandleEditDeliveryResultMiddleware @Inject constructor() :
    BaseMviMiddleware<HomeIntents.Internal.HandleEditDeliveryResult, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out HomeIntents.Internal.HandleEditDeliveryResult> =
        HomeIntents.Internal.HandleEditDeliveryResult::class.java

    /**
     * Example: a DeliveryResized result with newSku emits ShowPostResizeDeliveryFlow, then
     * TrackResizeDeliverySuccessEvent, then HandlePostEditDeliverySuccessMessage. The order comes
     * from the list concatenation, which puts the message intent after the result list.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.HandleEditDeliveryResult,
        state: HomeState
    ): Observable<HomeIntents> =
        Observable.fromIterable(
            intent.getResultRelatedIntents() +
                intent.getPostEditDeliverySuccessMessageIntent()
        )

    /**
     * Skip emits only HandleDeliveryPauseSuccess. Resize and donate each pair a flow intent with
     * an analytics intent. ChooseMeals, Cancelled and DeliveryRescheduled add nothing here. The
     * when has no else branch, so a new result kind must be given a branch here.
     */
    @Suppress("UnusedPrivateMember")
    private fun HomeIntents.Internal.HandleEditDeliveryResult.getResultRelatedIntents(): List<HomeIntents> =
        when (result) {
            is EditDeliveryRoute.EditDeliveryResult.DeliverySkipped -> listOf(
                HomeIntents.Internal.HandleDeliveryPauseSuccess(weekId)
            )
            is EditDeliveryRoute.EditDeliveryResult.DeliveryResized -> listOf(
                HomeIntents.Internal.ShowPostResizeDeliveryFlow(weekId, result.newSku),
                HomeIntents.Analytics.EditDelivery.TrackResizeDeliverySuccessEvent(weekId, result.newSku)
            )
            is EditDeliveryRoute.EditDeliveryResult.DeliveryDonated -> listOf(
                HomeIntents.Internal.ShowPostDonateDeliveryFlow(weekId),
                HomeIntents.Analytics.EditDelivery.TrackDonateDeliverySuccessEvent(weekId)
            )
            is EditDeliveryRoute.EditDeliveryResult.ChooseMeals,
            is EditDeliveryRoute.EditDeliveryResult.Cancelled,
            is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled -> emptyList()
        }

    @Suppress("UnusedPrivateMember")
    private fun HomeIntents.Internal.HandleEditDeliveryResult.getPostEditDeliverySuccessMessageIntent() =
        HomeIntents.Internal.HandlePostEditDeliverySuccessMessage(result, weekId)

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}

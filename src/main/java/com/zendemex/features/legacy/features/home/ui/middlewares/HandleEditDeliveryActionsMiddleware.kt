/*
 * Maps each edit-delivery action to the home intents it triggers. Navigation intents are built
 * with the subscription id from the state, and analytics intents are keyed by week id. Every
 * branch is synchronous and emits a fixed list of intents without repository calls, so the output
 * order within a branch is the order written.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HandleEditDeliveryActionsMiddleware @Inject constructor() :
    BaseMviMiddleware<HomeIntents.Internal.EditDeliveryActions, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.EditDeliveryActions::class.java

    override fun processIntent(
        intent: HomeIntents.Internal.EditDeliveryActions,
        state: HomeState
    ): Observable<HomeIntents> =
        when (intent) {
            is HomeIntents.Internal.EditDeliveryActions.OpenEditDelivery -> {
                // Emits three intents in a fixed order: the navigation intent first, then two
                // analytics events for the same week id.
                Observable.just(
                    HomeIntents.Internal.ShowEditDelivery(
                        state.subscriptionId,
                        intent.weekId
                    ),
                    HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackOpenEditDelivery(
                        intent.weekId
                    ),
                    HomeIntents.Analytics.EditDelivery.TrackEditDeliveryButtonClickEvent(
                        intent.weekId
                    )
                )
            }

            is HomeIntents.Internal.EditDeliveryActions.OpenRescheduleDelivery -> {
                // Follows the same pattern with one analytics event: navigation to rescheduling
                // comes first, then the click tracking.
                Observable.just(
                    HomeIntents.Internal.ShowRescheduleDelivery(
                        state.subscriptionId,
                        intent.weekId
                    ),
                    HomeIntents.Analytics.EditDelivery.TrackRescheduleDeliveryButtonClickEvent(
                        intent.weekId
                    ),
                )
            }

            is HomeIntents.Internal.EditDeliveryActions.OnEditDeliveryResult -> {
                // The result is forwarded unchanged together with its week id, so this middleware
                // never inspects the result.
                Observable.just(
                    HomeIntents.Internal.HandleEditDeliveryResult(
                        intent.result,
                        intent.weekId
                    )
                )
            }

            is HomeIntents.Internal.EditDeliveryActions.OnDeliveryResizeSuccessDialogClosed -> {
                // Closing either confirmation dialog only produces analytics. The resize event
                // also carries the intent's newSku, while the donate event carries only the week
                // id.
                Observable.just(
                    HomeIntents.Analytics.EditDelivery.TrackCloseResizeConfirmationDialogEvent(
                        intent.weekId,
                        intent.newSku
                    )
                )
            }

            is HomeIntents.Internal.EditDeliveryActions.OnDeliveryDonateSuccessDialogClosed -> {
                Observable.just(
                    HomeIntents.Analytics.EditDelivery.TrackCloseDonateConfirmationDialogEvent(
                        intent.weekId
                    )
                )
            }
        }

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}

/*
 * Turns single-delivery deep-link actions from the handler into home intents. For a week-by-id
 * link it first selects that link's subscription as a side step. It then maps the action to a
 * ShowSingleDelivery intent or to Ignored. Each action the handler emits yields exactly one
 * intent, and this intent is built only after the selection step has run.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.route.deeplink.model.action.WeekAction
import com.zendemex.subscription.api.repository.MultipleSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DeeplinkActionMiddleware @Inject constructor(
    private val deepLinkActionsHandler: DeepLinkActionsHandler,
    private val multipleSubscriptionRepository: MultipleSubscriptionRepository
) : BaseMviMiddleware<HomeIntents.Internal.SubscribeOnDeepLinks, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.SubscribeOnDeepLinks::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Internal.SubscribeOnDeepLinks,
        state: HomeState
    ): Observable<HomeIntents> =
        deepLinkActionsHandler.getAction(SingleDeliveryAction::class).doOnNext {
            // The week's screen shows the selected subscription: a week link's is selected first, as the
            // subscriptions list does before it opens one
            (it as? WeekAction.OpenWeekById)?.subscriptionId?.let(multipleSubscriptionRepository::setSelectedSubscription)
        }.map {
            // A first-editable-week action carries no week id here, so it is given an empty one.
            // Every other WeekAction passes its own weekId. In both cases the action itself is
            // kept in the intent. Actions of any other type become Ignored rather than being
            // filtered out, so the output keeps one item per incoming action.
            when (it) {
                is FirstEditableWeekAction -> HomeIntents.Internal.ShowSingleDelivery("", it)
                is WeekAction -> HomeIntents.Internal.ShowSingleDelivery(it.weekId, it)
                else -> HomeIntents.Ignored
            }
        }
}

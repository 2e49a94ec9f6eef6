/*
 * Turns a subscription into the button's UI model: the subscription's id plus the localised
 * "reactivation_title" text, emitted as a one-item Observable.
 */
package com.zendemex.core.stickybutton.ui.mappes

import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The sticky reactivation button of a cancelled subscription.
 */
class ReactivationButtonMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /**
     * nextDelivery is accepted but never read. The text is looked up when map is called, not at
     * subscription, and just emits it once and completes.
     */
    fun map(subscription: Subscription, @Suppress("UNUSED_PARAMETER") nextDelivery: String): Observable<ReactivationButtonUiModel> =
        Observable.just(
            ReactivationButtonUiModel(
                subscriptionId = subscription.id,
                text = stringProvider.getString("reactivation_title"),
            ),
        )
}

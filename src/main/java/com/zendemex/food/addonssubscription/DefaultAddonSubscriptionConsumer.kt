package com.zendemex.food.addonssubscription

import com.zendemex.localisation.api.stringprovider.StringProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the add-on subscription flow reports, for every screen that shows it: a subscribable add-on
 * added without subscribing (its checkbox tooltip), a cancelled subscription (its warning pill).
 * The source is the name of the screen the change was made on.
 */
@Singleton
class DefaultAddonSubscriptionConsumer @Inject constructor(
    private val stringProvider: StringProvider
) : AddonSubscriptionConsumer {

    private val events = PublishSubject.create<AddonSubscriptionConsumer.Event>()

    override fun observe(): Observable<AddonSubscriptionConsumer.Event> = events

    fun onAddedUnsubscribed(recipeId: String, source: String) {
        events.onNext(
            AddonSubscriptionConsumer.Event.AddedUnsubscribed(
                recipeId, source, stringProvider.getString("addonSubscription.inactive.checkbox.tooltip.text")
            )
        )
    }

    fun onUnSubscribed(recipeId: String, source: String) {
        events.onNext(
            AddonSubscriptionConsumer.Event.UnSubscription(
                recipeId, source, stringProvider.getString("addonSubscription.unsubscribed.warning.text")
            )
        )
    }
}

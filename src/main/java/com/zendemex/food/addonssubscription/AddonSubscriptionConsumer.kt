/*
 * Declares a stream of add-on subscription events for callers that subscribe through observe. Each
 * event carries a recipe id, a source and a message.
 */
package com.zendemex.food.addonssubscription

import io.reactivex.rxjava3.core.Observable

public interface AddonSubscriptionConsumer {

    /**
     * Both subclasses override recipeId and source, so reads return the values given to the
     * subclass constructor, which default to empty strings.
     */
    public sealed class Event(
        baseRecipeId: String,
        baseSource: String
    ) {
        public open val recipeId: String = baseSource
        public open val source: String = baseRecipeId

        public data class AddedUnsubscribed(
            override val recipeId: String = "",
            override val source: String = "",
            val message: String = ""
        ) : Event(recipeId, source)

        public data class UnSubscription(
            override val recipeId: String = "",
            override val source: String = "",
            val message: String = ""
        ) : Event(recipeId, source)
    }

    public fun observe(): Observable<Event>
}

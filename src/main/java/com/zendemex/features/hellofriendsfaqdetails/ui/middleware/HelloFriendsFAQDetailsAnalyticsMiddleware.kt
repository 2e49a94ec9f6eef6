/*
 * Handles analytics commands by making a tracking call as a side effect. It never emits an event
 * back to the loop.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.middleware

import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQTrackingInfo
import com.zendemex.features.hellofriendsfaqdetails.domain.tracking.HelloFriendsFAQDetailsTrackingHelper
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand.Analytics
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Internal
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HelloFriendsFAQDetailsAnalyticsMiddleware @Inject constructor(
    private val trackingHelper: HelloFriendsFAQDetailsTrackingHelper
) : SimpleMiddleware<Analytics, Internal> {

    override fun execute(command: Analytics): Observable<Internal> {
        // Only a click that leaves the item expanded is tracked, and a collapse sends nothing. The
        // tracking info combines the item id with the entry point's origin and type.
        when (command) {
            is Analytics.FAQItemClicked -> if (command.isExpanded)
                trackingHelper
                    .sendFAQExpandEvent(FAQTrackingInfo(command.id, command.entryPointSource.origin, command.entryPointSource.type))
        }
        // The tracking call is made when execute runs, not when this stream is subscribed. The
        // returned stream completes without items, so no Internal event follows.
        return Observable.fromCompletable(Completable.complete())
    }
}

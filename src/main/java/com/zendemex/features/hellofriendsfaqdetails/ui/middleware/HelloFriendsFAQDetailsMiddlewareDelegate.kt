/*
 * Routes each screen command to the one middleware that handles it, giving the loop a single entry
 * point. The two middlewares share no state through this class.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.middleware

import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand.Analytics
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand.LoadInitialData
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Internal
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HelloFriendsFAQDetailsMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: HelloFriendsFAQDetailsLoadInitialDataMiddleware,
    private val faqDetailsAnalyticsMiddleware: HelloFriendsFAQDetailsAnalyticsMiddleware
) : MiddlewareDelegate<HelloFriendsFAQDetailsCommand, Internal> {

    /**
     * The when is used as an expression without an else branch, so it must be exhaustive. Adding a
     * new command type fails to compile until a branch is added here. Within Analytics, only
     * FAQItemClicked is routed.
     */
    override fun processCommands(command: HelloFriendsFAQDetailsCommand): Observable<Internal> = when (command) {
        is LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is Analytics.FAQItemClicked -> faqDetailsAnalyticsMiddleware.execute(command)
    }
}

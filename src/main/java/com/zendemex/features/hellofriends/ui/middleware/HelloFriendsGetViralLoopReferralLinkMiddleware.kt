/*
 * Fetches the referral link for the promo code in a GetViralLoopReferralLink command and turns it
 * into one internal event. A new, non-empty link becomes a fetched-link event; anything else
 * becomes Ignored. Failures from the use case are logged and also become Ignored, so the stream
 * never ends in an error.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.core.hellofriends.domain.model.ViralLoopReferralLink
import com.zendemex.core.hellofriends.domain.usecase.GetHelloShareViralLoopReferralLinkUseCase
import com.zendemex.core.hellofriends.ui.model.ViralLoopShareDetails
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import javax.inject.Inject

class HelloFriendsGetViralLoopReferralLinkMiddleware @Inject constructor(
    private val getHelloShareViralLoopReferralLinkUseCase: GetHelloShareViralLoopReferralLinkUseCase
) : SimpleMiddleware<HelloFriendsCommand.GetViralLoopReferralLink, Internal> {

    override fun execute(command: HelloFriendsCommand.GetViralLoopReferralLink): Observable<Internal> {
        return getHelloShareViralLoopReferralLinkUseCase.get(command.linkConfiguration.promoCode)
            .flatMapObservable { viralLoopReferralLink: ViralLoopReferralLink ->
                if (command.shareDetails.referralLink != viralLoopReferralLink.url && viralLoopReferralLink != ViralLoopReferralLink.EMPTY) {
                    Observable.just(Home.ViralLoopReferralLinkFetched(ViralLoopShareDetails(viralLoopReferralLink.url)))
                } else {
                    Observable.just(Internal.Ignored)
                }
            }
            .onErrorReturn {
                // Logged at info level only, because the error is swallowed here and the
                // subscriber never sees it.
                Timber.i(it)
                Internal.Ignored
            }
    }
}

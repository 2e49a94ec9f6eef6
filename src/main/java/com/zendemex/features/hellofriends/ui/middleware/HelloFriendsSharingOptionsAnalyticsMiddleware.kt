/*
 * Turns sharing-option analytics commands into tracking calls and always answers with
 * Internal.Ignored, so no UI state follows from them. A chosen share target first loads the
 * customer and then that customer's referral configuration. It then sends a social share event
 * with the discount code and the resolved link. Any other target sends a launch event right away.
 * Both paths pass the entry point's origin and type to the tracking helper.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.core.hellofriends.domain.model.mapper.HelloFriendsShortReferralLinkMapper
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.hellofriends.sharingoptions.domain.tracking.HelloFriendsSocialShareTrackingHelper
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsSharingOptionsAnalyticsMiddleware @Inject constructor(
    val socialShareTrackingHelper: HelloFriendsSocialShareTrackingHelper,
    private val customerRepository: CustomerRepository,
    private val referralRepository: ReferralRepository,
    val shortReferralLinkMapper: HelloFriendsShortReferralLinkMapper,
) : SimpleMiddleware<HelloFriendsCommand.Analytics.SharingOptions, Internal> {

    override fun execute(command: HelloFriendsCommand.Analytics.SharingOptions): Observable<Internal> {
        // The when is an expression without else, so the compiler requires every SharingOptions
        // subtype to have a branch here.
        return when (command) {
            is HelloFriendsCommand.Analytics.SharingOptions.ChooserTarget -> sendSocialShareTargetEvent(
                command.shareDetails,
                command.target,
                command.entryPointSource,
            )

            is HelloFriendsCommand.Analytics.SharingOptions.OtherTarget -> sendLaunchSocialShareEvent(
                command.entryPointSource,
            )
        }
    }

    private fun sendSocialShareTargetEvent(
        shareDetails: ShareDetails,
        shareMethod: String,
        entryPointSource: HelloFriendsScreen.EntryPointSource,
    ): Observable<Internal> {
        // Both repository calls pass false. The tracking event is sent once for each referral
        // configuration emitted, and an error in either lookup reaches the subscriber instead of
        // an Ignored event.
        return customerRepository.getCustomer(false).flatMap { customer ->
            referralRepository.getReferralConfiguration(false, customer.uuid)
                .toObservable()
                .flatMap { referralSettings ->
                    val shareLink = when (shareDetails) {
                        is ShareDetails.ShortReferralLink -> {
                            // The mapper combines a short link with the referral discount code
                            // before it is tracked, while other share details are tracked with
                            // their url unchanged.
                            shortReferralLinkMapper.apply(shareDetails.url, referralSettings.discountCode)
                        }

                        else -> {
                            shareDetails.url
                        }
                    }
                    socialShareTrackingHelper.sendSocialShareEvent(
                        referralSettings.discountCode,
                        shareMethod,
                        shareLink,
                        entryPointSource.origin,
                        entryPointSource.type,
                    )
                    Observable.just(Internal.Ignored)
                }
        }
    }

    /**
     * The launch event is sent as soon as this method is called, before anything subscribes,
     * because the call runs before Observable.just and run discards its result.
     */
    private fun sendLaunchSocialShareEvent(entryPointSource: HelloFriendsScreen.EntryPointSource): Observable<Internal> = socialShareTrackingHelper.sendLaunchSocialShareEvent(
        entryPointSource.origin,
        entryPointSource.type,
    ).run {
        Observable.just(Internal.Ignored)
    }
}

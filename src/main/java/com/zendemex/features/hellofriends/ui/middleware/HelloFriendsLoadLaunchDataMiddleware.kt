/*
 * Converts a LoadSharingPanelRouteLaunchData command into one SharingPanelRouteLaunchDataLoaded
 * event whose launch data uses SharingPanelRoute types. Three private helpers each convert one
 * part of the command: the share details merged with the viral loop link, the entry point source,
 * and the translation, which can be absent.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.core.hellofriends.ui.model.ViralLoopShareDetails
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingPanelLaunchData
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsLoadLaunchDataMiddleware @Inject constructor() : SimpleMiddleware<HelloFriendsCommand.LoadSharingPanelRouteLaunchData, Internal> {
    override fun execute(command: HelloFriendsCommand.LoadSharingPanelRouteLaunchData): Observable<Internal> {
        // Observable.just takes an already built value, so all the mapping happens inside execute.
        // The stream then emits that one event and completes.
        return Observable.just(
            Home.SharingPanelRouteLaunchDataLoaded(
                SharingPanelLaunchData(
                    shareDetails = getSharingPanelShareDetails(command.shareDetails, command.viralLoopShareDetails),
                    entryPointSource = getSharingPanelEntryPointSource(command.entryPointSource),
                    translation = getSharingPanelTranslation(command.translation)
                )
            )
        )
    }

    private fun getSharingPanelShareDetails(
        shareDetails: ShareDetails,
        viralLoopShareDetails: ViralLoopShareDetails
    ): SharingPanelRoute.ShareDetails {
        // The long or short link kind is preserved. Both branches copy url and message and attach
        // viralLoopShareDetails.referralLink as viralLoopUrl. Because the when is used as an
        // expression without an else, the compiler requires every ShareDetails subtype to be
        // handled here.
        return when (shareDetails) {
            is ShareDetails.LongReferralLink -> SharingPanelRoute.ShareDetails.LongReferralLink(
                url = shareDetails.url,
                message = shareDetails.message,
                viralLoopUrl = viralLoopShareDetails.referralLink,
            )

            is ShareDetails.ShortReferralLink -> SharingPanelRoute.ShareDetails.ShortReferralLink(
                url = shareDetails.url,
                message = shareDetails.message,
                viralLoopUrl = viralLoopShareDetails.referralLink
            )
        }
    }

    /**
     * Copies origin and type field by field into the route's own EntryPointSource type.
     */
    private fun getSharingPanelEntryPointSource(entryPointSource: HelloFriendsScreen.EntryPointSource): SharingPanelRoute.EntryPointSource {
        return SharingPanelRoute.EntryPointSource(
            origin = entryPointSource.origin,
            type = entryPointSource.type
        )
    }

    /**
     * For Data, fields from the sharingPanel and sharingPanelSuccess groups are flattened into one
     * route translation object.
     */
    private fun getSharingPanelTranslation(translation: CDPDiscountSchemeTranslation): SharingPanelRoute.CDPDiscountSchemeTranslation? {
        return when (translation) {
            is CDPDiscountSchemeTranslation.Data -> SharingPanelRoute.CDPDiscountSchemeTranslation(
                sharingPanelTitle = translation.sharingPanel.title,
                sharingPanelPrimaryCta = translation.sharingPanel.primaryCta,
                otherOptions = translation.sharingPanel.otherOptions,
                socialSharingMessage = translation.sharingPanel.socialSharingMessage,
                viralLoopTitle = translation.sharingPanel.viralLoopTitle,
                viralLoopEmailTitle = translation.sharingPanel.viralLoopEmailTitle,
                viralLoopSocialSharingMessage = translation.sharingPanel.viralLoopSocialSharingMessage,
                successTitle = translation.sharingPanelSuccess.title,
                successDescription = translation.sharingPanelSuccess.description,
                successPrimaryCta = translation.sharingPanelSuccess.primaryCta
            )
            // NoData becomes null, so the sharing panel receives no translation object at all.
            CDPDiscountSchemeTranslation.NoData -> null
        }
    }
}

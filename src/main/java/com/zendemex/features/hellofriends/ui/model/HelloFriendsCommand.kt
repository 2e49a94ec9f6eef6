/*
 * Defines the closed set of commands that the hello-friends screen's logic can emit, and each
 * command carries only the data needed to act on it. Because the hierarchy is sealed, a `when`
 * over HelloFriendsCommand or over any nested sealed group must cover every subtype, so adding a
 * case makes handlers that aren't exhaustive fail to compile. The top-level commands ask for work:
 * loading data, resending invites, building share links, and handling card and history clicks. The
 * Analytics branch carries only tracking payloads, mostly the screen's entry point source. The
 * internal modifier keeps every command visible only inside this module.
 */
package com.zendemex.features.hellofriends.ui.model

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.core.hellofriends.ui.model.ViralLoopShareDetails
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.route.screen.HelloFriendsScreen

sealed class HelloFriendsCommand {
    /**
     * As a data object it is a single shared instance that equals only itself and has a readable
     * toString, because loading needs no payload.
     */
    data object LoadInitialData : HelloFriendsCommand()

    /**
     * Data classes compare by value, so two resend commands with the same id and email are equal
     * and have the same hashCode.
     */
    data class ResendFreebieInvite(
        val id: String,
        val email: String,
    ) : HelloFriendsCommand()

    /**
     * Carries the whole content model rather than a single history item, together with the
     * expansion flag that the handler acts on.
     */
    data class FreebieHistoryActionClicked(
        val content: HelloFriendsContentUiModel,
        val isExpanded: Boolean,
    ) : HelloFriendsCommand()

    data class ResendHelloShareInvite(
        val id: String,
        val email: String,
    ) : HelloFriendsCommand()

    data class HelloShareHistoryActionClicked(
        val content: HelloFriendsContentUiModel,
        val isExpanded: Boolean,
    ) : HelloFriendsCommand()

    data class LoadComponents(
        val isUpdate: Boolean,
        val shareDetails: ShareDetails,
    ) : HelloFriendsCommand()

    /**
     * Its only property is private, so code outside this class cannot read viralLoopShareDetails,
     * yet the property still takes part in the generated equals, hashCode, toString and copy.
     */
    data class SharingOptionActionClicked(
        private val viralLoopShareDetails: ViralLoopShareDetails,
    ) : HelloFriendsCommand()

    /**
     * completedActions is a plain Int, and nothing here checks its range or sign.
     */
    data class UpdateChallengeCompletedActions(
        val challengeId: String,
        val challengeState: HelloFriendsChallengeCardUiModel.ChallengeState,
        val completedActions: Int,
    ) : HelloFriendsCommand()

    /**
     * Grouping the card taps under one sealed parent lets a handler match them as a single case or
     * split them. FreebieClick carries only the entry point, while HelloShareClick also carries
     * the tapped card's model.
     */
    sealed class HelloFriendsCardAction : HelloFriendsCommand() {
        data class FreebieClick(
            val entryPointSource: HelloFriendsScreen.EntryPointSource,
        ) : HelloFriendsCardAction()

        data class HelloShareClick(
            val uiModel: HelloFriendsCardUiModel,
            val entryPointSource: HelloFriendsScreen.EntryPointSource,
        ) : HelloFriendsCardAction()
    }

    /**
     * rewardUUID is nullable, so a handler must cover the case where no reward id is given. The
     * property named transition holds a CDPDiscountSchemeTranslation.
     */
    data class LoadPopup(
        val rewardUUID: String?,
        val isUpdate: Boolean,
        val transition: CDPDiscountSchemeTranslation,
    ) : HelloFriendsCommand()

    /**
     * Bundles both share detail types with the entry point and the translation, so the sharing
     * panel route data can be built from this one command.
     */
    data class LoadSharingPanelRouteLaunchData(
        val shareDetails: ShareDetails,
        val viralLoopShareDetails: ViralLoopShareDetails,
        val entryPointSource: HelloFriendsScreen.EntryPointSource,
        val translation: CDPDiscountSchemeTranslation,
    ) : HelloFriendsCommand()

    data class GetViralLoopReferralLink(
        val shareDetails: ViralLoopShareDetails,
        val linkConfiguration: HelloShareLinkConfiguration,
    ) : HelloFriendsCommand()

    /**
     * Every subtype here only carries tracking data. The shared sealed parent lets a handler route
     * all tracking events with one `is Analytics` check, apart from the work commands.
     */
    sealed class Analytics : HelloFriendsCommand() {
        sealed class CreditAchievement : Analytics() {
            data class RemindFriendsClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : CreditAchievement()

            data class SendMoreInvitesClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : CreditAchievement()
        }

        sealed class SharingOptions : Analytics() {
            /**
             * target is a free-form String, unlike the other analytics payloads, which hold typed
             * values.
             */
            data class ChooserTarget(
                val shareDetails: ShareDetails,
                val target: String,
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : SharingOptions()

            data class OtherTarget(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : SharingOptions()
        }

        /**
         * HelloShare and Freebie declare classes with the same simple names (CardClicked,
         * HistoryShowClaimed, HistoryCardActionClicked). These are distinct types, so `when`
         * branches must qualify them with their parent.
         */
        sealed class HelloShare : Analytics() {
            data class CardClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
                val challenge: HelloFriendsChallengeCardUiModel,
            ) : HelloShare()

            data class HistoryShowClaimed(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : HelloShare()

            data class HistoryCardActionClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
                val isExpanded: Boolean,
            ) : HelloShare()

            data class ResendInvite(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : HelloShare()
        }

        sealed class Freebie : Analytics() {
            data class CardClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Freebie()

            data class HistoryShowClaimed(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Freebie()

            data class HistoryCardActionClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
                val isExpanded: Boolean,
            ) : Freebie()

            data class ResendFreebieInvite(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Freebie()
        }

        sealed class Home : Analytics() {
            data class ScreenOpened(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
                val isUpdate: Boolean,
            ) : Home()

            data class FAQClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Home()

            data class ContentLoaded(
                val content: HelloFriendsContentUiModel,
                val hasVisibleShareOptions: Boolean,
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
                val isUpdate: Boolean,
            ) : Home()

            data class ContentLoadFailed(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Home()

            data class RetryCTAClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Home()
        }

        /**
         * This group shares its simple name with the top-level
         * HelloFriendsCommand.OptimizedCreditAchievement further down. Its subclasses name their
         * parent with the Analytics prefix so that each one extends the intended class.
         */
        sealed class OptimizedCreditAchievement : Analytics() {
            data class RewardsEarnedCardClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Analytics.OptimizedCreditAchievement()

            data class InviteFriendsCardClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Analytics.OptimizedCreditAchievement()

            data class RemindFriendsCardClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Analytics.OptimizedCreditAchievement()

            data class SectionExpanded(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Analytics.OptimizedCreditAchievement()
        }

        /**
         * OptimizedUnclaimedRewardHistory likewise has a top-level namesake, and the Analytics
         * prefix below picks this analytics parent.
         */
        sealed class OptimizedUnclaimedRewardHistory : Analytics() {
            data class SectionExpanded(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Analytics.OptimizedUnclaimedRewardHistory()

            data class ClaimRewardClicked(
                val entryPointSource: HelloFriendsScreen.EntryPointSource,
            ) : Analytics.OptimizedUnclaimedRewardHistory()
        }
    }

    /* Optimized Sections/Components related Commands */
    sealed class OptimizedCreditAchievement : HelloFriendsCommand() {
        /**
         * The HelloFriendsCommand prefix selects the non-analytics parent. The parameter named
         * unclaimedRewardHistory holds an OptimizedHistorySectionUiModel.
         */
        data class HandleScrollToInviteWithRewardHistorySection(
            val unclaimedRewardHistory: OptimizedHistorySectionUiModel,
        ) : HelloFriendsCommand.OptimizedCreditAchievement()
    }

    sealed class OptimizedUnclaimedRewardHistory : HelloFriendsCommand() {
        /**
         * The section is typed to the StillToClaim case, so only a section in that state can be
         * passed together with the clicked item's id.
         */
        data class HandleItemCtaClick(
            val id: String,
            val storedSection: OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim,
        ) : HelloFriendsCommand.OptimizedUnclaimedRewardHistory()
    }

    sealed class OptimizedInviteWithRewardHistory : HelloFriendsCommand() {
        /**
         * The section is typed to InvitesSent, so the compiler rejects any other section state for
         * this click.
         */
        data class HandleItemCtaClick(
            val id: String,
            val storedSection: OptimizedInviteWithRewardHistorySection.InvitesSent,
        ) : OptimizedInviteWithRewardHistory()
    }
}

/*
 * Holds one immutable snapshot of the hello-friends screen state: the UI model, the entry point
 * and reward id, sharing and link settings, the referral translation, the two stored
 * reward-history sections and which section to force open. Optional popup, panel and sharing
 * launch data are nullable fields, and a companion constant supplies the starting value.
 */
package com.zendemex.features.hellofriends.ui.model

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.core.hellofriends.ui.model.ViralLoopShareDetails
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.ui.model.event.ui.ManualCreditPopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.RewardSchemePopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptionLaunchMethod
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingPanelLaunchData
import com.zendemex.hellofriends.sharingoptions.ui.model.SharingOptionLaunchData
import com.zendemex.route.screen.HelloFriendsScreen

/**
 * Every property is a val, so a change means building a new instance, usually with the generated
 * copy(); equals compares all sixteen properties, so two states with the same values are equal.
 */
data class HelloFriendsState(
    val uiModel: HelloFriendsUiModel,
    val rewardSchemePopupLaunchData: RewardSchemePopupLaunchData?,
    val manualCreditPopupLaunchData: ManualCreditPopupLaunchData?,
    val entryPointSource: HelloFriendsScreen.EntryPointSource,
    val rewardUUID: String?,
    val sharingOptionLaunchData: SharingOptionLaunchData?,
    val inviteMethodLaunchData: InviteMethodLaunchData?,
    val shareDetails: ShareDetails,
    val viralLoopShareDetails: ViralLoopShareDetails,
    val sharingPanelLaunchData: SharingPanelLaunchData?,
    val linkConfiguration: HelloShareLinkConfiguration,
    val referralTranslation: CDPDiscountSchemeTranslation,
    val sharingOptionLaunchMethod: SharingOptionLaunchMethod?,
    val storedOptimizedUnclaimedRewardHistorySection: OptimizedUnclaimedRewardHistorySection,
    val storedOptimizedInviteWithRewardHistorySection: OptimizedInviteWithRewardHistorySection,
    val forceExpandSection: Section,
) {

    /**
     * Names the section that forceExpandSection asks to keep open.
     */
    enum class Section {
        /**
         * NONE is the value that asks for no forced expansion, and it is the one EMPTY uses.
         */
        CLAIM_REWARDS, SEND_REMINDER, LEGACY_SEND_REMINDER, NONE,
    }

    companion object {
        /**
         * Sets all seven nullable fields to null and every other field to its own type's EMPTY,
         * NoData or no-content value, so a screen can start before any data has loaded.
         */
        val EMPTY = HelloFriendsState(
            uiModel = HelloFriendsUiModel.EMPTY,
            rewardSchemePopupLaunchData = null,
            manualCreditPopupLaunchData = null,
            entryPointSource = HelloFriendsScreen.EntryPointSource.EMPTY,
            rewardUUID = null,
            sharingOptionLaunchData = null,
            inviteMethodLaunchData = null,
            shareDetails = ShareDetails.EMPTY,
            viralLoopShareDetails = ViralLoopShareDetails.EMPTY,
            sharingPanelLaunchData = null,
            linkConfiguration = HelloShareLinkConfiguration.EMPTY,
            referralTranslation = CDPDiscountSchemeTranslation.NoData,
            sharingOptionLaunchMethod = null,
            storedOptimizedUnclaimedRewardHistorySection = OptimizedUnclaimedRewardHistorySection.NoRewardsAvailable,
            storedOptimizedInviteWithRewardHistorySection = OptimizedInviteWithRewardHistorySection.NoInvitesSent,
            forceExpandSection = Section.NONE,
        )
    }
}

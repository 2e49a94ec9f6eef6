/*
 * Defines the internal events the hello-friends home screen passes around, each carrying the data
 * that produced it. Because the base type is sealed, a `when` over it can be checked for
 * exhaustiveness at compile time. Most events are data classes or data objects, so they compare
 * and print by value. One event is a plain class whose hand-written `equals`, `hashCode` and
 * `toString` give the same value semantics.
 */
package com.zendemex.features.hellofriends.ui.model.event.internal

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsErrorUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsToolbarUiModel
import com.zendemex.features.hellofriends.ui.model.InviteMethodLaunchData
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.event.ui.ManualCreditPopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.RewardSchemePopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingPanelLaunchData

/**
 * Kotlin requires every direct subclass of this sealed class to be in the same package and module,
 * so each case is known at compile time.
 */
sealed class Home : Internal() {
    /**
     * Loading content delivers the share details, link configuration and translation in the same
     * event, so a receiver gets them all at once.
     */
    data class ContentLoaded(val content: HelloFriendsContentUiModel, val isUpdate: Boolean, val shareDetails: ShareDetails, val linkConfiguration: HelloShareLinkConfiguration, val referralTranslation: CDPDiscountSchemeTranslation) : Home()
    data class ContentLoadFailed(val errorUiModel: HelloFriendsErrorUiModel) : Home()

    data class InitialDataLoaded(val toolbar: HelloFriendsToolbarUiModel) : Home()
    data class ShowManualCreditPopup(val manualCreditPopupLaunchData: ManualCreditPopupLaunchData) : Home()
    /**
     * The launch data is nullable, so receivers must handle the null case.
     */
    data class RewardSchemeLoaded(val rewardSchemePopupLaunchData: RewardSchemePopupLaunchData?) : Home()
    /**
     * Data objects are singletons with no payload, and they get a readable generated `toString`.
     */
    data object LaunchSharingOptionWithViralLoopLink : Home()
    data object LaunchSharingOptionWithNativeSharingPanel : Home()

    data class SharingPanelRouteLaunchDataLoaded(val launchData: SharingPanelLaunchData) : Home()

    /**
     * The class is final, so its protected no-argument constructor is in effect private. Outside
     * code must use the secondary constructor, which assigns both `lateinit` fields.
     */
    class ShortReferralLinkFetched protected constructor() : Home() {
        /**
         * Any code can read it, but only this class can assign it. Reading it before assignment
         * throws `UninitializedPropertyAccessException`, which the secondary constructor prevents.
         */
        lateinit var linkConfiguration: HelloShareLinkConfiguration
            private set
        lateinit var shareDetails: ShareDetails
            private set

        constructor(shareDetails: ShareDetails, linkConfiguration: HelloShareLinkConfiguration) : this() {
            this.shareDetails = shareDetails
            this.linkConfiguration = linkConfiguration
        }

        /**
         * The identity check comes first as a shortcut. The type check then rejects null and other
         * events before the two fields are compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShortReferralLinkFetched) return false
            if (shareDetails != other.shareDetails) return false
            if (linkConfiguration != other.linkConfiguration) return false
            return true
        }

        /**
         * This hashes the same two fields that `equals` compares, so equal instances share a hash.
         * For example, hashes 2 and 5 give 2*31+5 = 67. Large values overflow and wrap silently.
         */
        override fun hashCode(): Int = shareDetails.hashCode() * 31 + linkConfiguration.hashCode()

        /**
         * This follows the data-class string format, so log output matches the other events.
         */
        override fun toString(): String =
            "ShortReferralLinkFetched(shareDetails=$shareDetails, linkConfiguration=$linkConfiguration)"
    }

    data class ViralLoopReferralLinkFetched(val shareDetails: com.zendemex.core.hellofriends.ui.model.ViralLoopShareDetails) : Home()
    data class LaunchInviteMethod(val data: InviteMethodLaunchData) : Home()
    data class ScrollToPosition(val key: String, val offset: Int) : Home()
    data class StoreTemporalInviteWithRewardHistorySection(val optimizedInviteWithRewardHistorySection: OptimizedInviteWithRewardHistorySection) : Home()
    data class StoreTemporalUnclaimedRewardHistorySection(val optimizedUnclaimedRewardHistorySection: OptimizedUnclaimedRewardHistorySection) : Home()
    /**
     * On success both the achievement section and the history section are updated. The failure
     * event below replaces only the history section.
     */
    data class OptimizedInviteRemindSuccess(val updatedOptimizedCreditAchievement: OptimizedCreditAchievementSectionUiModel, val updatedOptimizedInviteWithRewardHistorySection: OptimizedHistorySectionUiModel) : Home()
    data class OptimizedInviteRemindFailure(val updatedOptimizedInviteWithRewardHistorySection: OptimizedHistorySectionUiModel) : Home()
    data class HelloShareHistoryUpdated(val content: HelloFriendsContentUiModel, val isExpanded: Boolean) : Home()
    data class FreebieHistoryUpdated(val content: HelloFriendsContentUiModel, val isExpanded: Boolean) : Home()
    /**
     * This uses the same pattern as the remind events: success carries both sections, and failure
     * carries the history section only.
     */
    data class OptimizedRewardClaimSuccess(val updatedOptimizedCreditAchievement: OptimizedCreditAchievementSectionUiModel, val updatedOptimizedUnclaimedRewardHistorySection: OptimizedHistorySectionUiModel) : Home()
    data class OptimizedRewardClaimFailure(val updatedOptimizedUnclaimedRewardHistorySection: OptimizedHistorySectionUiModel) : Home()
}

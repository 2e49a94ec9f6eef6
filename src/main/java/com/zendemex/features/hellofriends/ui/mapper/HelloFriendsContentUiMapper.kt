/*
 * Turns the domain HomeSections of the hello-friends home screen into one
 * HelloFriendsContentUiModel. apply hands each section to a private helper. The helper either
 * returns the matching UI model's EMPTY for a NoData variant or delegates to an injected mapper.
 * The optimized sections and the disclaimer go to their mappers without a NoData check. The link
 * configuration feeds only the sharing-options card, and the referral translation feeds only the
 * peak-campaign card and the disclaimer. The class holds only its injected mappers and no mutable
 * state.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.features.challengeservice.ui.mapper.HelloFriendsChallengeMapper
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.domain.model.CreditAchievementSection
import com.zendemex.features.hellofriends.domain.model.FAQSection
import com.zendemex.features.hellofriends.domain.model.FreebieCard
import com.zendemex.features.hellofriends.domain.model.FreebieHistorySection
import com.zendemex.features.hellofriends.domain.model.HelloShareCard
import com.zendemex.features.hellofriends.domain.model.HelloShareCardVariant
import com.zendemex.features.hellofriends.domain.model.HelloShareHistorySection
import com.zendemex.features.hellofriends.domain.model.HomeSections
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.PeakCampaignCard
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsDisclaimerUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsFAQSectionUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsPeakCampaignCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloShareCardUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.sharingoptions.domain.model.HelloFriendsSharingOptions
import com.zendemex.features.sharingoptions.ui.mapper.HelloFriendsSharingOptionCardMapper
import javax.inject.Inject

/**
 * Each injected dependency is called from exactly one private helper below, so a change to how one
 * section renders stays within that dependency or its helper.
 */
class HelloFriendsContentUiMapper @Inject constructor(
    private val challengeMapper: HelloFriendsChallengeMapper,
    private val freebieMapper: HelloFriendsFreebieMapper,
    private val helloShareMapper: HelloFriendsHelloShareMapper,
    private val peakCampaignMapper: HelloFriendsPeakCampaignCardMapper,
    private val disclaimerMapper: HelloFriendsDisclaimerUiMapper,
    private val freebieHistoryMapper: HelloFriendsFreebieHistoryMapper,
    private val helloShareHistoryMapper: HelloFriendsHelloShareHistoryMapper,
    private val creditAchievementMapper: HelloFriendsCreditAchievementSectionUiMapper,
    private val optimizedCreditAchievementMapper: HelloFriendsOptimizedCreditAchievementSectionUiMapper,
    private val optimizedUnclaimedRewardHistoryMapper: OptimizedUnclaimedRewardHistorySectionUiMapper,
    private val optimizedInviteWithRewardHistoryMapper: OptimizedInviteWithRewardHistorySectionUiMapper,
    private val sharingOptionMapper: HelloFriendsSharingOptionCardMapper,
    private val faqProvider: HelloFriendsFAQSectionUiProvider
) {

    /**
     * Every field of the result is set to a non-null value, and a missing section shows up as that
     * model's EMPTY rather than as null. homeSections.peakCampaign and referralTranslation are
     * each read twice, once for the card and once for the disclaimer.
     */
    fun apply(
        homeSections: HomeSections,
        linkConfiguration: HelloShareLinkConfiguration,
        referralTranslation: CDPDiscountSchemeTranslation
    ): HelloFriendsContentUiModel {
        val freebieCard = getFreebieCard(homeSections.freebie)
        val peakCampaignCard = getPeakCampaignCard(homeSections.peakCampaign, referralTranslation)
        val freebieHistorySection = getFreebieHistorySection(homeSections.freebieHistory)
        val helloShareHistorySection = getHelloShareHistorySection(homeSections.helloShareHistory)
        val creditAchievementSection = getCreditAchievementSection(homeSections.creditAchievement)
        val optimizedCreditAchievementSection = getOptimizedCreditAchievementSection(homeSections.optimizedCreditAchievement)
        val optimizedUnclaimedRewardHistorySection = getOptimizedUnclaimedRewardHistorySection(homeSections.optimizedUnclaimedRewardHistory)
        val optimizedInviteWithRewardHistorySection = getOptimizedInviteWithRewardHistorySection(homeSections.optimizedInviteWithRewardHistory)
        val faqSection = getFAQSection(homeSections.faq)
        // Built from the same peak-campaign variant as the card above, but without the NoData
        // shortcut, so a disclaimer is produced even when the peak-campaign card is EMPTY.
        val disclaimerSection = getDisclaimerSection(homeSections.peakCampaign, referralTranslation)
        val helloShareCard = getHelloShareCard(homeSections.helloShare, linkConfiguration)
        return HelloFriendsContentUiModel(
            freebie = freebieCard,
            helloShareCard = helloShareCard,
            peakCampaignCard = peakCampaignCard,
            freebieHistory = freebieHistorySection,
            helloShareHistory = helloShareHistorySection,
            creditAchievement = creditAchievementSection,
            optimizedCreditAchievement = optimizedCreditAchievementSection,
            optimizedUnclaimedRewardHistorySection = optimizedUnclaimedRewardHistorySection,
            optimizedInviteWithRewardHistorySection = optimizedInviteWithRewardHistorySection,
            faq = faqSection,
            disclaimer = disclaimerSection
        )
    }

    /**
     * All three slots are derived from the same variant, and each helper tests a different
     * concrete type. For example, a HelloFriendsSharingOptions.WithCTA variant yields EMPTY
     * challenge and helloShare slots plus a sharing-options card priced with
     * linkConfiguration.discount. A plain HelloShareCard variant fills only helloShare.
     */
    private fun getHelloShareCard(
        helloShareCard: HelloShareCardVariant,
        linkConfiguration: HelloShareLinkConfiguration
    ): HelloShareCardUiModel {
        return HelloShareCardUiModel(
            challenge = getChallengeServiceData(helloShareCard),
            sharingOptions = getSharingOptionCard(helloShareCard, linkConfiguration.discount),
            helloShare = getHelloShareCard(helloShareCard)
        )
    }

    private fun getPeakCampaignCard(
        peakCampaignCard: PeakCampaignCard,
        referralTranslation: CDPDiscountSchemeTranslation
    ): HelloFriendsPeakCampaignCardUiModel {
        // The Data branch passes none of the card's own fields on; the peak-campaign mapper builds
        // the card from the translation alone.
        return when (peakCampaignCard) {
            PeakCampaignCard.NoData -> HelloFriendsPeakCampaignCardUiModel.EMPTY
            is PeakCampaignCard.Data -> peakCampaignMapper.apply(referralTranslation)
        }
    }

    private fun getDisclaimerSection(
        peakCampaignCard: PeakCampaignCard,
        referralTranslation: CDPDiscountSchemeTranslation
    ): HelloFriendsDisclaimerUiModel {
        // Every variant, NoData included, reaches disclaimerMapper, so deciding what an absent
        // peak campaign shows is that mapper's job.
        return disclaimerMapper.apply(peakCampaignCard, referralTranslation)
    }

    private fun getFreebieCard(freebieCard: FreebieCard): HelloFriendsCardUiModel {
        // Only freebieCount is taken from a Data card; the mapper sees nothing else from it.
        return when (freebieCard) {
            FreebieCard.NoData -> HelloFriendsCardUiModel.EMPTY
            is FreebieCard.Data -> freebieMapper.apply(freebieCard.freebieCount)
        }
    }

    /**
     * Overload of the two-argument getHelloShareCard, chosen by argument count. It returns the
     * plain hello-share card only for a HelloShareCard variant, and EMPTY for challenge,
     * sharing-options or any other variant.
     */
    private fun getHelloShareCard(helloShareCard: HelloShareCardVariant): HelloFriendsCardUiModel {
        if (helloShareCard is HelloShareCard) return helloShareMapper.apply(helloShareCard)
        return HelloFriendsCardUiModel.EMPTY
    }

    private fun getChallengeServiceData(challenge: HelloShareCardVariant): HelloFriendsChallengeCardUiModel {
        // The type check smart-casts the variant so challengeMapper receives the challenge Data
        // type directly; any other variant gives an empty challenge card.
        if (challenge is HelloFriendsChallengeCard.Data) return challengeMapper.apply(challenge)
        return HelloFriendsChallengeCardUiModel.EMPTY
    }

    private fun getSharingOptionCard(
        sharingOptionCard: HelloShareCardVariant,
        referralAmount: ReferralAmount
    ): HelloFriendsCardUiModel {
        // Only the WithCTA kind produces a card, paired with the referral discount from the link
        // configuration; any variant that is not WithCTA falls through to EMPTY.
        if (sharingOptionCard is HelloFriendsSharingOptions.WithCTA) {
            return sharingOptionMapper.apply(sharingOptionCard, referralAmount)
        }
        return HelloFriendsCardUiModel.EMPTY
    }

    private fun getFreebieHistorySection(
        freebieHistorySection: FreebieHistorySection
    ): InviteHistorySectionUiModel {
        // Both the invite history and the freebie count of a Data section go to the mapper
        // together.
        return when (val section = freebieHistorySection) {
            FreebieHistorySection.NoData -> InviteHistorySectionUiModel.EMPTY
            is FreebieHistorySection.Data -> freebieHistoryMapper
                .apply(section.inviteHistory, section.freebieCount)
        }
    }

    private fun getHelloShareHistorySection(
        section: HelloShareHistorySection
    ): InviteHistorySectionUiModel {
        return when (section) {
            // The isFreebieIntoHelloShareEnabled flag travels with the invite history, so the
            // mapper gets both from the same section.
            HelloShareHistorySection.NoData -> InviteHistorySectionUiModel.EMPTY
            is HelloShareHistorySection.Data -> helloShareHistoryMapper
                .apply(section.inviteHistory, section.isFreebieIntoHelloShareEnabled)
        }
    }

    private fun getCreditAchievementSection(
        section: CreditAchievementSection
    ): CreditAchievementSectionUiModel {
        return when (section) {
            // Only the creditAchievement field of a Data section is mapped.
            CreditAchievementSection.NoData -> CreditAchievementSectionUiModel.EMPTY
            is CreditAchievementSection.Data -> creditAchievementMapper.apply(section.creditAchievement)
        }
    }

    private fun getOptimizedCreditAchievementSection(
        section: OptimizedCreditAchievementSection
    ): OptimizedCreditAchievementSectionUiModel {
        // Unlike the sections above, the optimized sections pass their whole sealed value to their
        // mappers. Producing a model for an empty case is left to each of these mappers, because
        // the helper returns whatever they give.
        return optimizedCreditAchievementMapper.apply(section)
    }

    private fun getOptimizedUnclaimedRewardHistorySection(
        section: OptimizedUnclaimedRewardHistorySection
    ): OptimizedHistorySectionUiModel {
        return optimizedUnclaimedRewardHistoryMapper.apply(section)
    }

    private fun getOptimizedInviteWithRewardHistorySection(
        section: OptimizedInviteWithRewardHistorySection
    ): OptimizedHistorySectionUiModel {
        return optimizedInviteWithRewardHistoryMapper.apply(section)
    }

    private fun getFAQSection(faqSection: FAQSection): HelloFriendsFAQSectionUiModel {
        return when (faqSection) {
            FAQSection.NoData -> HelloFriendsFAQSectionUiModel.EMPTY
            // Data is matched as a singleton value rather than with is, and nothing is read from
            // it; all FAQ content comes from faqProvider.
            FAQSection.Data -> faqProvider.get()
        }
    }
}

/*
 * Builds the Hello Friends screen as a lazy list, adding its sections in a fixed top-to-bottom
 * order and leaving out most sections whose model equals that type's EMPTY value.
 * helloFriendsContent is the only entry point. It passes each part of the content model, with the
 * matching callback or listener taken from the combined listener, to a private add function. It
 * also turns the single forceExpandSection value into one boolean per history section. Each
 * section is preceded by a gap, drawn either inside the section's own item or as a separate keyed
 * spacer item just before it.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.challengeservice.ui.view.HelloFriendsChallengeCard
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsDisclaimerUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsFAQSectionUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsPeakCampaignCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.HelloShareCardUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.listener.CreditAchievementListener
import com.zendemex.features.hellofriends.ui.model.listener.InviteHistoryListener
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedCreditAchievementListener
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedHistoryListener

fun LazyListScope.helloFriendsContent(
    content: HelloFriendsContentUiModel,
    listener: HelloFriendsContentListener,
    forceExpandSection: HelloFriendsState.Section
) {
    // The freebie item draws its own leading gap, so the extra spacer below only doubles the gap
    // between freebie and hello share, and only when both the freebie card and the helloShare card
    // are non-empty.
    addFreebieSection(content.freebie, listener.onFreebieSectionCtaClick)
    if (content.freebie != HelloFriendsCardUiModel.EMPTY &&
        content.helloShareCard.helloShare != HelloFriendsCardUiModel.EMPTY
    ) {
        addSpacer("freebie-hello-share-spacer")
    }
    // Unlike the other sections, the hello-share item is always added, so its gap appears even
    // when all three of its cards are EMPTY.
    addHelloShareSection(
        content.helloShareCard,
        content.peakCampaignCard,
        listener.onHelloShareSectionCtaClick,
        listener.onSharingCtaClick
    )
    addCreditAchievementSection(
        content.creditAchievement,
        listener.creditAchievementListener
    )
    addOptimizedCreditAchievementSection(
        content.optimizedCreditAchievement,
        listener.optimizedCreditAchievementListener
    )
    // forceExpandSection is one value compared with three different constants, so at most one
    // history section is force-expanded; for example, CLAIM_REWARDS expands only the unclaimed
    // reward history.
    addOptimizedUnclaimedRewardHistorySection(
        content.optimizedUnclaimedRewardHistorySection,
        forceExpandSection == HelloFriendsState.Section.CLAIM_REWARDS,
        listener.optimizedUnclaimedRewardHistorySectionListener
    )
    addOptimizedInviteWithRewardHistorySection(
        content.optimizedInviteWithRewardHistorySection,
        forceExpandSection == HelloFriendsState.Section.SEND_REMINDER,
        listener.optimizedInviteWithRewardHistorySectionListener
    )
    addHelloShareHistorySection(
        content.helloShareHistory,
        forceExpandSection == HelloFriendsState.Section.LEGACY_SEND_REMINDER,
        listener.helloShareHistoryListener
    )
    // The freebie history has no force-expand flag and is always passed false further down.
    addFreebieHistorySection(content.freebieHistory, listener.freebieHistoryListener)
    addFAQSection(content.faq, listener.onFAQSectionCtaClick)
    addDisclaimerSection(content.disclaimer)
}
/**
 * Adds a standalone gap item. Lazy list keys must be unique within the list, so each caller passes
 * its own key string.
 */
private fun LazyListScope.addSpacer(key: String) {
    item(
        key = key,
    ) {
        SpaceBetweenSections()
    }
}

private fun LazyListScope.addFreebieSection(
    model: HelloFriendsCardUiModel,
    onCtaClick: () -> Unit
) {
    // Skips the whole item, gap included, when the model is EMPTY, so no empty space is left at
    // the top.
    if (model != HelloFriendsCardUiModel.EMPTY) {
        item(
            key = "freebie",
        ) {
            SpaceBetweenSections()
            HelloFriendsCard(
                model = model,
                onCtaClick = onCtaClick
            )
        }
    }
}

private fun LazyListScope.addHelloShareSection(
    helloShareCardUiModel: HelloShareCardUiModel,
    peakCampaignCardUiModel: HelloFriendsPeakCampaignCardUiModel,
    onHelloShareSectionCtaClick: () -> Unit,
    onSharingCtaClick: () -> Unit
) {
    item(
        key = "hello-share",
    ) {
        SpaceBetweenSections()
        // The first non-empty card wins, in the order challenge, sharingOptions, helloShare. For
        // example, if challenge is EMPTY and sharingOptions is set, the sharing card is shown with
        // onSharingCtaClick and helloShare is ignored. If all three are EMPTY, only the gap is
        // drawn.
        when {
            helloShareCardUiModel.challenge != HelloFriendsChallengeCardUiModel.EMPTY -> {
                HelloFriendsChallengeCard(
                    onCtaClick = onHelloShareSectionCtaClick,
                    model = helloShareCardUiModel.challenge
                )
            }

            helloShareCardUiModel.sharingOptions != HelloFriendsCardUiModel.EMPTY -> {
                HelloFriendsCard(
                    model = helloShareCardUiModel.sharingOptions,
                    onCtaClick = onSharingCtaClick
                )
            }

            // Only the helloShare card receives the peak campaign model; the challenge and sharing
            // cards never show it.
            helloShareCardUiModel.helloShare != HelloFriendsCardUiModel.EMPTY -> {
                HelloFriendsCard(
                    model = helloShareCardUiModel.helloShare,
                    onCtaClick = onHelloShareSectionCtaClick,
                    peakCampaignModel = peakCampaignCardUiModel
                )
            }
        }
    }
}

private fun LazyListScope.addCreditAchievementSection(
    model: CreditAchievementSectionUiModel,
    listener: CreditAchievementListener
) {
    // The gap is drawn inside the same item, so an EMPTY model adds neither the gap nor the
    // section.
    if (model != CreditAchievementSectionUiModel.EMPTY) {
        item(
            key = "credit-achievement",
        ) {
            SpaceBetweenSections()
            HelloFriendsCreditAchievementSection(
                model = model,
                sectionTag = "credit-achievement",
                listener = listener
            )
        }
    }
}

private fun LazyListScope.addOptimizedCreditAchievementSection(
    model: OptimizedCreditAchievementSectionUiModel,
    listener: OptimizedCreditAchievementListener
) {
    // Same pattern as the credit achievement section, with the item key reused as sectionTag.
    if (model != OptimizedCreditAchievementSectionUiModel.EMPTY) {
        item(
            key = "optimized-credit-achievement",
        ) {
            SpaceBetweenSections()
            HelloFriendsOptimizedCreditAchievementSection(
                optimizedCreditAchievement = model,
                sectionTag = "optimized-credit-achievement",
                listener = listener
            )
        }
    }
}

private fun LazyListScope.addOptimizedUnclaimedRewardHistorySection(
    model: OptimizedHistorySectionUiModel,
    forceExpand: Boolean,
    listener: OptimizedHistoryListener
) {
    // The history section function is called directly on the list scope rather than inside an
    // item, so it adds its own items. The gap therefore has to be a separate spacer item placed
    // before them.
    if (model != OptimizedHistorySectionUiModel.EMPTY) {
        addSpacer("optimized-unclaimed-reward-history")
        helloFriendsOptimizedHistorySection(
            model = model,
            forceExpand = forceExpand,
            sectionTag = "optimized-unclaimed-reward-history",
            listener = listener
        )
    }
}

private fun LazyListScope.addOptimizedInviteWithRewardHistorySection(
    model: OptimizedHistorySectionUiModel,
    forceExpand: Boolean,
    listener: OptimizedHistoryListener
) {
    // Uses the same OptimizedHistorySectionUiModel type as the unclaimed reward history. Only the
    // spacer key, the tag and the force-expand flag tell the two sections apart.
    if (model != OptimizedHistorySectionUiModel.EMPTY) {
        addSpacer("optimized-invite-history")
        helloFriendsOptimizedHistorySection(
            model = model,
            forceExpand = forceExpand,
            sectionTag = "optimized-invite-history",
            listener = listener
        )
    }
}

private fun LazyListScope.addHelloShareHistorySection(
    model: InviteHistorySectionUiModel,
    forceExpand: Boolean,
    listener: InviteHistoryListener
) {
    // The flag passed in is true only for LEGACY_SEND_REMINDER. The same string serves as the
    // spacer key and as the key given to the section.
    if (model != InviteHistorySectionUiModel.EMPTY) {
        addSpacer("hello-share-history")
        helloFriendsInviteHistorySection(
            model = model,
            forceExpand = forceExpand,
            key = "hello-share-history",
            listener = listener
        )
    }
}

private fun LazyListScope.addFreebieHistorySection(
    model: InviteHistorySectionUiModel,
    listener: InviteHistoryListener
) {
    if (model != InviteHistorySectionUiModel.EMPTY) {
        addSpacer("freebie-history")
        helloFriendsInviteHistorySection(
            model = model,
            forceExpand = false,
            key = "freebie-history",
            listener = listener
        )
    }
}

private fun LazyListScope.addFAQSection(
    model: HelloFriendsFAQSectionUiModel,
    onCtaClick: () -> Unit
) {
    if (model != HelloFriendsFAQSectionUiModel.EMPTY) {
        item(key = "faq") {
            SpaceBetweenSections()
            HelloFriendsFAQSection(model, onCtaClick = onCtaClick)
        }
    }
}

private fun LazyListScope.addDisclaimerSection(model: HelloFriendsDisclaimerUiModel) {
    // This item has no key, so the list tracks it by position instead of by a stable identity.
    if (model != HelloFriendsDisclaimerUiModel.EMPTY) {
        item {
            SpaceBetweenSections()
            HelloFriendsDisclaimer(model)
        }
    }
}

/**
 * Gives every section the same gap of ZestSpacing.medium_2, whether it is drawn inside a section
 * item or as a standalone spacer.
 */
@Composable
private fun SpaceBetweenSections() {
    Spacer(Modifier.size(ZestSpacing.medium_2))
}

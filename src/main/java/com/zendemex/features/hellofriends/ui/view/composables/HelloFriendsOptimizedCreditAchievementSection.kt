/*
 * Renders a collapsible credit-achievement section as a one-item accordion. Its body shows an
 * earnings card and up to three redemption cards. The outer composable holds the expansion state:
 * a header click first reports to the listener with the section tag, then flips the state. That
 * rebuilds the item with a new subtitle and expanded flag. The section tag is passed to the
 * listener, to the accordion test tags and to each redemption card, and each card click goes to
 * its own listener callback.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.accordion.AccordionContentPadding
import com.zendemex.design.component.accordion.AccordionItem
import com.zendemex.design.component.accordion.AccordionStateDescription
import com.zendemex.design.component.accordion.AccordionTestTags
import com.zendemex.design.component.accordion.ZestAccordion
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.CreditRedemptionCardUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedCreditAchievementListener

@Composable
fun HelloFriendsOptimizedCreditAchievementSection(
    optimizedCreditAchievement: OptimizedCreditAchievementSectionUiModel,
    sectionTag: String,
    listener: OptimizedCreditAchievementListener
) {
    // Starts expanded and is kept across recompositions by remember, but goes back to expanded
    // whenever the section leaves and re-enters composition.
    var isExpanded by remember { mutableStateOf(true) }
    val paddedModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ZestSpacing.extraSmall, vertical = 0.dp)
    val accordionItems = listOf(
        AccordionItem(
            title = optimizedCreditAchievement.header.title,
            subtitle = if (!isExpanded) { optimizedCreditAchievement.header.subtitle } else { null },
            headerIcon = R.drawable.ic_coin_dollar_outline_24,
            content = { Content(optimizedCreditAchievement.content, sectionTag, listener) },
            isExpanded = isExpanded,
            onHeaderClick = {
                listener.onHeaderClick(sectionTag, it)
                isExpanded = !isExpanded
            }
        )
    )
    // The click labels are passed expanded first, then collapsed.
    val stateDescription = AccordionStateDescription(
        optimizedCreditAchievement.header.accessibility.expandedClickLabel,
        optimizedCreditAchievement.header.accessibility.collapsedClickLabel
    )
    ZestAccordion(
        items = accordionItems,
        state = stateDescription,
        modifier = paddedModifier,
        contentPadding = AccordionContentPadding(
            start = ZestSpacing.extraSmall
        ),
        testTags = AccordionTestTags(parentTestId = sectionTag)
    )
}

@Composable
private fun Content(
    model: OptimizedCreditAchievementSectionContentUiModel,
    sectionTag: String,
    listener: OptimizedCreditAchievementListener
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HelloFriendsCustomerEarningsCard(model.customerEarnings)
        // Each redemption card is drawn only when its model is not equal to the EMPTY sentinel.
        // The cards therefore keep a fixed order of invite, remind and reward claim, after the
        // earnings card, which is always shown.
        if (model.inviteFriendRedemption != CreditRedemptionCardUiModel.EMPTY) {
            HelloFriendsCreditRedemptionCard(
                model = model.inviteFriendRedemption,
                sectionTag = sectionTag,
                onClick = listener.onInviteFriendCardClick
            )
        }
        if (model.remindFriendRedemption != CreditRedemptionCardUiModel.EMPTY) {
            HelloFriendsCreditRedemptionCard(
                model = model.remindFriendRedemption,
                sectionTag = sectionTag,
                onClick = listener.onSendReminderCtaClick
            )
        }
        if (model.rewardClaimRedemption != CreditRedemptionCardUiModel.EMPTY) {
            HelloFriendsCreditRedemptionCard(
                model = model.rewardClaimRedemption,
                sectionTag = sectionTag,
                onClick = listener.onClaimRewardsCtaClick
            )
        }
    }
}

/*
 * Groups the cards of the credit achievement section: one earnings card and three redemption
 * cards, for inviting a friend, reminding a friend and claiming a reward.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedCreditAchievementSectionContentUiModel(
    val customerEarnings: CustomerEarningsCardUiModel,
    val inviteFriendRedemption: CreditRedemptionCardUiModel,
    val remindFriendRedemption: CreditRedemptionCardUiModel,
    val rewardClaimRedemption: CreditRedemptionCardUiModel,
) {
    companion object {
        /**
         * All three redemption slots hold the same CreditRedemptionCardUiModel.EMPTY instance, so
         * they compare equal until one is swapped out with copy.
         */
        val EMPTY = OptimizedCreditAchievementSectionContentUiModel(
            customerEarnings = CustomerEarningsCardUiModel.EMPTY,
            inviteFriendRedemption = CreditRedemptionCardUiModel.EMPTY,
            remindFriendRedemption = CreditRedemptionCardUiModel.EMPTY,
            rewardClaimRedemption = CreditRedemptionCardUiModel.EMPTY,
        )
    }
}

package com.zendemex.features.hellofriends.ui.model

/**
 * A button of the credit achievement section and what it does.
 */
sealed class CreditAchievementAction(open val buttonTitle: String) {

    /**
     * Reminds friends who have not ordered yet.
     */
    data class RemindFriend(override val buttonTitle: String) : CreditAchievementAction(buttonTitle)

    /**
     * Sends the customer's discount to more friends.
     */
    data class SendDiscount(override val buttonTitle: String) : CreditAchievementAction(buttonTitle)
}

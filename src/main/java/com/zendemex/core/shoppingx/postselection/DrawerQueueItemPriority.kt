package com.zendemex.core.shoppingx.postselection

/**
 * The place of a drawer in the queue shown after a meal selection: the queue runs them in this
 * order (lowest first). The meal completion drawer confirms the saved order first, then the
 * payment method is verified where needed, then the referral slider invites friends.
 */
enum class DrawerQueueItemPriority {
    MEAL_COMPLETION,
    PAYMENT_VERIFICATION,
    RAF,
}

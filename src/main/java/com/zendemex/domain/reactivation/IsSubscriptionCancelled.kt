package com.zendemex.domain.reactivation

/**
 * Whether every subscription of the signed-in customer is canceled (the customer would
 * reactivate rather than edit a week). Callable like a function.
 */
interface IsSubscriptionCancelled {
    operator fun invoke(): Boolean
}

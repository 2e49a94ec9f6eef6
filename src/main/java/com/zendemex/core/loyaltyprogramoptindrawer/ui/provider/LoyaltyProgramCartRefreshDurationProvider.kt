package com.zendemex.core.loyaltyprogramoptindrawer.ui.provider

/**
 * How long, in seconds, the cart waits after an opt-in before loading its benefits again: the
 * time the backend takes to issue the new member's vouchers.
 */
class LoyaltyProgramCartRefreshDurationProvider(
    val data: Int = DEFAULT_DURATION_SECONDS,
) {
    private companion object {
        const val DEFAULT_DURATION_SECONDS = 3
    }
}

package com.zendemex.domain.notificationoptin

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines both checks: the opt-in is shown only when both are true.
 */
internal object CombineBooleansFunction : BiFunction<Boolean, Boolean, Boolean> {

    /**
     * False from either check yields false, whatever the other value is.
     */
    override fun apply(isGuestHomeRevampEnabled: Boolean, isNotificationOptInAvailable: Boolean): Boolean =
        isGuestHomeRevampEnabled && isNotificationOptInAvailable
}

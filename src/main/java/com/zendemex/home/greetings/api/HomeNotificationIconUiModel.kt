/*
 * The icon is either not available, or available with a badge flag.
 */
package com.zendemex.home.greetings.api

sealed interface HomeNotificationIconUiModel {
    data object NotAvailable : HomeNotificationIconUiModel
    data class Available(val withBadge: Boolean) : HomeNotificationIconUiModel
}

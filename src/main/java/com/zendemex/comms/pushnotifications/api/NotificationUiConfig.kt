package com.zendemex.comms.pushnotifications.api

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * How the app's notifications and in-app messages look: the notification's small icon and the
 * status bar colour behind an in-app message.
 */
data class NotificationUiConfig(
    @DrawableRes val icon: Int,
    @ColorInt val statusBarColor: Int,
)

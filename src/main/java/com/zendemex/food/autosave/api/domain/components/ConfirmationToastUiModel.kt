/*
 * The toast's colors and icon come from its config. Success is the default, so a toast built with
 * only a message is a success toast. Error switches to an error background and icon.
 */
package com.zendemex.food.autosave.api.domain.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.zendemex.design.R
import com.zendemex.design.foundation.ZestColor

/**
 * A toast telling the outcome of a selection change; [ctaMessage] labels its button (none when
 * empty).
 */
data class ConfirmationToastUiModel(
    val message: String,
    val ctaMessage: String = "",
    val config: NotificationConfig = NotificationConfig.Success
) {
    /**
     * Each config fixes the background, icon drawable, icon tint and text color together.
     */
    sealed class NotificationConfig(
        val background: Color,
        @DrawableRes val icon: Int,
        val iconTintColor: Color,
        val textColor: Color
    ) {
        /**
         * Dark background with a success-tinted icon and light text.
         */
        data object Success : NotificationConfig(
            ZestColor.Functional.neutral800,
            R.drawable.food_toast_success,
            ZestColor.Functional.success400,
            ZestColor.Functional.neutral100
        )

        /**
         * The icon and text share one light color on the error background.
         */
        data object Error : NotificationConfig(
            ZestColor.Functional.error600,
            R.drawable.food_toast_error,
            ZestColor.Functional.neutral100,
            ZestColor.Functional.neutral100
        )
    }
}

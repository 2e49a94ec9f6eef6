package com.zendemex.sharingpanel.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/**
 * The icon at the end of an email field: one that clears the field, or the mark of a sent invite.
 */
sealed class InputTrailingIcon(
    @DrawableRes open val drawable: Int,
    open val contentDescription: String?,
) {
    /** The vector drawable [drawable]. */
    val icon: ImageVector
        @Composable get() = ImageVector.vectorResource(drawable)

    data class Clear(
        @DrawableRes override val drawable: Int,
        override val contentDescription: String?,
    ) : InputTrailingIcon(drawable, contentDescription)

    data class Success(
        @DrawableRes override val drawable: Int,
        override val contentDescription: String?,
    ) : InputTrailingIcon(drawable, contentDescription)
}

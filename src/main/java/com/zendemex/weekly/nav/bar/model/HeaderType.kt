/*
 * Models the header as either plain title text or a tag-style pill that has text, an emphasis and
 * optional leading and trailing drawables.
 */
package com.zendemex.weekly.nav.bar.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.zendemex.design.component.tag.InteractiveTagEmphasis
import com.zendemex.design.foundation.ZestColor.Functional

internal sealed class HeaderType {

    data class Title(
        val text: String
    ) : HeaderType()

    data class Pill(
        val text: String,
        val emphasis: InteractiveTagEmphasis,
        @DrawableRes val trailingIcon: Int? = null,
        val trailingIconTint: Color = Functional.neutral800,
        @DrawableRes val leadingIcon: Int? = null,
        val leadingIconTint: Color = Functional.neutral800
    ) : HeaderType()
}

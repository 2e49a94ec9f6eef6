/*
 * Defines presets for inline banner styles, each pairing a design-system inline message variant
 * with text styles, decorations and a text color for the title and call to action.
 */
package com.zendemex.snap.inline.banner.api.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Defaults give regular body text, no decoration and the neutral800 color, so each preset states
 * only what differs.
 */
abstract class SnapInlineBannerVariant(
    val inlineMessageVariant: InlineMessageVariant,
    val titleStyle: TextStyle = ZestTextStyle.bodyMediumRegular,
    val callToActionTextStyle: TextStyle = ZestTextStyle.bodyMediumRegular,
    val titleDecoration: TextDecoration = TextDecoration.None,
    val callToActionDecoration: TextDecoration = TextDecoration.None,
    val textColor: Color = ZestColor.Functional.neutral800,
) {

    data object Information : SnapInlineBannerVariant(
        inlineMessageVariant = InlineMessageVariant.Information,
    )

    /**
     * Uses the same message variant as Information, but with bold title and call-to-action text
     * and an underlined call to action.
     */
    data object InformationBold : SnapInlineBannerVariant(
        inlineMessageVariant = InlineMessageVariant.Information,
        titleStyle = ZestTextStyle.bodyMediumBold,
        callToActionTextStyle = ZestTextStyle.bodyMediumBold,
        callToActionDecoration = TextDecoration.Underline
    )

    /**
     * Error and Success keep every text default and change only the underlying message variant.
     */
    data object Error : SnapInlineBannerVariant(
        inlineMessageVariant = InlineMessageVariant.Error
    )

    data object Success : SnapInlineBannerVariant(
        inlineMessageVariant = InlineMessageVariant.Success
    )
}

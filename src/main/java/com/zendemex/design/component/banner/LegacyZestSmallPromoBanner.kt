package com.zendemex.design.component.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.zendemex.design.extensions.dp

/**
 * The view-system small promotional banner: a headline over a message, in the banner's font
 * colour on its background colour, without image or call to action.
 */
class LegacyZestSmallPromoBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What the banner shows. Colours are ARGB ints. */
    data class UiModel(
        val headline: String,
        val message: String,
        @ColorInt val fontColor: Int,
        @ColorInt val backgroundColor: Int,
    )

    private val headline = bannerText(context, HEADLINE_SP)
    private val message = bannerText(context, BODY_SP)

    init {
        orientation = VERTICAL
        val padding = PADDING_DP.dp
        setPadding(padding, padding, padding, padding)
        addView(headline, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(model: UiModel) {
        setBackgroundColor(model.backgroundColor)
        headline.showOrHide(model.headline, model.fontColor)
        message.showOrHide(model.message, model.fontColor)
    }

    private companion object {
        const val PADDING_DP = 16
        const val HEADLINE_SP = 16f
        const val BODY_SP = 14f
    }
}

package com.zendemex.design.component.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.google.android.material.imageview.ShapeableImageView
import com.zendemex.design.ZestBaseImageComponent
import com.zendemex.design.ZestImageComponent
import com.zendemex.design.extensions.dp
import com.zendemex.design.extensions.withRandomId

/**
 * The view-system large promotional banner: an image on top, then the headline, description and
 * message in the banner's font colour on its background colour, and an optional call-to-action
 * line. The image is filled through [imageComponent].
 */
class LegacyZestLargePromoBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * How the banner is drawn: a badge corner, dark text style, description before the message,
     * swipe support in carousels, and whether the image and the call to action show.
     */
    data class Configuration(
        val hasBadge: Boolean = false,
        val isDark: Boolean = false,
        val isDescriptionOnStart: Boolean = false,
        val isSwipeEnabled: Boolean = false,
        val isImageVisible: Boolean = true,
        val isCtaVisible: Boolean = false,
    )

    /** What the banner shows. Colours are ARGB ints. */
    data class UiModel(
        val headline: String,
        val description: String,
        val message: String,
        @ColorInt val fontColor: Int,
        @ColorInt val backgroundColor: Int,
        val configuration: Configuration = Configuration(),
        val ctaText: String = "",
    )

    private val imageView = ShapeableImageView(context).withRandomId().apply {
        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
    }

    /** The slot the image loader fills. */
    val imageComponent: ZestImageComponent = ZestBaseImageComponent(imageView)

    private val headline = text(HEADLINE_SP)
    private val description = text(BODY_SP)
    private val message = text(BODY_SP)
    private val cta = text(BODY_SP)

    init {
        orientation = VERTICAL
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, IMAGE_HEIGHT_DP.dp))
        val padding = PADDING_DP.dp
        listOf(headline, description, message, cta).forEach { child ->
            addView(child, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding / 2, padding, padding / 2)
            })
        }
    }

    fun bind(model: UiModel) {
        setBackgroundColor(model.backgroundColor)
        imageView.visibility = if (model.configuration.isImageVisible) View.VISIBLE else View.GONE
        headline.showOrHide(model.headline, model.fontColor)
        // The description comes before the message unless the configuration puts it after.
        val (first, second) = if (model.configuration.isDescriptionOnStart) {
            model.description to model.message
        } else {
            model.message to model.description
        }
        description.showOrHide(first, model.fontColor)
        message.showOrHide(second, model.fontColor)
        cta.showOrHide(if (model.configuration.isCtaVisible) model.ctaText else "", model.fontColor)
    }

    /** Runs [listener] when the call-to-action line is tapped. */
    fun setActionItemClickListener(listener: () -> Unit) {
        cta.setOnClickListener { listener() }
    }

    private fun text(sizeSp: Float) = bannerText(context, sizeSp)

    private companion object {
        const val IMAGE_HEIGHT_DP = 160
        const val PADDING_DP = 16
        const val HEADLINE_SP = 20f
        const val BODY_SP = 14f
    }
}

package com.zendemex.design.component.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.google.android.material.imageview.ShapeableImageView
import com.zendemex.design.ZestBaseImageComponent
import com.zendemex.design.ZestImageComponent
import com.zendemex.design.extensions.dp
import com.zendemex.design.extensions.withRandomId

/**
 * The view-system top banner: headline, message and an optional call to action beside an image,
 * on the banner's background colour. The image is filled through [bannerImageComponent].
 */
class LegacyZestTopBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** How the image sits: full height at the end, or a smaller inset square. */
    enum class BannerType { Default, Alternative }

    /** The banner's frame: rounded corners, card background, spacing to its neighbours. */
    data class Configuration(
        val roundCornersShape: Boolean = true,
        val useCardBackground: Boolean = true,
        val shouldAddPaddingBetweenCard: Boolean = false,
        val bannerType: BannerType = BannerType.Default,
    )

    /** What the banner shows. Colours are ARGB ints. */
    data class UiModel(
        val headline: String,
        val message: String,
        @ColorInt val backgroundColor: Int,
        @ColorInt val textColor: Int,
        val ctaText: String = "",
        val configuration: Configuration = Configuration(),
    )

    private val imageView = ShapeableImageView(context).withRandomId().apply {
        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
    }

    /** The slot the image loader fills. */
    val bannerImageComponent: ZestImageComponent = ZestBaseImageComponent(imageView)

    private val texts = LinearLayout(context).apply { orientation = VERTICAL }
    private val headline = text(HEADLINE_SP)
    private val message = text(BODY_SP)
    private val cta = text(BODY_SP)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = PADDING_DP.dp
        listOf(headline, message, cta).forEach { texts.addView(it) }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(padding, padding, padding, padding) })
        addView(imageView, LayoutParams(IMAGE_SIZE_DP.dp, IMAGE_SIZE_DP.dp))
    }

    fun bind(model: UiModel) {
        val configuration = model.configuration
        background = GradientDrawable().apply {
            setColor(model.backgroundColor)
            cornerRadius = if (configuration.roundCornersShape) CORNER_DP.dp.toFloat() else 0f
        }
        clipToOutline = configuration.roundCornersShape
        elevation = if (configuration.useCardBackground) ELEVATION_DP.dp.toFloat() else 0f
        val spacing = if (configuration.shouldAddPaddingBetweenCard) SPACING_DP.dp else 0
        setPadding(0, spacing, 0, spacing)
        val imageSize = when (configuration.bannerType) {
            BannerType.Default -> IMAGE_SIZE_DP.dp
            BannerType.Alternative -> SMALL_IMAGE_SIZE_DP.dp
        }
        imageView.layoutParams = LayoutParams(imageSize, imageSize)
        headline.showOrHide(model.headline, model.textColor)
        message.showOrHide(model.message, model.textColor)
        cta.showOrHide(model.ctaText, model.textColor)
    }

    /** Runs [listener] when the call to action is tapped. */
    fun setCtaClickListener(listener: () -> Unit) {
        cta.setOnClickListener { listener() }
    }

    private fun text(sizeSp: Float) = bannerText(context, sizeSp)

    private companion object {
        const val IMAGE_SIZE_DP = 96
        const val SMALL_IMAGE_SIZE_DP = 64
        const val PADDING_DP = 16
        const val CORNER_DP = 8
        const val ELEVATION_DP = 2
        const val SPACING_DP = 4
        const val HEADLINE_SP = 18f
        const val BODY_SP = 14f
    }
}

/*
 * Shows an image loading placeholder: a FrameLayout filled with the neutral_300 color that holds a
 * full-size ShapeableImageView, whose gradient drawable slides across without end. The animation
 * starts during construction. setShapeAppearanceModel clips both the background and the image to
 * one shape. hideLoading stops the animation and sets the view to GONE, so it takes no layout
 * space.
 */
package com.zendemex.design.state

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zendemex.design.R
import com.zendemex.design.extensions.toColor
import com.zendemex.design.extensions.withRandomId

class ZestImageLoadingStateGradientComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), LoadingState {

    private val backgroundColor = R.color.neutral_300.toColor(context)
    private val imageView = ShapeableImageView(context).withRandomId()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        background = ColorDrawable(backgroundColor)
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.gradient_loading_state_image),
        )
        // This works even though translateAnimation is declared below the init block, because the
        // getter has no backing field and builds its value on each call.
        imageView.startAnimation(translateAnimation)
    }

    /**
     * The X delta runs from -1 to 1 of the view's own width. For a 300 px wide image, the gradient
     * moves from -300 px to 300 px every 1500 ms.
     */
    private val translateAnimation: TranslateAnimation
        get() = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            fillAfter = true
        }

    fun setShapeAppearanceModel(shapeAppearanceModel: ShapeAppearanceModel) {
        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.fillColor = ColorStateList.valueOf(backgroundColor)
        background = drawable
        imageView.shapeAppearanceModel = shapeAppearanceModel
    }

    override fun hideLoading() {
        imageView.clearAnimation()
        visibility = GONE
    }

}

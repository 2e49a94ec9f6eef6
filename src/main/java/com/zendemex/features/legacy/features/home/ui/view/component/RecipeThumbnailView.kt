/*
 * Shows a recipe image with a loading placeholder, a darkening gradient and a title, all as
 * children of a rounded ConstraintLayout built in code. Children are added in draw order, with the
 * image at the bottom and the title on top, and each is constrained right after it is added.
 * Callers load pictures through recipeImageComponent, which paints a neutral colour fill on
 * failure, and set the text and enabled state through bind.
 */
package com.zendemex.features.legacy.features.home.ui.view.component

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.zendemex.design.R
import com.zendemex.design.ZestBaseImageComponent
import com.zendemex.design.ZestImageComponent
import com.zendemex.design.extensions.createShape
import com.zendemex.design.extensions.toColor
import com.zendemex.design.extensions.toDimension
import com.zendemex.design.extensions.withAlpha
import com.zendemex.design.extensions.withRandomId
import com.zendemex.design.state.ZestImageLoadingStateGradientComponent

class RecipeThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val title = AppCompatTextView(context).withRandomId()
    private val darkGradient = ShapeableImageView(context).withRandomId()
    private val recipeImage = ShapeableImageView(context).withRandomId()
    private val loadingState = ZestImageLoadingStateGradientComponent(context).withRandomId()

    /**
     * The getter builds a new wrapper on every access, but each wrapper drives the same image and
     * loading views, so repeated calls act on the same on-screen state.
     */
    val recipeImageComponent: ZestImageComponent
        get() = object : ZestBaseImageComponent(recipeImage, loadingState) {
            override fun showImageLoadFailed() {
                recipeImage.setImageDrawable(ColorDrawable(R.color.neutral_300.toColor(this@RecipeThumbnailView.context)))
            }
        }

    init {
        // addView with width and height generates ConstraintLayout LayoutParams, which each init
        // function then casts and constrains, so every addView must come before its init call.
        // Zero means match-constraint, so the image fills the parent once all four edges are
        // pinned.
        addView(recipeImage, 0, 0)
        initRecipeImage()
        addView(loadingState, 0, 0)
        initLoadingImage()
        // Width -1 is MATCH_PARENT; height 0 together with matchConstraintPercentHeight 0.5 makes
        // the gradient cover the bottom half of the view.
        addView(darkGradient, -1, 0)
        initGradient()
        addView(title, 0, LayoutParams.WRAP_CONTENT)
        initTitle(context)
        // The rounded background plus clipToOutline clips the image and gradient to the large
        // corner radius.
        background = R.dimen.corner_radius_large.toDimension(context).createShape()
        clipToOutline = true
        // In the layout editor the view fills itself with a sample image and title.
        if (isInEditMode) {
            showPreviewData()
        }
    }

    private fun showPreviewData() {
        recipeImageComponent.showImage(ContextCompat.getDrawable(context, R.drawable.test_image))
        bind(UiModel("Double Cheese & Double Cheese dish", true))
    }

    private fun initTitle(context: Context) {
        val padding = R.dimen.spacing_sm_1.toDimension(context)
        title.setPadding(padding, padding, padding, padding)
        title.ellipsize = TextUtils.TruncateAt.END
        // At most two lines, cut with an ellipsis at the end.
        title.maxLines = 2
        title.setTextAppearance(R.style.HFText_BodySmallBold)
        title.setTextColor(R.color.neutral_100.toColor(context))
        (title.layoutParams as LayoutParams).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
    }

    private fun initRecipeImage() {
        recipeImage.scaleType = ImageView.ScaleType.CENTER_CROP
        recipeImage.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        (recipeImage.layoutParams as LayoutParams).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
    }

    private fun initGradient() {
        darkGradient.background = createGradient()
        (darkGradient.layoutParams as LayoutParams).apply {
            startToStart = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            matchConstraintPercentHeight = 0.5f
        }
    }

    /**
     * Runs top to bottom from fully transparent neutral_100 to neutral_800 at 70% alpha, darkening
     * the lower area behind the title.
     */
    private fun createGradient() = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            R.color.neutral_100.toColor(context).withAlpha(0),
            R.color.neutral_800.toColor(context).withAlpha(0.7f)
        )
    )

    /**
     * A disabled model dims the whole view to 40% opacity and turns off isEnabled; an enabled one
     * restores full opacity.
     */
    fun bind(model: UiModel) {
        title.text = model.title
        alpha = if (model.isDisabled) .4f else 1f
        isEnabled = !model.isDisabled
    }

    private fun initLoadingImage() {
        loadingState.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        (loadingState.layoutParams as LayoutParams).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
    }

    data class UiModel(
        val title: String,
        val isDisabled: Boolean
    )
}

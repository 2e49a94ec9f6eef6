/*
 * Renders a delivery-status header from a DeliveryStateUiModel: a title and subtitle tinted with
 * the model's colour, an optional tracking arrow and an optional unskip button. Click callbacks
 * come in through the two setters and are read only when a click happens, so they may be set
 * before or after bind. tapTargetForTrackingArrow exposes the arrow as the anchor for a
 * TapTargetView highlight.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.getkeepsafe.taptargetview.TapTarget
import com.zendemex.features.legacy.databinding.VDeliveryStateBinding
import com.zendemex.presentation.extensions.color

class DeliveryStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated into this view on first access, from bind or
     * tapTargetForTrackingArrow. LazyThreadSafetyMode.NONE adds no locking, so that first access
     * should stay on the UI thread.
     */
    private val binding: VDeliveryStateBinding by lazy(LazyThreadSafetyMode.NONE) {
        VDeliveryStateBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Both callbacks stay null until their setter runs. The listeners attached in bind call them
     * with ?., so a click before registration does nothing.
     */
    private var onTrackingButtonClick: (() -> Unit)? = null
    private var onUnskipListener: (() -> Unit)? = null

    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(model: DeliveryStateUiModel) {
        // The model is compared with equals, so any model equal to EMPTY takes this path. That
        // path leaves click listeners, clickability and title constraints as an earlier bind set
        // them.
        if (model == DeliveryStateUiModel.EMPTY) {
            renderEmptyModel()
        } else {
            bindTitles(model)
            bindTrackingArrow(model)
            bindButton(model)
        }
    }

    private fun bindButton(model: DeliveryStateUiModel) {
        val buttonVisible = model.buttonUnskip is DeliveryStateUiModel.UnskipButton.Visible
        if (buttonVisible) {
            binding.buttonUnskip.text = (model.buttonUnskip as DeliveryStateUiModel.UnskipButton.Visible).text
            binding.buttonUnskip.visibility = View.VISIBLE
        } else {
            binding.buttonUnskip.visibility = View.GONE
        }
        binding.buttonUnskip.setOnClickListener {
            onUnskipListener?.invoke()
        }
    }

    fun setOnUnskipButtonClick(onSkiplistener: () -> Unit) {
        onUnskipListener = onSkiplistener
    }

    private fun bindTitles(model: DeliveryStateUiModel) = with(binding) {
        val color = resources.color(model.textColor)
        textViewDeliveryStateTitle.text = model.title
        textViewDeliveryStateTitle.setTextColor(color)
        // Only a centred model changes constraints, pinning the title's top and bottom to the
        // parent. A non-centred model keeps whatever constraints the layout or an earlier centred
        // bind set.
        textViewDeliveryStateTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (model.isTitleCentered) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        textViewDeliveryStateSubtitle.text = model.subTitle
        textViewDeliveryStateSubtitle.setTextColor(color)
        textViewDeliveryStateSubtitle.maxLines = 1
    }

    private fun bindTrackingArrow(model: DeliveryStateUiModel) = with(binding) {
        imageViewTrackingArrow.isVisible = model.displayTracking
        imageViewTrackingArrow.setColorFilter(resources.color(model.textColor), PorterDuff.Mode.SRC_IN)
        imageViewTrackingArrow.setOnClickListener {
            onTrackingButtonClick?.invoke()
        }
        if (model.displayTracking) {
            // With tracking shown, the whole header becomes clickable and forwards to the arrow's
            // click, so tapping anywhere runs the tracking callback.
            isClickable = true
            isFocusable = true
            setOnClickListener { imageViewTrackingArrow.performClick() }

            imageViewTrackingArrow.contentDescription = model.trackingAccessibility
        } else {
            isClickable = false
            isFocusable = false
            setOnClickListener(null)
        }
    }

    fun setOnTrackingButtonClick(onTrackingButtonClick: () -> Unit) {
        this.onTrackingButtonClick = onTrackingButtonClick
    }

    fun tapTargetForTrackingArrow(title: String, description: String) = TapTarget.forView(
        binding.imageViewTrackingArrow,
        title,
        description
    )!!

    private fun renderEmptyModel() = with(binding) {
        textViewDeliveryStateTitle.text = ""
        textViewDeliveryStateSubtitle.text = ""
        imageViewTrackingArrow.isVisible = false
        buttonUnskip.visibility = View.GONE
    }
}

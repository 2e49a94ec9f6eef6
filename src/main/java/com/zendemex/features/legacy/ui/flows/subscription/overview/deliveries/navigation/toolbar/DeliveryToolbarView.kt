/*
 * Renders a delivery toolbar from a DeliveryToolbarUiModel. bind first resets the parts every
 * state shares: the unskip button and subtitle are shown, the title gets the medium headline
 * style, and the back or close icon, texts and badge are set. A step chosen by subtype then hides
 * or configures the unskip button. Clicks are forwarded to the presenter. Padding from XML
 * attributes is applied once at construction, and the layout is inflated into this view the first
 * time binding is read.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zendemex.design.component.button.legacy.LegacyZestButtonView
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.VDeliveryToolbarBinding
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

class DeliveryToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), DeliveryToolbarContract.View {

    /**
     * Assigned from outside after construction. The fallback branch of bind takes a bound
     * reference to it at bind time, so it must be set before a model of another subtype is bound.
     */
    internal lateinit var presenter: DeliveryToolbarPresenter

    /**
     * The first read inflates the layout with this view as parent. NONE skips synchronization, so
     * every access is expected on one thread.
     */
    private val binding: VDeliveryToolbarBinding by lazy(LazyThreadSafetyMode.NONE) {
        VDeliveryToolbarBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // Fills the parent's width and wraps its content in height.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setPaddings(context, attrs)
    }

    override fun bind(model: DeliveryToolbarUiModel) {
        // An EMPTY model changes nothing and leaves whatever the last bind drew. If it is the
        // first call, the layout is not inflated yet.
        if (model == DeliveryToolbarUiModel.EMPTY) return

        setVisibility(if (model.isVisible) View.VISIBLE else View.GONE)

        // These resets come before the subtype step because the same views are reused. For
        // example, after a SkippedStore bind hides the subtitle and shrinks the title, a later
        // Paused bind must show and restyle them again.
        binding.buttonUnskip.isVisible = true
        binding.textViewDeliverySubtitle.isVisible = true
        binding.textViewDeliveryTitle.setTextAppearance(R.style.HFText_HeadlineMedium)
        binding.textViewDeliveryTitle.setTextColor(ContextCompat.getColor(context, R.color.neutral_800))
        binding.buttonBackToolbar.setImageResource(getDiscardButtonImageResource(model))
        binding.buttonBackToolbar.setOnClickListener { presenter.backListener.invoke() }
        binding.textViewDeliveryTitle.text = model.title
        binding.textViewDeliverySubtitle.text = model.subTitle
        binding.selectedItemsBadgeView.bind(model.selectedItemsBadgeUiModel)
        // The badge is bound first and then hidden only when its model equals EMPTY.
        binding.selectedItemsBadgeView.isVisible = model.selectedItemsBadgeUiModel != SelectedItemsBadgeUiModel.EMPTY

        when (model) {
            is DeliveryToolbarUiModel.SkippedStore -> drawSkippedStoreModel()
            is DeliveryToolbarUiModel.UltimateUnpause -> drawUltimateUnpauseModel(model)
            is DeliveryToolbarUiModel.Paused -> drawPausedModel(model)
            else -> {
                // Only this fallback branch wires the badge click. The other subtypes leave any
                // listener set earlier in place.
                binding.buttonUnskip.isVisible = false
                binding.selectedItemsBadgeView.setOnBadgeClicked(presenter::onSelectedItemsBadgeClick)
            }
        }
    }

    /**
     * Maps the model's discard button to an icon: BACK gives an arrow and CLOSE gives a close
     * glyph.
     */
    private fun getDiscardButtonImageResource(model: DeliveryToolbarUiModel) = when (model.discardButton) {
        DeliveryToolbarUiModel.DiscardButton.BACK -> R.drawable.toolbar_back_arrow
        DeliveryToolbarUiModel.DiscardButton.CLOSE -> R.drawable.ic_close_outline_24
    }

    private fun drawPausedModel(model: DeliveryToolbarUiModel.Paused) {
        // The text and listener are set even when showUnskipButton is false, so they are ready if
        // a later bind shows the button.
        binding.buttonUnskip.isVisible = model.showUnskipButton
        binding.buttonUnskip.text = model.buttonTitle
        binding.buttonUnskip.setOnClickListener { presenter.onUnskipClick() }
        setupUnskipButtonStyle(model.showSkippedStateNewDesign)
    }

    private fun drawUltimateUnpauseModel(model: DeliveryToolbarUiModel.UltimateUnpause) {
        // The button is shown with its title and click listener for this state.
        binding.buttonUnskip.isVisible = true
        binding.buttonUnskip.text = model.buttonTitle
        binding.buttonUnskip.setOnClickListener { presenter.onUltimateUnpauseClick() }
    }

    private fun drawSkippedStoreModel() {
        binding.buttonUnskip.isVisible = false
        binding.textViewDeliverySubtitle.isVisible = false
        binding.textViewDeliveryTitle.setTextAppearance(R.style.HFText_HeadlineSmall)
        binding.textViewDeliveryTitle.setTextColor(ContextCompat.getColor(context, R.color.neutral_800))
    }

    /**
     * true gives the PRIMARY style and false gives NEGATIVE.
     */
    private fun setupUnskipButtonStyle(showSkippedStateNewDesign: Boolean) {
        binding.buttonUnskip.setStyle(
            if (showSkippedStateNewDesign) {
                LegacyZestButtonView.Style.PRIMARY
            } else {
                LegacyZestButtonView.Style.NEGATIVE
            }
        )
    }

    private fun setPaddings(context: Context, attrs: AttributeSet?) {
        val attributes = intArrayOf(
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom
        )
        // Values come back in the same order as attributes, so indexOf finds each slot. Any
        // attribute missing from the XML falls back to 0 px.
        val array = context.obtainStyledAttributes(attrs, attributes)
        val paddingLeft = array.getDimensionPixelOffset(attributes.indexOf(android.R.attr.paddingLeft), 0)
        val paddingTop = array.getDimensionPixelOffset(attributes.indexOf(android.R.attr.paddingTop), 0)
        val paddingBottom = array.getDimensionPixelOffset(attributes.indexOf(android.R.attr.paddingBottom), 0)
        val paddingRight = array.getDimensionPixelOffset(attributes.indexOf(android.R.attr.paddingRight), 0)
        // The array is recycled only after all four values have been read, since it cannot be used
        // after recycling.
        array.recycle()
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }
}

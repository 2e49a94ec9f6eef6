/*
 * Android view for a no-delivery placeholder, with an icon above a title, a description and a
 * call-to-action button. The binding is lazy, but init touches it, so the layout is inflated
 * during construction. That is also where the button's clicks are routed to a listener field,
 * which setCtaClickListener can replace at any time. bind fills the texts and icon from each
 * model.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.VNoDeliveryPlaceholderViewBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryUiModel
import kotlin.LazyThreadSafetyMode

class NoDeliveryPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Nullable, so clicks before setCtaClickListener do nothing. The button reads this field on
     * every click, so a later set takes effect without rebinding.
     */
    private var onCtaClickListener: (() -> Unit)? = null

    /**
     * NONE skips locking, which holds only while the view is touched from one thread. Passing this
     * as parent puts the inflated content inside this LinearLayout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VNoDeliveryPlaceholderViewBinding
            .inflate(LayoutInflater.from(getContext()), this)
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isFocusable = true
        binding.buttonCta.setOnClickListener { onCtaClickListener?.invoke() }
    }

    fun bind(model: NoDeliveryUiModel) {
        binding.textViewTitle.text = model.title
        // The drawable goes in the top slot, so the icon sits above the title. The zeros leave the
        // other three sides empty.
        binding.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(
            0, getDrawableResourceByIcon(model.icon), 0, 0
        )
        binding.textViewDescription.text = model.description
        binding.buttonCta.text = model.ctaText
    }
    
    fun setCtaClickListener(onCtaClickListener: () -> Unit) {
        this.onCtaClickListener = onCtaClickListener
    }
    
    @DrawableRes
    private fun getDrawableResourceByIcon(icon: NoDeliveryUiModel.Icon): Int = when (icon) {
        NoDeliveryUiModel.Icon.CALENDAR_HAND -> R.drawable.ic_calendar_hand
        NoDeliveryUiModel.Icon.BOX_WITH_HEARTS -> R.drawable.ic_box_with_hearts
    }
}

/*
 * Renders one delivery-header action from an EditDeliveryButtonUiModel. bind shows exactly one of
 * three inflated buttons (unskip, edit delivery, delivery support), sets its text, content
 * description and click handler, or hides the whole view. Click lambdas come from
 * setOnClickListener. The badge variant queues a delayed Runnable that fades the badge in while
 * widening the button's end margin, and the plain variant fades a visible badge out. That pending
 * Runnable is the only state carried between binds, and each bind cancels it first.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.VEditDeliveryButtonBinding
import com.zendemex.features.legacy.util.AnimationConstants
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmOverloads

class EditDeliveryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated on first access, which is the first bind because init never touches it, with this
     * view as parent. NONE skips locking, so access must stay on the UI thread.
     */
    private val binding: VEditDeliveryButtonBinding by lazy(LazyThreadSafetyMode.NONE) {
        VEditDeliveryButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Read inside click lambdas at tap time, so a tap before setOnClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onUnskipListener: () -> Unit
    private lateinit var onEditDeliveryListener: () -> Unit
    /**
     * Unlike the other two, this one is read as soon as a DeliveryCheckIn model is bound, so
     * setOnClickListener must already have been called by then.
     */
    private lateinit var onDeliveryCheckInListener: () -> Unit

    /**
     * Delayed badge reveal queued on the badge view, kept so a later bind can cancel it.
     */
    private var pendingBadgeShow: Runnable? = null

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun bind(model: EditDeliveryButtonUiModel) {
        // Reset to visible first so a model that follows NoButton shows the view again.
        visibility = View.VISIBLE
        // Cancels a reveal still waiting from an earlier WithBadge bind so it cannot fire after
        // the model changed. A second WithBadge bind within the delay restarts the one-second
        // wait.
        pendingBadgeShow?.let { binding.textViewBadge.removeCallbacks(it) }
        pendingBadgeShow = null
        when (model) {
            is EditDeliveryButtonUiModel.Unskip -> {
                showUnskip(model.title, model.accessibility)
                binding.buttonUnskip.setOnClickListener { onUnskipListener() }
            }

            is EditDeliveryButtonUiModel.EditDelivery.Normal -> showEditDelivery(model)

            is EditDeliveryButtonUiModel.EditDelivery.WithBadge -> showManageWithBadge(model)

            is EditDeliveryButtonUiModel.DeliveryCheckIn -> {
                showDeliveryCheckIn(model)
            }

            else -> {
                visibility = GONE
            }
        }
    }

    private fun showUnskip(title: String, accessibility: String) {
        binding.buttonUnskip.text = title
        binding.buttonUnskip.contentDescription = accessibility

        binding.buttonUnskip.visibility = View.VISIBLE
        binding.buttonEditDelivery.visibility = View.GONE
        binding.buttonDeliverySupport.visibility = View.GONE
    }

    private fun showEditDelivery(model: EditDeliveryButtonUiModel.EditDelivery.Normal) {
        binding.buttonEditDelivery.text = model.title
        binding.buttonEditDelivery.contentDescription = model.accessibility

        binding.buttonUnskip.visibility = View.GONE
        binding.buttonEditDelivery.visibility = View.VISIBLE
        binding.buttonDeliverySupport.visibility = View.GONE

        binding.buttonEditDelivery.setOnClickListener { onEditDeliveryListener() }
        // Fades the badge out only if it is showing, so a repeated Normal bind does not replay the
        // exit animation.
        if (binding.textViewBadge.isVisible) {
            animateHideBadge()
        }
    }

    private fun showManageWithBadge(model: EditDeliveryButtonUiModel.EditDelivery.WithBadge) {
        binding.buttonEditDelivery.text = model.title
        binding.buttonEditDelivery.contentDescription = model.accessibility

        binding.buttonUnskip.visibility = View.GONE
        binding.buttonEditDelivery.visibility = View.VISIBLE
        binding.buttonDeliverySupport.visibility = View.GONE

        // Skipped when the badge is already visible, so rebinding WithBadge does not replay the
        // entrance.
        if (!binding.textViewBadge.isVisible) {
            val showBadge = Runnable {
                binding.textViewBadge?.text = model.badgeText
                animateShowBadge()
            }
            pendingBadgeShow = showBadge
            // Posted on the badge view with a fixed 1000 ms delay, so removeCallbacks in bind can
            // find it.
            binding.textViewBadge.postDelayed(showBadge, 1000L)
        }

        binding.buttonEditDelivery.setOnClickListener { onEditDeliveryListener() }
    }

    private fun showDeliveryCheckIn(model: EditDeliveryButtonUiModel.DeliveryCheckIn) {
        binding.buttonDeliverySupport.text = model.title
        binding.buttonDeliverySupport.contentDescription = model.accessibility

        binding.buttonUnskip.visibility = View.GONE
        binding.buttonEditDelivery.visibility = View.GONE
        binding.buttonDeliverySupport.visibility = View.VISIBLE

        binding.buttonDeliverySupport.setOnClick(onDeliveryCheckInListener)
    }

    private fun animateShowBadge() {
        // Changes no property of the button itself. It acts as a 225 ms clock whose update
        // listener drives the margin and the badge alpha, and its start action puts the badge at
        // zero alpha so it fades in.
        binding.buttonEditDelivery?.animate()
            ?.setUpdateListener { updateBadgeOnShow(it.animatedFraction) }
            ?.setDuration(ANIMATE_ENTER_DURATION.toLong())
            ?.setInterpolator(AnimationConstants.ANIMATE_ENTER_INTERPOLATOR)
            ?.withStartAction {
                binding.textViewBadge?.apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                }
            }
            ?.withEndAction {
                binding.textViewBadge?.apply {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }
            ?.start()
    }

    /**
     * Grows the button's end margin from 0 to spacing_xxs in step with the badge alpha. For
     * example, if spacing_xxs resolves to 8 px, a fraction of 0.5 gives marginEnd 4 and alpha 0.5.
     */
    private fun updateBadgeOnShow(animatedFraction: Float) {
        binding.buttonEditDelivery?.let {
            val params = it.layoutParams as LayoutParams
            params.marginEnd =
                (resources.getDimensionPixelSize(R.dimen.spacing_xxs) * animatedFraction).toInt()
            it.layoutParams = params
        }
        binding.textViewBadge?.alpha = animatedFraction
    }

    /**
     * Runs over 195 ms with the exit interpolator and ends with the badge GONE, so isVisible reads
     * false on the next bind.
     */
    private fun animateHideBadge() {
        binding.buttonEditDelivery.animate()
            .setUpdateListener { updateBadgeOnHide(it.animatedFraction) }
            .setDuration(SHORT_ANIMATION_DURATION)
            .setInterpolator(AnimationConstants.ANIMATE_EXIT_INTERPOLATOR)
            .withStartAction {
                binding.textViewBadge?.apply {
                    alpha = 1.0f
                    visibility = View.VISIBLE
                }
            }
            .withEndAction {
                binding.textViewBadge?.apply {
                    alpha = 0.0f
                    visibility = View.GONE
                }
            }
            .start()
    }

    /**
     * Shrinks topMargin from spacing_xs and marginEnd from spacing_xxs to 0 as the fraction goes
     * from 0 to 1. At 0.25 each is three quarters of its dimension, truncated toward zero.
     */
    private fun updateBadgeOnHide(animatedFraction: Float) {
        val params = binding.buttonEditDelivery.layoutParams as LayoutParams
        params.topMargin = ((1f - animatedFraction) * resources.getDimensionPixelSize(R.dimen.spacing_xs)).toInt()
        params.marginEnd = ((1f - animatedFraction) * resources.getDimensionPixelSize(R.dimen.spacing_xxs)).toInt()
        binding.buttonEditDelivery.layoutParams = params

        binding.textViewBadge.alpha = 1 - animatedFraction
    }

    /**
     * Takes three lambdas rather than a View.OnClickListener. Check-in defaults to a no-op.
     */
    fun setOnClickListener(
        onUnskipListener: () -> Unit,
        onEditDeliveryListener: () -> Unit,
        onDeliveryCheckInListener: () -> Unit = {}
    ) {
        this.onUnskipListener = onUnskipListener
        this.onEditDeliveryListener = onEditDeliveryListener
        this.onDeliveryCheckInListener = onDeliveryCheckInListener
    }

    companion object {
        private const val ANIMATE_ENTER_DURATION = 225
        private const val SHORT_ANIMATION_DURATION = 195L
    }
}

/*
 * A bottom-sheet dialog that walks the user through rescheduling a delivery by sliding between
 * three child views: a delay view, an available-slots view and a confirmation view. In onCreate
 * the fragment reads a delivery date id and a subscription id from its arguments and passes them
 * to the injected presenter. The presenter then drives the screen through the contract methods,
 * and clicks in each child view go back to presenter callbacks. Every transition method turns off
 * cancelability, so back or outside-tap dismissal works only until the first transition.
 */
package com.zendemex.features.legacy.features.hmt.ui

import com.zendemex.legacy.mvp.BaseBottomSheetDialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.DRescheduleDeliveryBinding
import com.zendemex.features.legacy.features.hmt.ui.model.AvailableSlotsUiModel
import com.zendemex.features.legacy.features.hmt.ui.model.DelayDialogUiModel
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.sharedui.utils.TranslateAnimationBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ base class on top of BaseBottomSheetDialogFragment and injects
 * fragments during onAttach, so presenter is set before onCreate uses it.
 */
@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class HmtRescheduleDeliveryFragment :
    Hilt_HmtRescheduleDeliveryFragment(R.layout.d_reschedule_delivery),
    RescheduleDeliveryDayContract.View {

    @Inject
    lateinit var presenter: HmtRescheduleDeliveryPresenter

    private val binding by viewBinding(DRescheduleDeliveryBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws IllegalArgumentException unless both ids were put in the arguments, as
        // newInstance does.
        super.onCreate(savedInstanceState)
        setParamsFromBundle(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bottom-sheet container is looked up once the dialog is shown. If it is not found,
        // the default sheet behavior is left as it is.
        requireDialog().setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog

            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)

                // Opens fully expanded and cannot be dragged away. With skipCollapsed false, the
                // collapsed state can still be reached.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = false
                behavior.skipCollapsed = false
            }
        }
        isCancelable = true
    }

    /**
     * Runs only while isCancelable is true. It shares one presenter handler with the cancel
     * buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        presenter.onCancelClicked()
    }

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun showDelayView() {
        isCancelable = false
        binding.delayDeliveryView.visibility = View.VISIBLE
        // Raises the view above its siblings in the parent so it draws over the other step views.
        binding.delayDeliveryView.bringToFront()
    }

    override fun showAvailableSlotsView() {
        isCancelable = false

        // Slides the slots view in from the right while the delay view slides out to the left. For
        // a width of 360 px, one view moves from 360 to 0 and the other from 0 to -360, after
        // which the delay view becomes GONE.
        TranslateAnimationBuilder(binding.delayDeliveryView.width.toFloat(), 0F)
            .setStartListener { binding.availableDeliveryView.visibility = View.VISIBLE }
            .setEndListener { binding.availableDeliveryView.bringToFront() }
            .build()
            .let { animation -> binding.availableDeliveryView.startAnimation(animation) }

        TranslateAnimationBuilder(0F, -binding.delayDeliveryView.width.toFloat())
            .setEndListener { binding.delayDeliveryView.visibility = View.GONE }
            .build()
            .let { animation -> binding.delayDeliveryView.startAnimation(animation) }
    }

    override fun renderAvailableSlotsView(model: AvailableSlotsUiModel) {
        // Each render replaces the listeners set by earlier renders, so the presenter is never
        // called twice for one click.
        binding.availableDeliveryView.setOnCancelButtonClick {
            presenter.onCancelClicked()
        }
        binding.availableDeliveryView.setOnNextButtonClick {
            presenter.onConfirmNewSlotClicked()
        }
        binding.availableDeliveryView.setOnDateOptionSelected { dayModel ->
            presenter.onDateOptionSelected(dayModel)
        }
        binding.availableDeliveryView.setOnWindowOptionSelected { windowModel ->
            presenter.onWindowOptionSelected(windowModel)
        }
        binding.availableDeliveryView.renderModel(model)
    }

    override fun hideRescheduleDeliveryDay() {
        isCancelable = false

        // Reverses showAvailableSlotsView. The slots view slides out to the right, and the delay
        // view enters from the left by the same width.
        val availableDeliveryView = binding.availableDeliveryView
        hideViewWithAnimation(availableDeliveryView)
        showDelayViewWithAnimation(availableDeliveryView)
    }

    override fun showConfirmationView(
        model: RescheduleConfirmationUiModel,
        isFromDelayView: Boolean
    ) {
        // The confirmation view slides in over whichever step is currently showing, and that step
        // slides out by its own width.
        val previousView = if (isFromDelayView) {
            binding.delayDeliveryView
        } else {
            binding.availableDeliveryView
        }

        isCancelable = false

        TranslateAnimationBuilder(previousView.width.toFloat(), 0F)
            .setStartListener { binding.availableDeliveryConfirmationView.visibility = View.VISIBLE }
            .setEndListener { binding.availableDeliveryConfirmationView.bringToFront() }
            .build()
            .let { animation -> binding.availableDeliveryConfirmationView.startAnimation(animation) }

        TranslateAnimationBuilder(0F, -previousView.width.toFloat())
            .setEndListener {
                previousView.visibility = View.GONE
                // The content is rendered only when the outgoing view's animation ends. Until then
                // the incoming confirmation view keeps its earlier content.
                binding.availableDeliveryConfirmationView.renderModel(model) {
                    presenter.onCancelClicked()
                }
            }
            .build()
            .let { animation -> previousView.startAnimation(animation) }
    }

    override fun showError(errorMessage: String) {
        Snackbar.make(binding.rootLayout, errorMessage, Snackbar.LENGTH_SHORT).show()
    }

    override fun close() {
        // Does nothing if no dialog is attached.
        dialog?.dismiss()
    }

    override fun showProgress(show: Boolean) {
        binding.progressView.isVisible = show
    }

    override fun renderDelayView(model: DelayDialogUiModel) {
        binding.delayDeliveryView.renderModel(
            model,
            { presenter.onCancelClicked() },
            { presenter.onNextButtonClicked() },
        )
    }

    private fun hideViewWithAnimation(view: View) {
        TranslateAnimationBuilder(0F, view.width.toFloat())
            .setEndListener { view.visibility = View.GONE }
            .build()
            .let { view.startAnimation(it) }
    }

    private fun showDelayViewWithAnimation(fromView: View) {
        // A negative start offset makes the delay view enter from the left edge, mirroring the
        // exit to the right in hideViewWithAnimation.
        val startXValue = -fromView.width.toFloat()
        TranslateAnimationBuilder(startXValue, 0f)
            .setStartListener { showDelayView() }
            .build()
            .let { anim -> binding.delayDeliveryView.startAnimation(anim) }
    }

    private fun setParamsFromBundle(arguments: Bundle?) {
        val params = HmtRescheduleDeliveryPresenter.StateParams(
            requireNotNull(arguments?.getString(DELIVERY_DATE_ID_KEY)),
            requireNotNull(arguments?.getString(SUBSCRIPTION_ID_KEY))
        )
        presenter.setParams(params)
    }

    companion object {

        /**
         * Only newInstance writes these keys and only setParamsFromBundle reads them, so the two
         * must stay in sync.
         */
        private const val DELIVERY_DATE_ID_KEY = "DELIVERY_DATE_ID_KEY"
        private const val SUBSCRIPTION_ID_KEY = "SUBSCRIPTION_ID_KEY"

        fun newInstance(
            deliveryDateId: String,
            subscriptionId: String
        ): HmtRescheduleDeliveryFragment {
            val fragment = HmtRescheduleDeliveryFragment()

            fragment.arguments = bundleOf(
                DELIVERY_DATE_ID_KEY to deliveryDateId,
                SUBSCRIPTION_ID_KEY to subscriptionId
            )

            return fragment
        }
    }
}

/*
 * Shows the early check-in offer as a bottom sheet whose texts come from an
 * EarlyCheckInBottomSheetUiModel that newInstance puts in the arguments. Callers set the CTA and
 * close listeners, and onViewCreated fills the views and wires the buttons. closeType starts as
 * OVERLAY; the close arrow and the back key overwrite it, and the CTA sets it to null. onDismiss
 * reports it only when it is not null.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.design.component.button.ZestButtonView
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.checkin.early.domain.EarlyCheckInTrackingHelper

/**
 * The early check-in offer: the next week can still be changed; its button leads to editing that
 * week. Tells how it was closed (overlay, back or its arrow) unless its button was used.
 */
class EarlyCheckInBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The listeners default to no-ops, so the sheet works without them. They live only in fields,
     * so a recreated fragment has the defaults until they are set again.
     */
    private var onCtaClick: () -> Unit = {}
    private var onClose: (EarlyCheckInTrackingHelper.CloseType) -> Unit = {}
    /**
     * Starts as OVERLAY, so any dismissal not through the arrow, back key or CTA is reported as an
     * overlay close.
     */
    private var closeType: EarlyCheckInTrackingHelper.CloseType? = EarlyCheckInTrackingHelper.CloseType.OVERLAY

    fun setOnCtaClickListener(listener: () -> Unit) {
        onCtaClick = listener
    }

    fun setOnCloseTypeListener(listener: (EarlyCheckInTrackingHelper.CloseType) -> Unit) {
        onClose = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.d_early_check_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val model = requireArguments().getParcelable<EarlyCheckInBottomSheetUiModel>(ARG_MODEL) ?: return
        view.findViewById<TextView>(R.id.textViewTitle).text = model.title
        view.findViewById<TextView>(R.id.textViewDescription).text = model.description
        view.findViewById<ZestButtonView>(R.id.buttonCta).apply {
            text = model.ctaText
            setOnClick {
                // Cleared before dismiss so onDismiss reports no close for a CTA tap.
                closeType = null
                onCtaClick()
                dismiss()
            }
        }
        view.findViewById<View>(R.id.imageViewClose).setOnClickListener {
            closeType = EarlyCheckInTrackingHelper.CloseType.ARROW_DOWN_ICON
            dismiss()
        }
        // Returning false leaves the back key to the dialog's own handling; the listener only
        // records why it closes.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) closeType = EarlyCheckInTrackingHelper.CloseType.BACK_BUTTON
            false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the recorded close type once per dismissal, skipped when the CTA cleared it.
        closeType?.let(onClose)
    }

    companion object {
        private const val ARG_MODEL = "ARG_EARLY_CHECK_IN_MODEL"

        /**
         * The model travels in the arguments bundle, so it survives fragment recreation, unlike
         * the listeners.
         */
        fun newInstance(uiModel: EarlyCheckInBottomSheetUiModel) = EarlyCheckInBottomSheetDialogFragment().apply {
            arguments = bundleOf(ARG_MODEL to uiModel)
        }
    }
}

/*
 * Hosts the two steps of unpausing a week in one expanded bottom sheet, swapping child fragments
 * in a container built in code. The ids come from the arguments set by show. On first creation the
 * day picker goes in. When the picker's step ends, openUltimateUnpauseSuccess replaces the picker
 * with the thanks, handing on the chosen date and the old slot and fee. closeDialog dismisses the
 * sheet from either step.
 */
package com.zendemex.features.legacy.features.ultimateunpause.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.UltimateUnpauseChangeDeliveryDateFragment
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.UltimateUnpauseSuccessFragment
import com.zendemex.features.legacy.features.ultimateunpause.ui.models.UltimateUnpauseBottomSheetState
import org.threeten.bp.ZonedDateTime

/**
 * The sheet unpausing a week skipped past its cut-off: first the days and slots it can still be
 * delivered on, then the thanks. Each step is a child fragment of its own.
 */
class UltimateUnpauseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read lazily on first use, after show has attached the arguments. A missing key gives an
     * empty string, while a missing bundle makes requireArguments throw.
     */
    private val subscriptionId: String by lazy { requireArguments().getString(SUBSCRIPTION_ID_KEY, "") }
    private val deliveryDateId: String by lazy { requireArguments().getString(DELIVERY_DATE_ID_KEY, "") }

    /**
     * The container is a plain FrameLayout given CONTAINER_ID, so child transactions can target it
     * without a layout file.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time the dialog is shown. The sheet opens fully expanded, and skipCollapsed
        // makes a downward drag hide it instead of stopping half-way.
        requireDialog().setOnShowListener {
            (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        // The picker is added only on first creation. After recreation the child fragment manager
        // restores whichever step was showing, and adding the picker again would replace a
        // restored thanks.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, UltimateUnpauseChangeDeliveryDateFragment.newInstance(subscriptionId, deliveryDateId))
                .commit()
        }
    }

    /** The week is unpaused: the thanks replaces the day picker. */
    fun openUltimateUnpauseSuccess(
        amountAvailableOptions: Int,
        oldDeliveryDate: String,
        newDeliveryDate: ZonedDateTime,
        oldDeliveryWindow: String,
        oldDeliveryFee: String,
    ) {
        // replace is used without addToBackStack, so the picker is removed rather than kept behind
        // the thanks. The subscription and week ids are this sheet's own arguments.
        childFragmentManager.beginTransaction()
            .replace(
                CONTAINER_ID,
                UltimateUnpauseSuccessFragment.newInstance(
                    amountAvailableOptions = amountAvailableOptions,
                    subscriptionId = subscriptionId,
                    deliveryDateId = deliveryDateId,
                    newDeliveryDate = newDeliveryDate,
                    oldDeliveryWindow = oldDeliveryWindow,
                    oldDeliveryFee = oldDeliveryFee,
                )
            )
            .commit()
    }

    /** A step closed the sheet ([source]: its back or got-it button). */
    fun closeDialog(source: UltimateUnpauseBottomSheetState.SourceOfDismiss) {
        // Dismisses the sheet whatever the source.
        dismiss()
    }

    companion object {
        private const val TAG = "UltimateUnpauseBottomSheetDialogFragment"
        private const val SUBSCRIPTION_ID_KEY = "subscription_id"
        private const val DELIVERY_DATE_ID_KEY = "delivery_date_id"
        private val CONTAINER_ID = R.id.ultimateUnpauseContainer

        /** Shows the sheet for the week, unless one is already up. */
        fun show(fragmentManager: FragmentManager, subscriptionId: String, deliveryDateId: String) {
            // Returns early when a fragment with TAG is already present, so repeated calls do not
            // stack sheets.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            UltimateUnpauseBottomSheetDialogFragment().apply {
                // The arguments are set before show, so the lazy ids are available once the view
                // is created.
                arguments = bundleOf(SUBSCRIPTION_ID_KEY to subscriptionId, DELIVERY_DATE_ID_KEY to deliveryDateId)
            }.show(fragmentManager, TAG)
        }
    }
}

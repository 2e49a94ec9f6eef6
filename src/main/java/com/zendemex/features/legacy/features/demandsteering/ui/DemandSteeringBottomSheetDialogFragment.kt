package com.zendemex.features.legacy.features.demandsteering.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.DemandSteeringChangeDeliveryDateFragment
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.domain.DemandSteeringPermanentSwitchArgs
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.DemandSteeringPermanentSwitchFragment
import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs
import com.zendemex.features.legacy.features.demandsteering.success.ui.DemandSteeringSuccessFragment
import com.zendemex.features.legacy.features.demandsteering.warning.ui.DemandSteeringWarningFragment

/**
 * The sheet shown after a week is unskipped on a day in high demand: first the warning, then the other days and slots
 * the box can come on, the choice to move all later deliveries too, and the confirmation. Each step is a child
 * fragment of its own; the steps move on through this sheet. The message of a done reschedule goes back to the
 * screen that showed the sheet as the fragment result [REQUEST_KEY].
 */
class DemandSteeringBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val subscriptionId: String by lazy { requireArguments().getString(SUBSCRIPTION_ID_KEY, "") }
    private val deliveryDateId: String by lazy { requireArguments().getString(DELIVERY_DATE_ID_KEY, "") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                val step = childFragmentManager.findFragmentById(CONTAINER_ID)
                if (step is DialogOnBackPressListener) step.onBackPressed() else super.onBackPressed()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireDialog().setOnShowListener {
            (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        if (savedInstanceState == null) showWarningDialog(false)
    }

    /** The warning about the busy day; [fromLaterStep] when a later step's cancel comes back to it. */
    fun showWarningDialog(fromLaterStep: Boolean) {
        showStep(DemandSteeringWarningFragment.newInstance(subscriptionId, deliveryDateId))
    }

    /** The other days and slots of the week; [isPermanentSwitchEnabled] when the change may apply to all deliveries. */
    fun openAvailableSlotsScreen(
        isPermanentSwitchEnabled: Boolean,
        subscriptionId: String,
        weekId: String,
        deliveryOptionHandle: String,
    ) {
        showStep(DemandSteeringChangeDeliveryDateFragment.newInstance(subscriptionId, weekId, deliveryOptionHandle))
    }

    /** Whether to move this delivery only or all later ones too. */
    fun openPermanentSwitchFragment(args: DemandSteeringPermanentSwitchArgs) {
        showStep(DemandSteeringPermanentSwitchFragment.newInstance(args))
    }

    /** The confirmation of the week's delivery moved away from [oldDeliveryDate]. */
    fun openDemandSteeringSuccess(isForAllDeliveries: Boolean, oldDeliveryDate: String) {
        openDemandSteeringSuccess(
            DemandSteeringSuccessArgs(isForAllDeliveries, deliveryDateId, subscriptionId, oldDeliveryDate),
        )
    }

    fun openDemandSteeringSuccess(demandSteeringSuccessArg: DemandSteeringSuccessArgs) {
        showStep(DemandSteeringSuccessFragment.newInstance(demandSteeringSuccessArg))
    }

    fun closeDialog() {
        dismiss()
    }

    /** Closes the sheet and hands the confirmation message to the screen that showed it. */
    fun closeDialogWithMessage(message: String, buttonText: String) {
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(BUNDLE_MESSAGE_KEY to message, BUNDLE_BUTTON_TEXT_KEY to buttonText),
        )
        dismiss()
    }

    private fun showStep(step: Fragment) {
        childFragmentManager.beginTransaction().replace(CONTAINER_ID, step).commit()
    }

    companion object {
        private const val TAG = "DemandSteeringBottomSheetDialogFragment"
        private const val SUBSCRIPTION_ID_KEY = "subscription_id"
        private const val DELIVERY_DATE_ID_KEY = "delivery_date_id"
        private val CONTAINER_ID = R.id.demandSteeringContainer

        const val REQUEST_KEY = "demand_steering_bottom_sheet"
        const val BUNDLE_MESSAGE_KEY = "BUNDLE_MESSAGE_KEY"
        const val BUNDLE_BUTTON_TEXT_KEY = "BUNDLE_BUTTON_TEXT_KEY"

        /** Shows the sheet for the week, unless one is already up. */
        fun show(fragmentManager: FragmentManager, subscriptionId: String, deliveryDateId: String) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            DemandSteeringBottomSheetDialogFragment().apply {
                arguments = bundleOf(SUBSCRIPTION_ID_KEY to subscriptionId, DELIVERY_DATE_ID_KEY to deliveryDateId)
            }.show(fragmentManager, TAG)
        }
    }
}

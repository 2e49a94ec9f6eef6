/*
 * Shows a payment status model in a dismissible bottom sheet. The show function puts the model
 * into the fragment arguments as a Serializable, and statusUiModel reads it back lazily when the
 * content is first composed. The call-to-action button closes the sheet.
 */
package com.zendemex.payment.ui.drawers

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.payment.ui.model.PaymentStatusUiModel
import com.zendemex.payment.ui.screen.PaymentStatusDrawer
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class PaymentStatusDrawerFragment : Hilt_PaymentStatusDrawerFragment() {

    /**
     * requireArguments throws if the fragment was created without show, because the arguments
     * would be missing.
     */
    private val statusUiModel: PaymentStatusUiModel by lazy {
        // On API 33 and above the typed overload is used; older versions fall back to the untyped
        // call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_PAYMENT_STATUS, PaymentStatusUiModel::class.java) as PaymentStatusUiModel
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_PAYMENT_STATUS) as PaymentStatusUiModel
        }
    }

    @Composable
    override fun BottomSheetContent() {
        // Runs on each composition, so the sheet is set dismissible every time the content is
        // drawn.
        setIsDismissible(true)
        PaymentStatusDrawer(
            statusUiModel = statusUiModel,
            onCtaButtonClick = ::dismiss
        )
    }

    companion object {
        /**
         * Shared key used both to write the model in show and to read it back in statusUiModel.
         */
        private const val ARG_PAYMENT_STATUS = "status"

        fun show(fragmentManager: FragmentManager, statusUiModel: PaymentStatusUiModel) {
            val dialogFragment = PaymentStatusDrawerFragment()
            dialogFragment.arguments = bundleOf(
                ARG_PAYMENT_STATUS to statusUiModel
            )
            dialogFragment.show(fragmentManager, "PaymentStatusDrawerFragment")
        }

    }

}

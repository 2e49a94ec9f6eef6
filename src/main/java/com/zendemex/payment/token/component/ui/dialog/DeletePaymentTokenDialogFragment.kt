package com.zendemex.payment.token.component.ui.dialog

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.R
import com.zendemex.payment.token.component.ui.model.DeletePaymentTokenUiModel
import com.zendemex.payment.token.component.ui.screen.DeletePaymentTokenDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class DeletePaymentTokenDialogFragment : Hilt_DeletePaymentTokenDialogFragment() {

    @Inject
    lateinit var stringProvider: SimpleStringProvider

    @Composable
    override fun BottomSheetContent() {
        setIsDismissible(true)
        // Results go through the activity's FragmentManager because the fragment holds no
        // reference to the callbacks passed to show().
        DeletePaymentTokenDialog(
            model = DeletePaymentTokenUiModel(
                errorTitleDrawable = R.drawable.is_exclamation_mark,
                title = stringProvider.getString("cpm.remove.drawer.title"),
                modalBody = stringProvider.getString("cpm.remove.drawer.description"),
                progressButton = stringProvider.getString("cpm.remove.positivebutton"),
                cancelButton = stringProvider.getString("cpm.remove.negativebutton"),
            ),
            onConfirmButtonClick = {
                val fragmentResult = bundleOf(
                    FRAGMENT_RESULT_KEY to "confirm",
                )
                requireActivity().supportFragmentManager.setFragmentResult(
                    DELETE_PAYMENT_METHOD_RESULT_REQUEST_KEY,
                    fragmentResult,
                )

                dismiss()
            },
            onCancelButtonClick = {
                val fragmentResult = bundleOf(
                    FRAGMENT_RESULT_KEY to "cancel",
                )
                requireActivity().supportFragmentManager.setFragmentResult(
                    DELETE_PAYMENT_METHOD_RESULT_REQUEST_KEY,
                    fragmentResult,
                )

                dismiss()
            },
        )
    }

    companion object {
        private const val FRAGMENT_RESULT_KEY = "result_key"
        /**
         * Used both as the result request key and as the fragment tag in show(). The dialog and
         * the listener must agree on it.
         */
        private const val DELETE_PAYMENT_METHOD_RESULT_REQUEST_KEY = "DeletePaymentMethodDialogFragment"

        /**
         * Displays the Delete Payment Token dialog within the context of an AppCompatActivity.
         *
         * The dialog will be shown using the activity's FragmentManager and will be associated
         * with the given parent activity. The onConfirmButtonClick and onCancelButtonClick lambdas
         * will be invoked when the user interacts with the dialog's buttons.
         * The DeletePaymentTokenDialogFragment will be dismissed automatically from within the dialog
         * implementation.
         *
         * @param onConfirmButtonClick Listener for the Confirm button that executes the delete logic.
         * @param onCancelButtonClick Listener for the Cancel button.
         * @param activity The parent activity to which the DeletePaymentTokenDialogFragment will be attached.
         */
        internal fun show(
            onConfirmButtonClick: () -> Unit,
            onCancelButtonClick: () -> Unit,
            activity: AppCompatActivity,
        ) {
            val fragmentManager = activity.supportFragmentManager
            // Registered before the sheet is shown and tied to the activity's lifecycle. Setting a
            // listener again for the same key replaces the earlier one.
            fragmentManager.setFragmentResultListener(
                DELETE_PAYMENT_METHOD_RESULT_REQUEST_KEY,
                activity,
            ) { requestKey, bundle ->
                val status = bundle.loadFragmentResult()
                // Any value other than "confirm" is treated as cancel. Closing the sheet without a
                // button sets no result, so neither callback runs.
                if (status == "confirm") {
                    onConfirmButtonClick()
                } else {
                    onCancelButtonClick()
                }
                // Removed after the first result, so each show() call delivers to its own
                // callbacks at most once.
                fragmentManager.clearFragmentResultListener(requestKey)
            }

            DeletePaymentTokenDialogFragment().show(
                fragmentManager,
                DELETE_PAYMENT_METHOD_RESULT_REQUEST_KEY,
            )
        }

        /**
         * Reads back the String stored by bundleOf, which is Serializable. API 33 and up use the
         * typed overload. The cast throws if the key is absent.
         */
        private fun Bundle.loadFragmentResult() =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.getSerializable(
                        FRAGMENT_RESULT_KEY,
                        String::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    this.getSerializable(FRAGMENT_RESULT_KEY)
                }
                ) as String
    }
}

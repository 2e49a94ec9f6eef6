/*
 * Error dialog of the nutritional card, drawn in Compose inside a DialogFragment. Its texts are
 * read from the string provider when the view is created. Each of its three ways out (retry, close
 * or dismiss) sends one boolean fragment result to the host and then dismisses the dialog.
 */
package com.zendemex.features.food.nutritionalcard.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.zendemex.features.food.nutritionalcard.ui.model.NutritionalCardErrorDialogUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tells that the nutritional card could not be loaded and offers to try again or to leave; the choice
 * goes back to the screen as a fragment result under [REQUEST_KEY].
 */
@AndroidEntryPoint(DialogFragment::class)
class NutritionalCardErrorDialogFragment : Hilt_NutritionalCardErrorDialogFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * The strings are read once per view creation, outside setContent, so recomposition does not
     * fetch them again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val uiModel = NutritionalCardErrorDialogUiModel(
                title = stringProvider.getString("nutritionalCard.error.title"),
                content = stringProvider.getString("nutritionalCard.error.message"),
                positiveButtonText = stringProvider.getString("nutritionalCard.error.retry"),
                negativeButtonText = stringProvider.getString("nutritionalCard.error.close"),
            )
            setContent {
                // A dismiss request is answered the same way as the close button, so the host
                // finishes the activity in both cases.
                NutritionalCardErrorDialog(
                    uiModel = uiModel,
                    onPositiveButtonClick = { answer(retry = true) },
                    onNegativeButtonClick = { answer(retry = false) },
                    onDismissRequest = { answer(retry = false) },
                )
            }
        }

    private fun answer(retry: Boolean) {
        // The result is set before dismissing so that it is queued for the host's listener; the
        // host reads RESULT_RETRY as a boolean.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_RETRY to retry))
        dismiss()
    }

    companion object {
        /**
         * Tag under which the dialog is shown, and which the activity looks up to avoid showing a
         * second one.
         */
        const val TAG = "NutritionalCardErrorDialogFragment"
        /**
         * The activity listens on this same constant, so the two sides cannot drift apart.
         */
        const val REQUEST_KEY = "NUTRITIONAL_CARD_ERROR"
        const val RESULT_RETRY = "RETRY"

        fun newInstance() = NutritionalCardErrorDialogFragment()
    }
}

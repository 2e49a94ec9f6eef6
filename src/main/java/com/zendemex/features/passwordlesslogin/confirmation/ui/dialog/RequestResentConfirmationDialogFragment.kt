/*
 * Shows a confirmation dialog drawn with Compose, whose title, message and button text travel in
 * the fragment arguments while the close callback sits in a field. newInstance fills both.
 * onCreateView reads the three strings back and makes both dismiss paths run the callback before
 * dismissing.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zendemex.features.passwordlesslogin.confirmation.ui.screen.RequestResentConfirmationDialog

class RequestResentConfirmationDialogFragment : DialogFragment() {

  /**
   * Set only by newInstance and kept outside the arguments bundle. With the empty default, a close
   * that has no callback set does nothing beyond dismissing.
   */
  private var doOnClose: () -> Unit = {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    // The whole dialog body is this one ComposeView, so no layout resource is inflated.
    return ComposeView(requireContext()).apply {
      setContent {
        // Missing title, message or button text throw from requireNotNull. Both the button and the
        // close icon call doOnClose before dismiss, so a callback set on this instance hears of every close.
        RequestResentConfirmationDialog(
          title = requireNotNull(arguments?.getString(KEY_TITLE)),
          description = requireNotNull(arguments?.getString(KEY_MESSAGE)),
          buttonText = requireNotNull(arguments?.getString(KEY_BUTTON_TEXT)),
          onDoneButtonClick = {
            doOnClose()
            dismiss()
          },
          onOutsideClick = {
            doOnClose()
            dismiss()
          }
        )
      }
    }
  }

  companion object {

    fun newInstance(
      title: String,
      message: String,
      buttonText: String,
      doOnClose: () -> Unit
    ): RequestResentConfirmationDialogFragment {
      return RequestResentConfirmationDialogFragment().apply {
        // These keys must match the ones read in onCreateView, or requireNotNull there throws on
        // the first composition.
        arguments = bundleOf(KEY_TITLE to title, KEY_MESSAGE to message, KEY_BUTTON_TEXT to buttonText)
        this.doOnClose = doOnClose
      }
    }

    private const val KEY_TITLE = "title"
    private const val KEY_MESSAGE = "message"
    private const val KEY_BUTTON_TEXT = "buttonText"
  }
}

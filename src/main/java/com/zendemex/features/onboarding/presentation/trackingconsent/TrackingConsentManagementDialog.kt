/*
 * Shows a consent dialog that cannot be dismissed by back press or outside touch, built from a
 * TrackingConsentManagementUiModel carried in the fragment arguments. newInstance stores the
 * model, and onCreateView reads it back to render a title, a message, an underlined privacy link
 * and an accept/reject button row in a ZestDialogView. Every click is forwarded to the parent
 * fragment when it implements DialogClickListener, and is silently dropped otherwise. The buttons
 * dismiss the dialog before calling the listener, while the privacy link leaves it open.
 */
package com.zendemex.features.onboarding.presentation.trackingconsent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.dialog.DefaultTextContentWithTitleMessage
import com.zendemex.design.component.dialog.DialogButton
import com.zendemex.design.component.dialog.DialogButtonDefaults
import com.zendemex.design.component.dialog.ZestDialogView
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

class TrackingConsentManagementDialog : DialogFragment() {

    /**
     * Callbacks the hosting parent fragment must implement; the dialog never looks at the
     * activity, so a dialog shown from an activity gets no callbacks.
     */
    interface DialogClickListener {
        fun onAcceptClicked()
        fun onRejectClicked()
        fun onPrivacyInformatoinClicked(url: String, webViewTitle: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hard cast: if the fragment was not created through newInstance, the missing argument
        // makes this throw instead of yielding null.
        val uiModel = arguments?.get(ARGUMENT_UI_MODEL) as TrackingConsentManagementUiModel

        return ZestDialogView(inflater.context).apply {
            // The first block supplies the text content and the second the button row.
            bind(
                {
                    DefaultTextContentWithTitleMessage(
                        uiModel.title,
                        AnnotatedString(uiModel.message)
                    )
                    // Privacy link: its click passes the link address together with the link text,
                    // which the listener receives as the web view title, and does not dismiss the
                    // dialog.
                    Text(
                        modifier = Modifier
                            .padding(top = ZestSpacing.small_2, bottom = ZestSpacing.extraSmall)
                            .align(alignment = Alignment.CenterHorizontally)
                            .wrapContentHeight()
                            .clickable(
                                role = Role.Button,
                                onClick = {
                                    val clickListener = (parentFragment as? DialogClickListener)
                                    clickListener?.onPrivacyInformatoinClicked(uiModel.hyperLinkAddress, uiModel.hyperLinkText)
                                }
                            ),
                        style = ZestTextStyle.bodyMediumBold,
                        text = AnnotatedString(
                            text = uiModel.hyperLinkText,
                            spanStyle = SpanStyle(
                                textDecoration = TextDecoration.Underline,
                                color = ZestColor.Functional.primary600
                            )
                        )
                    )
                },
                {
                    // Positive maps to accept and negative to reject, drawn outlined in the error
                    // colour; each handler dismisses first, so the dialog closes even when no
                    // listener is present.
                    DialogButtonDefaults.Row(
                        positiveButton = DialogButton(
                            text = uiModel.positiveButton
                        ),
                        negativeButton = DialogButton(
                            text = uiModel.negativeButton,
                            color = ZestButtonDefaults.ColorPresets.negativeOutlined,
                            borderStroke = BorderStroke(
                                width = ZestOutline.small,
                                color = ZestColor.Functional.error600
                            )
                        ),
                        onPositiveButtonClick = {
                            dismiss()
                            val clickListener = (parentFragment as? DialogClickListener)
                            clickListener?.onAcceptClicked()
                        },
                        onNegativeButtonClick = {
                            dismiss()
                            val clickListener = (parentFragment as? DialogClickListener)
                            clickListener?.onRejectClicked()
                        }
                    )
                }
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Forces the user to answer through one of the two buttons.
        isCancelable = false
        return dialog
    }

    companion object {

        private const val ARGUMENT_UI_MODEL = "UI_MODEL"

        /**
         * Keeping the model in arguments lets the platform rebuild the dialog after recreation;
         * bundleOf requires the model to be a type a Bundle can hold.
         */
        fun newInstance(uiModel: TrackingConsentManagementUiModel) = TrackingConsentManagementDialog().apply {
            arguments = bundleOf(ARGUMENT_UI_MODEL to uiModel)
        }
    }
}

/*
 * Builds and shows the dialog that confirms creating a new account. It inflates the layout, fills
 * in the title and the HTML body, sets up the optional newsletter checkbox and the terms and
 * privacy text, then passes the view to DialogFactory with two buttons. Links in the HTML texts
 * are replaced with ClickableSpans that call the given callbacks instead of opening their URLs.
 * The checkbox state is read only when the positive button is pressed, and that value becomes the
 * subscription choice passed to doOnConfirm.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.zendemex.features.legacy.databinding.DSignupConfirmationBinding
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.NewAccountCreationConfirmation
import com.zendemex.sharedui.view.DialogFactory

class ConfirmAccountCreationDialog {
    companion object {
        fun show(
            context: Context,
            data: NewAccountCreationConfirmation,
            doOnConfirm: (subscribedToNewsLetter: Boolean) -> Unit,
            doOnCancel: () -> Unit,
            doOnNewsletterOptInLinkClick: () -> Unit,
            doOnTermsAndConditionClick: (termsUrl: String) -> Unit,
            doOnPrivacyPolicyClick: (privacyPolicyUrl: String) -> Unit,
        ): AlertDialog {
            val dialogBinding =
                DSignupConfirmationBinding.inflate(
                    LayoutInflater.from(context),
                    null,
                    false,
                )

            dialogBinding.textViewTitle.text = data.title
            dialogBinding.textViewBody.text =
                HtmlCompat.fromHtml(data.messageHtml, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)

            showNewsletterSubscription(
                dialogBinding.checkBoxNewsletterOptIn,
                data.showNewsLetterCheckbox,
                data.newsLetterMessage,
                doOnNewsletterOptInClick = { doOnNewsletterOptInLinkClick() },
            )
            showTermsWithPrivacyPolicy(
                dialogBinding.textViewTermAndPrivacyPolicy,
                data.showTermsAndPrivacyPolicy,
                data.termsAndPrivacyPolicyMessage,
                doOnTermsAndConditionClick = { termsUrl -> doOnTermsAndConditionClick(termsUrl) },
                doOnPrivacyPolicyClick = { privacyUrl -> doOnPrivacyPolicyClick(privacyUrl) },
            )

            // Because the dialog is cancelable and has a cancel listener, the negative button, the
            // back key and a tap outside all end in doOnCancel.
            return DialogFactory.showDialogWithTwoButtons(
                context = context,
                view = dialogBinding.root,
                positiveButtonText = data.positiveButtonText,
                onPositiveClicked = { doOnConfirm(dialogBinding.checkBoxNewsletterOptIn.isChecked) },
                negativeButtonText = data.cancelButtonText,
                onNegativeClicked = { doOnCancel() },
                isCancelable = true,
                onCancelListener = { doOnCancel() },
            )
        }

        private fun showNewsletterSubscription(
            checkBoxNewsletter: CheckBox,
            show: Boolean,
            text: String,
            doOnNewsletterOptInClick: () -> Unit,
        ) {
            // A visible checkbox starts unchecked, so the user must opt in; a hidden one is forced
            // to checked, so doOnConfirm then receives true.
            if (show) {
                checkBoxNewsletter.isVisible = true
                checkBoxNewsletter.isChecked = false
                // Without LinkMovementMethod, taps on the spans in the checkbox text would not
                // reach their onClick.
                checkBoxNewsletter.movementMethod = LinkMovementMethod.getInstance()
                val content = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                // The parsed HTML is copied into a SpannableStringBuilder so that its spans can be
                // replaced.
                val strBuilder = SpannableStringBuilder(content)

                val links = strBuilder.getSpans(0, content.length, URLSpan::class.java)
                val clickable =
                    object : ClickableSpan() {
                        // The link's own URL is not used; a click only calls
                        // doOnNewsletterOptInClick.
                        override fun onClick(widget: View) {
                            doOnNewsletterOptInClick()
                        }
                    }

                for (span in links) {
                    strBuilder.makeLinkClickable(span, clickable)
                }

                with(checkBoxNewsletter) {
                    setText(strBuilder)
                    linksClickable = true
                }
            } else {
                checkBoxNewsletter.isVisible = false
                checkBoxNewsletter.isChecked = true
            }
        }

        private fun showTermsWithPrivacyPolicy(
            textViewTermAndPrivacyPolicy: TextView,
            show: Boolean,
            termsAndPrivacyPolicy: String,
            doOnTermsAndConditionClick: (String) -> Unit,
            doOnPrivacyPolicyClick: (String) -> Unit,
        ) {
            // Follows the same pattern as the newsletter text, but each link is routed by its
            // position in the text.
            if (show) {
                textViewTermAndPrivacyPolicy.isVisible = true
                textViewTermAndPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
                val content = HtmlCompat.fromHtml(termsAndPrivacyPolicy, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                val strBuilder = SpannableStringBuilder(content)
                val links = strBuilder.getSpans(0, content.length, URLSpan::class.java)
                var i = 0
                links.forEach {
                    // index keeps a copy of i for this link. If the click handler read i directly,
                    // every click would see its final value (2 for two links), and no link would
                    // open the terms.
                    val index = i
                    // The first link opens the terms and conditions, the others the privacy policy
                    val clickable =
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                if (index == 0) {
                                    // it.url is read from the original URLSpan object, which still
                                    // holds its URL after being removed from the text.
                                    doOnTermsAndConditionClick(it.url)
                                } else {
                                    doOnPrivacyPolicyClick(it.url)
                                }
                            }
                        }
                    strBuilder.makeLinkClickable(it, clickable)
                    i++
                }
                with(textViewTermAndPrivacyPolicy) {
                    setText(strBuilder)
                    linksClickable = true
                }
            } else {
                // When hidden, no text or link handling is set up for this view.
                textViewTermAndPrivacyPolicy.isVisible = false
            }
        }

        /**
         * Puts the clickable span over the same range with the same flags, then removes the
         * URLSpan so the default handler cannot also open the URL.
         */
        private fun SpannableStringBuilder.makeLinkClickable(
            span: URLSpan,
            clickable: ClickableSpan,
        ) {
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            val flags = getSpanFlags(span)
            setSpan(clickable, start, end, flags)
            removeSpan(span)
        }
    }
}

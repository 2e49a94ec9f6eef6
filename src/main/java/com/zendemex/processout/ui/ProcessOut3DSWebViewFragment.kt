/*
 * Shows a web page in a bottom sheet that cannot be cancelled, and reports the page's outcome to
 * the caller through the activity's fragment result API. show puts the URL into the fragment
 * arguments and registers a one-shot result listener under FRAGMENT_REQUEST before it shows the
 * sheet. The web view client checks each navigated URL for a success marker or a failure marker.
 * On a match it posts a Success or Error result and dismisses the sheet, and a cancel posts
 * Cancel. Every outcome goes under the same bundle key, so the listener reads a single value
 * whatever the result is.
 */
package com.zendemex.processout.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf

import com.zendemex.design.component.bottomsheet.ControllerConfiguration
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.processout.ui.view.ProcessOutWebView
import com.zendemex.route.ProcessOut3DSRoute

import java.io.Serializable

class ProcessOut3DSWebViewFragment : ZestBottomSheetDialogFragment() {
    /**
     * This is lazy, so the arguments are read only on first use, after the fragment has them; a
     * missing ARG_URL throws at that point.
     */
    private val url: String by lazy { requireArguments().getSerializableOrThrow(ARG_URL) }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL becomes an empty string, which matches neither marker, so the
            // navigation goes on without a result.
            val requestUrl: String = request?.url?.toString().orEmpty()

            // This is a substring test, so a redirect such as ".../changePaymentTokenSuccess?id=1"
            // counts as success. Success is checked first, so a URL that holds both markers
            // reports Success.
            if (requestUrl.contains(CHANGE_PAYMENT_TOKEN_SUCCESS)) {
                val bundle = bundleOf(
                    FRAGMENT_RESULT_SUCCESS to ProcessOut3DSRoute.ProcessOut3DSResult.Success,
                )
                // The result is posted on the activity's fragment manager because that is where
                // show registered the listener.
                requireActivity().supportFragmentManager.setFragmentResult(
                    FRAGMENT_REQUEST,
                    bundle,
                )
                dismiss()
            } else if (requestUrl.contains(CHANGE_PAYMENT_TOKEN_FAILURE)) {
                val bundle = bundleOf(
                    FRAGMENT_RESULT_SUCCESS to ProcessOut3DSRoute.ProcessOut3DSResult.Error("ProcessOut 3DS flow encountered an error"),
                )
                requireActivity().supportFragmentManager.setFragmentResult(
                    FRAGMENT_REQUEST,
                    bundle,
                )
                dismiss()
            }

            // The default result is returned even after a match, so the WebView still loads the
            // matched URL itself.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override val bottomSheetControllerConfiguration: ControllerConfiguration
        get() = ControllerConfiguration.NonCancellable

    /**
     * Cancel goes under the same key as Success and Error, so the listener handles it the same
     * way.
     */
    override fun onCancel(dialog: DialogInterface) {
        val bundle = bundleOf(
            FRAGMENT_RESULT_SUCCESS to ProcessOut3DSRoute.ProcessOut3DSResult.Cancel,
        )
        requireActivity().supportFragmentManager.setFragmentResult(
            FRAGMENT_REQUEST,
            bundle,
        )

        super.onCancel(dialog)
    }

    @Composable
    override fun BottomSheetContent() {
        setIsDismissible(false)
        ProcessOutWebView(
            context = requireContext(),
            client = webViewClient,
            url = url,
        )
    }

    companion object {
        fun show(
            url: String,
            onResultCallback: (ProcessOut3DSRoute.ProcessOut3DSResult) -> Unit,
            activity: AppCompatActivity,
        ) {
            val args = bundleOf(
                ARG_URL to url,
            )
            activity.supportFragmentManager.run {
                // The listener is bound to the activity's lifecycle and removes itself after the
                // first result, so each show call delivers at most one callback.
                setFragmentResultListener(FRAGMENT_REQUEST, activity) { requestKey, resultData ->
                    val result = resultData.getSerializableOrThrow<ProcessOut3DSRoute.ProcessOut3DSResult>(FRAGMENT_RESULT_SUCCESS)
                    (result as? ProcessOut3DSRoute.ProcessOut3DSResult)?.let(onResultCallback)
                    clearFragmentResultListener(requestKey)
                }
                // The fixed tag names this sheet within the activity's fragment manager.
                ProcessOut3DSWebViewFragment().also {
                    it.arguments = args
                }.show(
                    this,
                    "ProcessOut3DSWebViewFragment",
                )
            }
        }

        // Reads a required serializable argument, failing when it is absent.
        private inline fun <reified T : Serializable> Bundle.getSerializableOrThrow(key: String): T {
            // On API 33 and up the typed lookup is used; older versions use the deprecated untyped
            // lookup with an unchecked cast to T.
            val value: T? = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(key, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key) as T
            }
            // A missing key gives null here and throws, with the key named in the message.
            return value ?: throw IllegalAccessException("ProcessOut3DSWebViewFragment Bundle: Missing argument $key")
        }

        private const val ARG_URL = "ARG_URL"
        private const val FRAGMENT_REQUEST = "ProcessOut3D_fragment_request"
        private const val FRAGMENT_RESULT_SUCCESS = "ProcessOut3D_fragment_result_success"
        /**
         * These markers are matched as substrings of the URLs the page navigates to.
         */
        private const val CHANGE_PAYMENT_TOKEN_SUCCESS = "changePaymentTokenSuccess"
        private const val CHANGE_PAYMENT_TOKEN_FAILURE = "changePaymentTokenFailure"
    }
}

/*
 * Shows a collapsible debug panel that logs each web view action it receives, newest first, and
 * lets the user enter a custom URL. attach registers the view as a listener on a
 * DebuggableWebClient and sets onUrlChangedListener to reload that client, so a URL confirmed in
 * the dialog reloads the page. overrideUrl lets callers prefer that URL. Each incoming action is
 * added to an in-memory list with a timestamp, and the whole text is rebuilt every time. Tapping
 * the open icon slides the panel by the height of the log plus the edit button.
 */
package com.zendemex.web.platform.actions.debugger

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zendemex.core.web.platform.actions.debugger.databinding.VDebugWebActionsBinding
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.web.api.DebuggableWebClient
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.client.WebClient
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.LazyThreadSafetyMode

@SuppressLint("ViewConstructor")
/**
 * Shows the web view actions received from an attached [WebClient] as a log, newest first.
 *
 * [overrideUrl] replaces the URL with a custom one entered in this view, and
 * [onUrlChangedListener] is called when that custom URL changes.
 */
class MobileActionsDebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MobileWebViewActionInterface {

    private val binding by viewBinding<VDebugWebActionsBinding>()

    /**
     * The panel starts open, and showOrHideView flips this flag after it starts each slide
     * animation.
     */
    private var isOpened = true

    /**
     * Entries are kept oldest first, and convertLogToMessage reverses them for display.
     */
    private val log = mutableListOf<String>()

    /**
     * This does nothing until attach replaces it with a reload of the attached client.
     */
    var onUrlChangedListener: (url: String) -> Unit = {}

    /**
     * The value lives in the edit text, so an empty field means no custom URL is set.
     */
    private var currentUrl: String
        get() = binding.textCustomUrl.text.toString()
        set(value) = binding.textCustomUrl.setText(value)

    init {
        binding.textViewDebug.movementMethod = ScrollingMovementMethod.getInstance()
        binding.imageViewDebugOpen.setOnClickListener { showOrHideView() }

        binding.buttonEditUrl.setOnClickListener {
            openEditUrlDialog()
        }
    }

    private fun openEditUrlDialog() {
        DebugDialog.showUrlInputDialog(
            context = context,
            urlLabel = "Custom url:",
            urlHint = "https://mydomain.com/full/path",
            initialUrl = currentUrl,
            onUrl = { url ->
                binding.textCustomUrl.setText(url)
                onUrlChangedListener(url)
            }
        )
    }

    fun attach(webClient: WebClient) {
        // Throws IllegalArgumentException for any client that is not a DebuggableWebClient.
        require(webClient is DebuggableWebClient)
        isVisible = true
        webClient.addListener(this)
        onUrlChangedListener = { url -> webClient.reload(url) }

        // Renders any entries already logged, since the text is otherwise rebuilt only when a new
        // action arrives.
        binding.textViewDebug.text = convertLogToMessage()
    }

    /**
     * Returns the custom url if one is set, otherwise [originalUrl]
     */
    fun overrideUrl(originalUrl: String): String {
        return currentUrl.ifEmpty { originalUrl }
    }

    override fun onMobileActionEventReceived(action: WebViewAction) {
        log += "${createTimestamp()}    $action"
        binding.textViewDebug.text = convertLogToMessage()
    }

    @SuppressLint("SimpleDateFormat")
    private fun createTimestamp(): String {
        return SimpleDateFormat("HH:mm:ss.SSS").format(Date())
    }

    private fun convertLogToMessage(): String {
        // Joins entries newest first with a blank line between them: log [a, b, c] gives
        // "c\n\nb\n\na", and an empty log gives an empty string.
        return log.asReversed().foldIndexed(String()) { index, accumulated, next ->
            val prefix = if (index == 0) "" else "\n\n"
            accumulated + prefix + next
        }
    }

    private fun showOrHideView() {
        if (isOpened) {
            animateClose(this)
            isOpened = false
        } else {
            animateOpen(this)
            isOpened = true
        }
    }

    private fun animateClose(view: View) {
        // The offset is relative: a 400 px log plus a 100 px button moves the panel 500 px down,
        // and animateOpen moves it back by the same sum.
        animateTranslationY(view, binding.textViewDebug.height.toFloat() + binding.buttonEditUrl.height)
    }

    private fun animateOpen(view: View) {
        animateTranslationY(view, -1 * (binding.textViewDebug.height.toFloat() + binding.buttonEditUrl.height))
    }

    private fun animateTranslationY(view: View, translationY: Float) {
        view.animate().apply {
            duration = 300
            translationYBy(translationY)
            interpolator = DecelerateInterpolator()
        }.start()
    }
}

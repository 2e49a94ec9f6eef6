/*
 * Hosts the early check-in ZestPill, a Compose component, inside a classic Android view. Text,
 * weekId, click handlers and their labels are held in Compose state, so calling bind or a listener
 * setter recomposes the pill with the new values. The weekId also builds the test tags, which
 * keeps each week's pill and close button addressable.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.homepill

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.design.component.pill.PillTestTags
import com.zendemex.design.component.pill.Size
import com.zendemex.design.component.pill.ZestPill
import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.legacy.R

class EarlyCheckInPillView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Until bind is called, the pill shows empty text and both test tags end with an empty weekId.
     */
    private var text: String by mutableStateOf("")

    private var weekId: String by mutableStateOf("")

    /**
     * The default handlers are no-op lambdas, so taps do nothing until a listener is set.
     */
    private var onCloseClicked: () -> Unit by mutableStateOf({})

    private var onCloseClickLabel: String? by mutableStateOf(null)

    private var onPillClicked: () -> Unit by mutableStateOf({})

    private var onPillClickLabel: String? by mutableStateOf(null)

    @Composable
    override fun Content() {
        ZestPill(
            firstLine = AnnotatedString(text),
            backgroundColor = ZestColor.Functional.information100,
            size = Size.Small,
            icon = R.drawable.ic_calendar_outline_24,
            tags = PillTestTags(
                root = TestTags.container(weekId),
                closeButton = TestTags.closeIcon(weekId)
            ),
            closeButtonLabel = onCloseClickLabel,
            onCloseClick = onCloseClicked,
            onClickLabel = onPillClickLabel,
            onClick = onPillClicked
        )
    }

    fun bind(text: String, weekId: String) {
        this.text = text
        this.weekId = weekId
    }

    /**
     * The label is stored with the handler and passed to ZestPill as closeButtonLabel. Calling
     * this without a label resets the label to null.
     */
    fun setOnCloseClickListener(onClickListener: () -> Unit, clickLabel: String? = null) {
        onCloseClicked = onClickListener
        onCloseClickLabel = clickLabel
    }

    fun setOnPillClickListener(onClickListener: () -> Unit, clickLabel: String? = null) {
        onPillClicked = onClickListener
        onPillClickLabel = clickLabel
    }

    companion object TestTags {
        /**
         * For weekId W12 this gives TAG_CONTAINER_EARLY_CHECK_IN_PILL_W12. closeIcon follows the
         * same prefix, underscore, weekId pattern.
         */
        fun container(weekId: String) =
            "TAG_CONTAINER_EARLY_CHECK_IN_PILL" + "_" + weekId

        fun closeIcon(weekId: String) =
            "TAG_CLOSE_ICON_EARLY_CHECK_IN_PILL" + "_" + weekId
    }
}

package com.zendemex.design.component.feedbackbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.zendemex.design.R
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The view-system feedback bar: [show] draws a message in a [ZestFeedbackBarStyle] (with a close
 * icon when one is given) and makes the view visible; a tap on the close icon runs the action set
 * with [setCloseClick]. The caller's modifier goes on the bar, so it may make the message
 * clickable.
 */
class ZestFeedbackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var content: Shown? by mutableStateOf(null)

    private var onCloseClick: () -> Unit by mutableStateOf({})

    /** What a tap on the close icon does. */
    fun setCloseClick(action: () -> Unit) {
        onCloseClick = action
    }

    /** Shows [message] in [style]; [closeIcon] adds a close icon read as its description. */
    fun show(style: ZestFeedbackBarStyle, message: String, modifier: Modifier = Modifier, closeIcon: CloseIcon? = null) {
        show(style, AnnotatedString(message), modifier, closeIcon)
    }

    /** Shows the styled [message] in [style]; [closeIcon] adds a close icon read as its description. */
    fun show(style: ZestFeedbackBarStyle, message: AnnotatedString, modifier: Modifier = Modifier, closeIcon: CloseIcon? = null) {
        content = Shown(style, message, modifier, closeIcon)
        visibility = VISIBLE
    }

    @Composable
    override fun Content() {
        val shown = content ?: return
        val contentColor = colorResource(shown.style.contentColor)
        Row(
            modifier = shown.modifier
                .fillMaxWidth()
                .background(colorResource(shown.style.backgroundColor), RoundedCornerShape(ZestCornerRadius.medium))
                .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1),
        ) {
            Text(
                text = shown.message,
                style = ZestTextStyle.bodySmallRegular,
                color = contentColor,
                modifier = Modifier.weight(1f),
            )
            shown.closeIcon?.let { icon ->
                Box(
                    modifier = Modifier
                        .size(CLOSE_TOUCH_SIZE)
                        .clickable(role = Role.Button, onClickLabel = icon.closeIconContentDescription) { onCloseClick() }
                        .testTag(CLOSE_TEST_TAG),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(R.drawable.zest_feedback_bar_close),
                        contentDescription = icon.closeIconContentDescription,
                        colorFilter = ColorFilter.tint(contentColor),
                        modifier = Modifier.size(ICON_SIZE),
                    )
                }
            }
        }
    }

    private class Shown(
        val style: ZestFeedbackBarStyle,
        val message: AnnotatedString,
        val modifier: Modifier,
        val closeIcon: CloseIcon?,
    )
}

private val ICON_SIZE = 20.dp
private val CLOSE_TOUCH_SIZE = 40.dp
private const val CLOSE_TEST_TAG = "ZEST_FEEDBACK_BAR_CLOSE"

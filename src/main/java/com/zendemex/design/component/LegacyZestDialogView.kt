/*
 * Builds a dialog view in code: the children are created as fields, added in a fixed vertical
 * order in init and filled by bind. bind can be called again with a new model. It shows the image
 * only for the IMAGE style, hides any action button whose text is empty and rebuilds the button
 * row for the chosen layout.
 */
package com.zendemex.design.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.zendemex.design.R
import com.zendemex.design.component.button.legacy.LegacyZestButtonView
import com.zendemex.design.extensions.dp
import com.zendemex.design.extensions.withRandomId
import com.zendemex.design.foundation.ZestColor

/**
 * The view-system Zest dialog: an optional image ([Style.IMAGE]), a close button, a title, a
 * text and a positive and a negative button, stacked ([ButtonStyle.STACK]) or side by side.
 * Clicks go to the [DialogClickListener].
 */
class LegacyZestDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The dialog's look: with an image on top, or a plain confirmation. */
    enum class Style { IMAGE, CONFIRMATION }

    /** How the two buttons are laid out. */
    enum class ButtonStyle { STACK, SIDE_BY_SIDE }

    /** Receives the dialog's clicks. */
    interface DialogClickListener {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
        fun onCloseButtonClicked()
    }

    /** What the dialog shows. An empty button text hides that button. */
    data class UiModel(
        val dialogTitle: String,
        val dialogText: String,
        val positiveButtonText: String,
        val negativeButtonText: String = "",
        val dialogButtonStyle: LegacyZestButtonView.Type = LegacyZestButtonView.Type.FILLED,
        val dialogStyle: Style = Style.CONFIRMATION,
        val buttonsStyle: ButtonStyle = ButtonStyle.STACK,
    )

    /**
     * Public so callers can load an image into it. It is always attached, and bind only switches
     * it between VISIBLE and GONE. It fills the width at a fixed height and crops the image.
     */
    val imageView: ImageView = ImageView(context).withRandomId().apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, IMAGE_HEIGHT_DP.dp)
    }

    /**
     * A zero background colour leaves the button transparent; Gravity.END pins it to the trailing
     * edge of the vertical layout.
     */
    private val closeButton = ImageButton(context).withRandomId().apply {
        setImageResource(R.drawable.zest_feedback_bar_close)
        setBackgroundColor(0)
        layoutParams = LayoutParams(CLOSE_SIZE_DP.dp, CLOSE_SIZE_DP.dp).apply { gravity = Gravity.END }
    }
    private val title = TextView(context).withRandomId().apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_SP)
        setTextColor(ZestColor.Functional.neutral800.toArgb())
    }
    private val text = TextView(context).withRandomId().apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP)
        setTextColor(ZestColor.Functional.neutral700.toArgb())
    }
    /**
     * Both buttons sit in the buttons row, not directly in this view; layoutButtons adds them
     * there.
     */
    private val positiveButton = LegacyZestButtonView(context).withRandomId()
    private val negativeButton = LegacyZestButtonView(context).withRandomId()
    private val buttons = LinearLayout(context)
    private var listener: DialogClickListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ZestColor.Functional.neutral100.toArgb())
        val padding = PADDING_DP.dp
        // The add order sets the layout: image on top when shown, then close button, title, text
        // and button row. The last three get the side padding and half of it above and below, e.g.
        // 16 and 8.
        addView(imageView)
        addView(closeButton)
        listOf(title, text, buttons).forEach { child ->
            addView(child, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding / 2, padding, padding / 2)
            })
        }
        // The listener is read at click time, so it may be set before or after bind; until it is
        // set, clicks do nothing.
        closeButton.setOnClickListener { listener?.onCloseButtonClicked() }
        positiveButton.setOnClickListener { listener?.onPositiveButtonClicked() }
        negativeButton.setOnClickListener { listener?.onNegativeButtonClicked() }
    }

    fun setDialogClickListener(listener: DialogClickListener) {
        this.listener = listener
    }

    fun bind(model: UiModel) {
        imageView.visibility = if (model.dialogStyle == Style.IMAGE) View.VISIBLE else View.GONE
        title.text = model.dialogTitle
        text.text = model.dialogText
        positiveButton.text = model.positiveButtonText
        // The positive button is always FILLED; dialogButtonStyle styles only the negative one.
        positiveButton.setBtnType(LegacyZestButtonView.Type.FILLED)
        positiveButton.visibility = if (model.positiveButtonText.isEmpty()) View.GONE else View.VISIBLE
        negativeButton.text = model.negativeButtonText
        negativeButton.setBtnType(model.dialogButtonStyle)
        negativeButton.visibility = if (model.negativeButtonText.isEmpty()) View.GONE else View.VISIBLE
        layoutButtons(model.buttonsStyle)
    }

    private fun layoutButtons(style: ButtonStyle) {
        // Emptying the row first lets bind run again, since adding a button that already has a
        // parent would throw.
        buttons.removeAllViews()
        buttons.orientation = if (style == ButtonStyle.STACK) VERTICAL else HORIZONTAL
        // Stacked, the positive button goes on top; side by side, the negative one comes first, on
        // the start side.
        val order = if (style == ButtonStyle.STACK) listOf(positiveButton, negativeButton) else listOf(negativeButton, positiveButton)
        order.forEach { button ->
            val params = if (style == ButtonStyle.STACK) {
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            } else {
                // Zero width with weight 1 splits the row equally, or gives all of it to one
                // button when the other is GONE.
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            }
            buttons.addView(button, params)
        }
    }

    private companion object {
        const val IMAGE_HEIGHT_DP = 180
        const val CLOSE_SIZE_DP = 48
        const val PADDING_DP = 16
        const val TITLE_SP = 20f
        const val TEXT_SP = 16f
    }
}

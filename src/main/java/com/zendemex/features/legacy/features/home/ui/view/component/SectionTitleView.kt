/*
 * A horizontal row that shows a heading at the start and an optional tappable link at the end. The
 * init block adds and styles both text views and, in layout preview tools, fills them with sample
 * text. Callers then push content through bind and register taps through setOnLinkClickListener.
 */
package com.zendemex.features.legacy.features.home.ui.view.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.zendemex.design.R
import com.zendemex.design.extensions.dp
import com.zendemex.design.extensions.increaseHitAreaForViews
import com.zendemex.design.extensions.safeBottomMargin
import com.zendemex.design.extensions.safeEndMargin
import com.zendemex.design.extensions.safeStartMargin
import com.zendemex.design.extensions.safeTopMargin
import com.zendemex.design.extensions.setMaxTextLength
import com.zendemex.design.extensions.toColor
import com.zendemex.design.extensions.withRandomId

class SectionTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val title = AppCompatTextView(context).withRandomId()
    private val link = AppCompatTextView(context).withRandomId()

    init {
        minimumHeight = 24.dp
        gravity = Gravity.CENTER_VERTICAL
        // Weight 1 gives the title all the width the link leaves over, so a long title wraps or
        // ellipsizes instead of pushing the link off the row.
        addView(
            title,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                1f
            )
        )
        initTitle()
        addView(
            link, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        initLink()

        increaseHitAreaForViews(this, link)

        // isInEditMode is true only inside layout preview tools, so the sample text never appears
        // at runtime.
        if (isInEditMode) {
            showPreview()
        }
    }

    private fun initTitle() {
        title.setTextAppearance(R.style.HFText_HeadlineMedium)
        title.safeStartMargin(resources.getDimensionPixelSize(R.dimen.spacing_sm_2))
        // Two limits apply together: the text goes through setMaxTextLength with MAX_TITLE_LENGTH
        // (52), and what remains is cut to two lines with a trailing ellipsis.
        title.setMaxTextLength(MAX_TITLE_LENGTH)

        with(title) {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        title.setTextColor(R.color.neutral_800.toColor(context))
    }

    private fun initLink() {
        link.setTextAppearance(R.style.HFText_BodyMediumBold)
        link.safeEndMargin(resources.getDimensionPixelSize(R.dimen.spacing_sm_2))
        link.safeTopMargin(resources.getDimensionPixelSize(R.dimen.spacing_xxs))
        link.safeBottomMargin(resources.getDimensionPixelSize(R.dimen.spacing_xxs))
        link.setTextColor(R.color.primary_600.toColor(context))
    }

    private fun showPreview() {
        bind(UiModel("Section title with link", "Link"))
    }

    /**
     * Link visibility follows its text. UiModel("Deals") hides the link, and UiModel("Deals", "See
     * all") shows it. Text and content description are set either way, so a later bind with a
     * non-empty link shows it again.
     */
    fun bind(model: UiModel) {
        title.text = model.title
        link.isVisible = model.link.isNotEmpty()
        link.text = model.link
        link.contentDescription = model.linkAccessibility
    }

    /**
     * Replaces any earlier click listener on the link. The callback receives the link view, not
     * this row.
     */
    fun setOnLinkClickListener(listener: (View) -> Unit) {
        link.setOnClickListener {
            listener(it)
        }
    }

    /**
     * Only the title is required. The link and its accessibility text default to empty, which
     * leaves the link hidden.
     */
    data class UiModel(
        val title: String,
        val link: String = "",
        val linkAccessibility: String = ""
    )

    private companion object {
        const val MAX_TITLE_LENGTH = 52
    }
}

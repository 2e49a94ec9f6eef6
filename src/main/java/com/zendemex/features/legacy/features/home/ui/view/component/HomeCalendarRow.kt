/*
 * A horizontal row view built in code: a calendar icon, a weighted column with a title and a
 * subtitle, and a call-to-action button. bind pushes a HomeCalendarRowUiModel into these children.
 * Assigning style reapplies the text colours, and when the style shows a CTA it also reapplies the
 * button style, listener and text. ctaText and clickListener are cached so that a style change can
 * restore them on the button. In the layout editor the row shows sample data.
 */
package com.zendemex.features.legacy.features.home.ui.view.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.zendemex.design.R
import com.zendemex.design.component.button.legacy.LegacyZestButtonView
import com.zendemex.design.component.calendaricon.CalendarIconBadgeUiModel
import com.zendemex.design.component.calendaricon.SizeConfiguration
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.calendaricon.UiModel
import com.zendemex.design.component.calendaricon.ZestCalendarIconView
import com.zendemex.design.extensions.getDp
import com.zendemex.design.extensions.toColor
import com.zendemex.design.extensions.toDimension
import com.zendemex.design.extensions.increaseHitAreaForViews
import com.zendemex.design.extensions.safeEndMargin
import com.zendemex.design.extensions.safeStartMargin
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowStyle
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import java.util.Date
import java.util.Locale

class HomeCalendarRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val ctaButton = LegacyZestButtonView(context)
    private val calendarIcon = ZestCalendarIconView(context)
    private val titleTextView: AppCompatTextView = AppCompatTextView(context)
    private val subtitleTextView: AppCompatTextView = AppCompatTextView(context)
    /**
     * Cached so that initCta, which runs from the style setter, can put back the current button
     * text.
     */
    private var ctaText: String = ""

    /**
     * Kept so that initCta can reattach the listener after a style change.
     */
    private var clickListener: ((View) -> Unit)? = null

    /**
     * The initializer does not run this setter. The init block therefore calls initTitles and
     * initCta directly for the default Active(false).
     */
    var style: HomeCalendarRowStyle = HomeCalendarRowStyle.Active(false)
        set(value) {
            field = value
            initTitles(value)
            initCta(value)
        }

    init {
        // The row is fixed at 64dp high and fills the parent's width.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, getDp(64))
        gravity = Gravity.CENTER_VERTICAL
        addView(calendarIcon)
        addView(verticalContainerWith(titleTextView, subtitleTextView))
        // Each init step runs after its view has been added, so the margins set on those views
        // apply within this row.
        initTitles(style)
        addView(ctaButton)
        initCta(style)
        calendarIcon.safeStartMargin(R.dimen.spacing_sm_2.toDimension(context))

        if (isInEditMode) {
            showPreviewData()
        }
    }

    fun bind(model: HomeCalendarRowUiModel) {
        // Assigning style runs the setter first. When the CTA is visible, that restores the
        // previous ctaText, and the new text is written a few lines below.
        style = model.style
        calendarIcon.bind(model.calendarIcon)
        calendarIcon.setTestTagSuffix(model.index)
        titleTextView.text = model.title
        subtitleTextView.text = model.subtitle
        subtitleTextView.contentDescription = model.subtitleAccessibility
        // The button shows only when both conditions hold. For example, ctaText "Rate" with a
        // style whose isCtaVisible is false gives GONE, and so does an empty ctaText with any
        // style.
        ctaButton.visibility = if (model.ctaText.isNotEmpty() && model.style.isCtaVisible()) VISIBLE else GONE
        ctaButton.contentDescription = model.buttonTextAccessibility
        ctaText = model.ctaText
        ctaButton.text = model.ctaText
        this.increaseHitAreaForViews(ctaButton)
    }

    /**
     * Passing null clears the button's click handling. The stored value is what initCta reapplies
     * on later style changes.
     */
    fun setOnCtaClickListener(listener: ((View) -> Unit)?) {
        clickListener = listener
        ctaButton.setOnClickListener(listener?.let { OnClickListener(listener) })
    }

    private fun initTitles(style: HomeCalendarRowStyle) {
        titleTextView.setTextAppearance(R.style.HFText_HeadlineMedium)
        titleTextView.setTextColor(style.textColor.toColor(context))
        subtitleTextView.setTextAppearance(R.style.HFText_BodySmallRegular)
        subtitleTextView.setTextColor(style.textColor.toColor(context))
        subtitleTextView.maxLines = 2
        subtitleTextView.ellipsize = TextUtils.TruncateAt.END

        titleTextView.tag = "titleTextViewTag"
        subtitleTextView.tag = "subtitleTextViewTag"
    }

    private fun initCta(value: HomeCalendarRowStyle) {
        // For a style without a CTA, this returns early and leaves the button's earlier style,
        // listener and text in place. Only bind changes its visibility.
        if (!value.isCtaVisible()) return
        setButtonStyle(value)
        ctaButton.setOnClickListener(clickListener?.let { OnClickListener(it) })
        ctaButton.text = ctaText
        ctaButton.tag = "buttonTag"
        ctaButton.safeEndMargin(R.dimen.spacing_sm_1.toDimension(context))
    }

    private fun setButtonStyle(style: HomeCalendarRowStyle) {
        // Inactive maps to a negative filled button, and InactiveActionable to a primary filled
        // one. Any other style, such as Active, gets a primary outlined button.
        when (style) {
            is HomeCalendarRowStyle.Inactive -> {
                ctaButton.setStyle(LegacyZestButtonView.Style.NEGATIVE)
                ctaButton.setBtnType(LegacyZestButtonView.Type.FILLED)
            }

            is HomeCalendarRowStyle.InactiveActionable -> {
                ctaButton.setStyle(LegacyZestButtonView.Style.PRIMARY)
                ctaButton.setBtnType(LegacyZestButtonView.Type.FILLED)
            }

            else -> {
                ctaButton.setStyle(LegacyZestButtonView.Style.PRIMARY)
                ctaButton.setBtnType(LegacyZestButtonView.Type.OUTLINED)
            }
        }
    }

    /**
     * A wrap-content width with weight 1 makes the column take the space left between the icon and
     * the button.
     */
    private fun verticalContainerWith(vararg views: View): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                1.0F,
            )
        gravity = Gravity.CENTER_VERTICAL
        val startEndPadding = R.dimen.spacing_sm_1.toDimension(context)
        // These margins apply to the column itself, spacing it from the icon and the button.
        safeStartMargin(startEndPadding)
        safeEndMargin(startEndPadding)
        views.forEach { addView(it) }
    }

    /**
     * Called only when isInEditMode is true. It uses the current time for the icon and leaves
     * style at its default.
     */
    private fun showPreviewData() {
        bind(
            HomeCalendarRowUiModel(
                calendarIcon =
                    UiModel(
                        date = Date().time,
                        badge = CalendarIconBadgeUiModel.Hide,
                        locale = Locale.US,
                        style = StyleConfiguration.active,
                        size = SizeConfiguration.default,
                    ),
                title = "Delivered",
                subtitle = "Change by Dec 12 and I'm testing a very long line which should fit at least two line or maybe even more",
                ctaText = "Rate",
            ),
        )
    }

    companion object
}

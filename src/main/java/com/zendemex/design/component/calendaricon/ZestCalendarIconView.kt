/*
 * Hosts a Compose calendar icon inside a classic Android View, so it can be placed in XML layouts
 * or driven from view code. Every setting is held in Compose mutableStateOf properties, so calls
 * such as bind, setOnClickListener, setEnabled or setTestTagSuffix cause Content to recompose.
 * Content first wraps the icon in an optional badge chosen from the badge model. It then renders
 * one of three icon variants, depending on whether a click listener is set and whether the view is
 * selectable. The enabled, selected and selectable flags start from XML attributes read once in
 * init.
 */
package com.zendemex.design.component.calendaricon

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.zendemex.design.R
import com.zendemex.design.component.badge.BadgeTestTags
import com.zendemex.design.component.badge.ZestIconBadgedBox
import com.zendemex.design.component.badge.ZestTextBadgedBox
import java.util.Date
import java.util.Locale

class ZestCalendarIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {
    /**
     * Until bind is called, the icon shows the current time with no badge, the US locale, the
     * active style and the default size.
     */
    internal var model: UiModel by mutableStateOf(
        UiModel(
            date = Date().time,
            badge = CalendarIconBadgeUiModel.Hide,
            locale = Locale.US,
            style = StyleConfiguration.active,
            size = SizeConfiguration.default
        )
    )
        private set

    /**
     * A null value makes Content render the icon with no click or selection handling.
     */
    private var clickListener: (() -> Unit)? by mutableStateOf(null)

    internal var onClickLabel: String? by mutableStateOf(null)
        private set

    internal var testTags: CalendarIconTestTags by mutableStateOf(CalendarIconTestTags())
        private set

    /**
     * This suffix is combined with testTags to build the tags for each instance; it stays empty
     * until setTestTagSuffix is called.
     */
    internal var index: String by mutableStateOf("")
        private set

    /**
     * These flags back the overridden View enabled and selected accessors, so View-style calls
     * update Compose state and trigger recomposition.
     */
    internal var _isEnabled: Boolean by mutableStateOf(true)
        private set

    internal var _isSelected: Boolean by mutableStateOf(false)
        private set

    internal var _isSelectable: Boolean by mutableStateOf(false)
        private set

    init {
        // The defaults in the reads below match the property initializers, so a missing attribute
        // leaves the flag unchanged. The array must be recycled after the last read.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ZestCalendarIconView,
            0, 0
        )

        _isEnabled = attributes.getBoolean(R.styleable.ZestCalendarIconView_android_enabled, true)
        _isSelected = attributes.getBoolean(R.styleable.ZestCalendarIconView_selected, false)
        _isSelectable = attributes.getBoolean(R.styleable.ZestCalendarIconView_selectable, false)
        attributes.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        _isEnabled = enabled
    }

    override fun isEnabled(): Boolean = _isEnabled

    override fun setSelected(selected: Boolean) {
        _isSelected = selected
    }

    override fun isSelected(): Boolean = _isSelected

    fun setSelectable(selectable: Boolean) {
        _isSelectable = selectable
    }

    @Composable
    override fun Content() {
        // Copying the listener to a local lets the null check in the when branch smart-cast it, so
        // it can be passed on as a non-null callback.
        val onClickListener = clickListener

        BadgedBox(
            model = model.badge,
            testTags = testTags,
            index = index,
        ) {
            // Without a listener the icon is static; otherwise it is either clickable or selectable
            when {
                onClickListener == null ->
                    ZestCalendarIcon(
                        date = model.date,
                        locale = model.locale,
                        style = model.style,
                        testTags = testTags,
                        index = index,
                    )

                // With a listener set and selectable false, the icon acts as a plain button and
                // _isSelected is ignored. For example, a listener with selectable=false and
                // selected=true still renders as clickable.
                _isSelectable.not() ->
                    ZestCalendarIcon(
                        date = model.date,
                        locale = model.locale,
                        style = model.style,
                        isEnabled = _isEnabled,
                        onClickLabel = onClickLabel,
                        onClick = onClickListener,
                        testTags = testTags,
                        index = index,
                    )

                else ->
                    ZestCalendarIcon(
                        date = model.date,
                        locale = model.locale,
                        style = model.style,
                        isEnabled = _isEnabled,
                        isSelected = _isSelected,
                        onSelected = onClickListener,
                        testTags = testTags,
                        index = index,
                    )
            }
        }
    }

    @Composable
    private fun BadgedBox(
        model: CalendarIconBadgeUiModel,
        testTags: CalendarIconTestTags,
        index: String,
        content: @Composable () -> Unit,
    ) {
        // Both badge tags are derived from the same index, so badges in repeated views get
        // distinct tags.
        val badgeTestTags = BadgeTestTags(
            badgeContainerTag = testTags.getBadgeContainerTag(index),
            badgeTag = testTags.getBadgeTag(index),
        )
        when (model) {
            // With Hide, the icon is rendered directly with no badge wrapper.
            CalendarIconBadgeUiModel.Hide -> content()

            is CalendarIconBadgeUiModel.Show.Icon -> ZestIconBadgedBox(
                icon = model.drawableResId,
                contentDescription = model.contentDescription,
                iconColor = model.color,
                containerColor = model.backgroundColor,
                tags = badgeTestTags,
            ) {
                content()
            }

            is CalendarIconBadgeUiModel.Show.Text -> ZestTextBadgedBox(
                text = model.text,
                textColor = model.color,
                containerColor = model.backgroundColor,
                testTags = badgeTestTags,
            ) {
                content()
            }
        }
    }

    /**
     * The whole model is replaced at once, so date, badge, locale and style change together in a
     * single recomposition.
     */
    fun bind(model: UiModel) {
        this.model = model
    }

    /**
     * Leaving out clickLabel sets the label back to null rather than keeping the previous one.
     */
    fun setOnClickListener(
        onClickListener: () -> Unit,
        clickLabel: String? = null,
    ) {
        clickListener = onClickListener
        this.onClickLabel = clickLabel
    }

    /**
     * Leaving out testTags resets them to a fresh default instance.
     */
    fun setTestTagSuffix(index: String, testTags: CalendarIconTestTags = CalendarIconTestTags()) {
        this.testTags = testTags
        this.index = index
    }
}

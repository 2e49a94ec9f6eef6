package com.zendemex.design.component.accordion

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

/**
 * One section of a [ZestAccordion]: a header with [title], optional [subtitle] and [icon], and
 * the [content] shown while it is open. With [isExpanded] set the screen owns the open state and
 * flips it from [onHeaderClick]; without it the accordion keeps the state itself. Either way
 * [onHeaderClick] gets the state the click asks for.
 *
 * Other names screens use: header for [title]; headerIcon for [icon]; expandedContent and
 * description for [content]; sectionExpanded for [isExpanded]; onSectionHeaderClick,
 * onExpandedAction and onExpandChange for [onHeaderClick].
 */
class AccordionItem(
    title: String? = null,
    val subtitle: String? = null,
    @DrawableRes icon: Int? = null,
    content: (@Composable () -> Unit)? = null,
    isExpanded: Boolean? = null,
    onHeaderClick: ((Boolean) -> Unit)? = null,
    header: String? = null,
    @DrawableRes headerIcon: Int? = null,
    expandedContent: (@Composable () -> Unit)? = null,
    description: (@Composable () -> Unit)? = null,
    sectionExpanded: Boolean? = null,
    onSectionHeaderClick: ((Boolean) -> Unit)? = null,
    onExpandedAction: ((Boolean) -> Unit)? = null,
    onExpandChange: ((Boolean) -> Unit)? = null,
) {
    val title: String = title ?: header.orEmpty()

    @DrawableRes
    val icon: Int? = icon ?: headerIcon

    val content: @Composable () -> Unit = content ?: expandedContent ?: description ?: {}

    val isExpanded: Boolean? = isExpanded ?: sectionExpanded

    val onHeaderClick: (Boolean) -> Unit =
        onHeaderClick ?: onSectionHeaderClick ?: onExpandedAction ?: onExpandChange ?: {}
}

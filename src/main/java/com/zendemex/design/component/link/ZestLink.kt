package com.zendemex.design.component.link

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.foundation.component.link.LinkColor

/**
 * A text link: [text] in the brand link colour, underlined when [isUnderlined], clickable while
 * [isEnabled]. underlined/enabled/linkSize are other names for [isUnderlined], [isEnabled] and
 * [size].
 */
@Composable
fun ZestLink(
    text: String,
    modifier: Modifier = Modifier,
    size: LinkSize = LinkSize.Medium,
    isEnabled: Boolean = true,
    isUnderlined: Boolean = true,
    onClick: () -> Unit,
    underlined: Boolean? = null,
    enabled: Boolean? = null,
    linkSize: LinkSize? = null,
) {
    val active = enabled ?: isEnabled
    Text(
        text = text,
        style = (linkSize ?: size).textStyle,
        color = if (active) LinkColor.brandForegroundDefault else LinkColor.brandForegroundDisabled,
        textDecoration = if (underlined ?: isUnderlined) TextDecoration.Underline else null,
        modifier = modifier.clickable(enabled = active, role = Role.Button, onClick = onClick),
    )
}

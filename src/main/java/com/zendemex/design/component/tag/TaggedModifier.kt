package com.zendemex.design.component.tag

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Tags this element with [tag] for tests, unless [tag] is empty. */
internal fun Modifier.tagged(tag: String): Modifier = if (tag.isEmpty()) this else testTag(tag)

/*
 * Holds a widget's display type, required flag and content, plus a key for each instance.
 */
package com.zendemex.widgetframework.model

import com.zendemex.widgetframework.api.WidgetContentInfo
import java.util.UUID

data class WidgetInfo(
    val displayType: String,
    val isRequired: Boolean,
    val content: WidgetContentInfo
) {
    /**
     * A new random value on every construction, including copy. It is not part of equals, so equal
     * instances can have different keys.
     */
    val key = UUID.randomUUID().hashCode()
}

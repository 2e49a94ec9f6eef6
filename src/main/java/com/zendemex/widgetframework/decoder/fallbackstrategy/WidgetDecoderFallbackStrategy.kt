package com.zendemex.widgetframework.decoder.fallbackstrategy

import com.zendemex.widgetframework.model.WidgetInfo
import com.zendemex.widgetframework.model.WidgetRaw

/**
 * Strategy that decide the fallback if some widget cannot be deserialized
 */
interface WidgetDecoderFallbackStrategy {

    /**
     * Tries to decode all the [WidgetRaw] available. If the widget that has any error is required, then we provide the
     * [fallback] actions. If the widget is optional then we ignore.
     *
     * @param rawWidgets the widget data to be decoded
     * @param fallback is the new list of [WidgetRaw] that can be used to retry to decode. This action is performed only if there is any error in required widgets
     * @return the list of widgets that have been correctly decoded
     */
    @Throws(IllegalArgumentException::class)
    fun tryDecode(
        rawWidgets: List<WidgetRaw>,
        fallback: (() -> List<WidgetRaw>)? = null
    ): List<WidgetInfo>
}

package com.zendemex.widgetframework.decoder

import com.zendemex.widgetframework.Either
import com.zendemex.widgetframework.model.WidgetError
import com.zendemex.widgetframework.model.WidgetInfo
import com.zendemex.widgetframework.model.WidgetRaw

/**
 * Tries to decode a [WidgetRaw] into a [WidgetInfo]
 */
interface WidgetDecoder {
    /**
     * Tries to decode a [WidgetRaw] into a [WidgetInfo].
     *
     * @param widgetRaw the raw information of the widget
     */
    fun decode(widgetRaw: WidgetRaw): Either<WidgetInfo, WidgetError>
}

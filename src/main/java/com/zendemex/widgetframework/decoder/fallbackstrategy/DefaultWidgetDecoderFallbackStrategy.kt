/*
 * Decodes a list of raw widgets and drops any that fail, unless a failed one is marked required. A
 * required failure triggers one retry on the list the fallback returns. If there is no fallback,
 * or a required widget fails again in that list, an IllegalArgumentException is thrown.
 */
package com.zendemex.widgetframework.decoder.fallbackstrategy

import com.zendemex.widgetframework.Either
import com.zendemex.widgetframework.decoder.WidgetDecoder
import com.zendemex.widgetframework.model.WidgetError
import com.zendemex.widgetframework.model.WidgetInfo
import com.zendemex.widgetframework.model.WidgetRaw

class DefaultWidgetDecoderFallbackStrategy(
    private val widgetDecoder: WidgetDecoder
) : WidgetDecoderFallbackStrategy {

    @Throws(IllegalArgumentException::class)
    override fun tryDecode(
        rawWidgets: List<WidgetRaw>,
        fallback: (() -> List<WidgetRaw>)?
    ): List<WidgetInfo> = doTryDecode(rawWidgets) {
        // The retry is passed as a lambda, so the fallback list is requested only when the first
        // pass has a required failure.
        retryWithFallback(fallback)
    }

    private fun doTryDecode(
        rawWidgets: List<WidgetRaw>,
        fallbackAction: () -> List<WidgetInfo>
    ): List<WidgetInfo> {
        val widgetsProcessed = rawWidgets.map { widgetDecoder.decode(it) }

        return if (widgetsProcessed.hasErrorInRequiredWidget()) fallbackAction()
        else widgetsProcessed.filterWidgetInfo()
    }

    private fun List<Either<WidgetInfo, WidgetError>>.hasErrorInRequiredWidget(): Boolean =
        filterIsInstance<Either.Right<WidgetError>>().any { it.value.widgetRaw.isRequired }

    private fun List<Either<WidgetInfo, WidgetError>>.filterWidgetInfo(): List<WidgetInfo> =
        filterIsInstance<Either.Left<WidgetInfo>>().map { it.value }

    private fun retryWithFallback(fallback: (() -> List<WidgetRaw>)?): List<WidgetInfo> =
        doTryDecode((fallback ?: ::throwException)(), ::throwException)

    @Throws(IllegalArgumentException::class)
    fun throwException(): Nothing =
        throw IllegalArgumentException("It was not possible to decode the mandatory widgets")
}

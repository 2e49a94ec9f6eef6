/*
 * Turns a raw widget into a decoded one by looking up a decoder for its type string in an injected
 * map and running it on the widget's content text. The result is an Either: Left holds the decoded
 * WidgetInfo, and Right holds a WidgetError. The error is NotSupported when no decoder is
 * registered for the type and InvalidFormat when the decoder throws. Both error paths log before
 * returning.
 */
package com.zendemex.widgetframework.decoder

import com.zendemex.widgetframework.Either
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgetframework.model.WidgetError
import com.zendemex.widgetframework.model.WidgetInfo
import com.zendemex.widgetframework.model.WidgetRaw
import javax.inject.Provider
import timber.log.Timber

class DefaultWidgetDecoder(
    private val widgetMappers: Map<String, Provider<WidgetInfoDecoder<out WidgetContentInfo>>>
) : WidgetDecoder {

    override fun decode(widgetRaw: WidgetRaw): Either<WidgetInfo, WidgetError> {
        // A decoder instance is taken from the Provider on each call, and only when the type key
        // is present in the map.
        val decoder = widgetMappers[widgetRaw.type]?.get()

        return if (decoder == null) widgetNotSupported(widgetRaw) else tryDecode(decoder, widgetRaw)
    }

    private fun widgetNotSupported(widgetRaw: WidgetRaw): Either.Right<WidgetError.NotSupported> {
        return Either.Right(WidgetError.NotSupported(widgetRaw).also {
            Timber.e(it.message)
        })
    }

    private fun tryDecode(decoder: WidgetInfoDecoder<out WidgetContentInfo>, widgetRaw: WidgetRaw): Either<WidgetInfo, WidgetError> {
        // runCatching catches any Throwable the decoder raises, so a malformed payload is returned
        // as InvalidFormat instead of propagating.
        return runCatching {
            WidgetInfo(
                displayType = widgetRaw.type,
                isRequired = widgetRaw.isRequired,
                content = decoder.apply(widgetRaw.content.toString())
            )
        }.fold(
            onSuccess = { Either.Left(it) },
            onFailure = { widgetInvalidFormat(widgetRaw, it) }
        )
    }

    private fun widgetInvalidFormat(widgetRaw: WidgetRaw, exception: Throwable): Either.Right<WidgetError.InvalidFormat> {
        return Either.Right(WidgetError.InvalidFormat(widgetRaw).also {
            Timber.e(exception, it.message)
        })
    }
}

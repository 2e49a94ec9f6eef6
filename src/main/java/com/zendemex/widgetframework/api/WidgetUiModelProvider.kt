/*
 * Maps decoded content, a processing failure, or the loading phase onto WidgetUiModel states; only
 * content is produced asynchronously, possibly many times.
 */
package com.zendemex.widgetframework.api

import io.reactivex.rxjava3.core.Observable

internal interface WidgetUiModelProvider<in Info: WidgetContentInfo> {

    fun processContent(info: Info): Observable<WidgetUiModel.Content>

    fun processError(exception: WidgetProcessingException): WidgetUiModel.Error

    fun processLoading(): WidgetUiModel.Loading
}

package com.zendemex.widgetframework.api

/**
 * A marker-interface hierarchy for implementing the 'content' part of output of WidgetInfoDecoder.
 */
interface WidgetContentInfo

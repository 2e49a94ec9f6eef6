package com.zendemex.widgetframework.api

import dagger.MapKey
import kotlin.reflect.KClass

/**
 * The key of a widget's UI model provider in the map the widgets loader reads: the content info class the provider
 * turns into UI models.
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class WidgetContentInfoKey(val value: KClass<out WidgetContentInfo>)

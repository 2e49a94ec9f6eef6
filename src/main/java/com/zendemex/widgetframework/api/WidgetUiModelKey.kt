package com.zendemex.widgetframework.api

import dagger.MapKey
import kotlin.reflect.KClass

/**
 * The key of a widget's composable in the map the widget composable factory reads: the UI model class it draws.
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class WidgetUiModelKey(val value: KClass<out WidgetUiModel>)

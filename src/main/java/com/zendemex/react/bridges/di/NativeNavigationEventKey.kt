package com.zendemex.react.bridges.di

import com.zendemex.react.api.routes.NativeNavigationEvent
import dagger.MapKey

/**
 * Map key of the [com.zendemex.react.api.JSNavObserver]s: a feature binds its observer under the
 * navigation event it handles.
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeNavigationEventKey(val value: NativeNavigationEvent)

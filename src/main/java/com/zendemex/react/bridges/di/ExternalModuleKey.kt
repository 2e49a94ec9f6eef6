package com.zendemex.react.bridges.di

import com.galtezo.externalnativemodules.ExternalModule
import dagger.MapKey

/**
 * Map key of the bridges handed to BridgeManager.loadReact: each bridge is bound under the
 * external module it implements.
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class ExternalModuleKey(val value: ExternalModule)

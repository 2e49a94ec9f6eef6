/*
 * Maps each device-service interface to its default implementation for injection across the app;
 * Dagger generates the bodies, so these abstract functions are never called directly.
 */
package com.zendemex.system.di

import com.zendemex.system.services.AccessibilityHelper
import com.zendemex.system.services.NetworkHelper
import com.zendemex.system.services.SystemHelper
import com.zendemex.system.services.implementation.DefaultAccessibilityHelper
import com.zendemex.system.services.implementation.DefaultNetworkHelper
import com.zendemex.system.services.implementation.DefaultSystemHelper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the device services.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SystemModule {
    @Binds
    abstract fun bindNetworkHelper(helper: DefaultNetworkHelper): NetworkHelper

    /**
     * Unscoped: each injection gets a new DefaultSystemHelper.
     */
    @Binds
    abstract fun bindSystemHelper(helper: DefaultSystemHelper): SystemHelper

    @Binds
    abstract fun bindAccessibilityHelper(helper: DefaultAccessibilityHelper): AccessibilityHelper
}

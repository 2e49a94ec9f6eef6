package com.zendemex.web.di

import com.zendemex.web.api.WebViewTrackingHelper
import com.zendemex.web.tracking.DefaultWebViewTrackingHelper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the web-view tracking the deep-link screen reports pay links with.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class WebViewTrackingModule {
    @Binds
    abstract fun bindWebViewTrackingHelper(impl: DefaultWebViewTrackingHelper): WebViewTrackingHelper
}

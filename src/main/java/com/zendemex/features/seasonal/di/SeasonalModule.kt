/*
 * Adds the seasonal-box deep-link path to the singleton Hilt set of BasePath<DeepLinkResult>
 * bindings. The path is given the application context.
 */
package com.zendemex.features.seasonal.di

import android.content.Context
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.path.BasePath
import com.zendemex.features.seasonal.deeplink.SeasonalPath
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Where the seasonal flow joins the app: its deep-link path.
 */
@Module
@InstallIn(SingletonComponent::class)
object SeasonalModule {

    @Provides
    @IntoSet
    fun provideSeasonalPath(@ApplicationContext context: Context): BasePath<DeepLinkResult> = SeasonalPath(context)
}

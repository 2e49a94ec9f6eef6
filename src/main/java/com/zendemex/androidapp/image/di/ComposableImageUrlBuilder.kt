package com.zendemex.androidapp.image.di

import com.zendemex.androidapp.image.loader.ImageUrlBuilder
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point through which composables, which cannot be injected, reach the
 * [ImageUrlBuilder].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ComposableImageUrlBuilder {
    fun getImageUrlBuilder(): ImageUrlBuilder
}

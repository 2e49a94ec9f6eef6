/*
 * Supplies the Adjust app token as a singleton String under the name "AdjustAppToken".
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.androidapp.extension.decodeFromBase64
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AdjustModule {

    /**
     * The literal is reversed character by character and then passed to decodeFromBase64; as a
     * singleton, this runs once per component.
     */
    @Provides
    @Singleton
    @Named("AdjustAppToken")
    fun providesAdjustAppToken(): String = decodeFromBase64("3RDZygna6NjM24Wc".reversed())
}

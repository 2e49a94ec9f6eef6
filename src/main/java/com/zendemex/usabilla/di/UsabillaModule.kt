package com.zendemex.usabilla.di

import android.content.Context
import com.zendemex.usabilla.UsabillaPassiveForm
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Gives the feedback form a new passive Usabilla form each time it asks.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object UsabillaModule {

    @Provides
    fun provideUsabillaPassiveForm(@ApplicationContext context: Context): UsabillaPassiveForm = UsabillaPassiveForm(context)
}

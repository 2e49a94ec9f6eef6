/*
 * Builds the Retrofit implementation of PasswordResetApi; the provider is unscoped, so each
 * injection creates a new one.
 */
package com.zendemex.features.forgotpassword.di

import com.zendemex.features.forgotpassword.data.PasswordResetApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class ForgotPasswordModule {

    @Provides
    fun providePasswordResetApi(retrofit: Retrofit): PasswordResetApi = retrofit.create(PasswordResetApi::class.java)
}

/*
 * Wires the users feature into the app-wide Hilt component. UsersRepository resolves to
 * DefaultUsersRepository, and UsersApi is created from the shared Retrofit.
 */
package com.zendemex.data.users.di

import com.zendemex.data.users.DefaultUsersRepository
import com.zendemex.data.users.UsersApi
import com.zendemex.domain.customer.UsersRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class UsersModule {
    @Binds
    abstract fun bindUsersRepository(impl: DefaultUsersRepository): UsersRepository

    companion object {
        /**
         * This binding is unscoped, so each injection calls retrofit.create again and gets a new
         * proxy.
         */
        @Provides
        fun provideUsersApi(retrofit: Retrofit): UsersApi = retrofit.create(UsersApi::class.java)
    }
}

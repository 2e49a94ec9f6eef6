package com.zendemex.features.accountdeletion.di

import com.zendemex.features.accountdeletion.data.CustomerManagementApi
import com.zendemex.features.accountdeletion.data.repository.AccountDeletionRepository
import com.zendemex.features.accountdeletion.data.repository.DefaultAccountDeletionRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
abstract class AccountDeletionModule {

    /**
     * Binds the interface to its implementation, so callers depend only on
     * AccountDeletionRepository.
     */
    @Binds
    abstract fun provideAccountDeletionRepository(repository: DefaultAccountDeletionRepository): AccountDeletionRepository

    @Module
    companion object {

        /**
         * Retrofit generates the implementation, using the base URL and client of the injected
         * instance.
         */
        @Provides
        fun providesCustomerManagementApi(retrofit: Retrofit): CustomerManagementApi =
            retrofit.create(CustomerManagementApi::class.java)
    }
}

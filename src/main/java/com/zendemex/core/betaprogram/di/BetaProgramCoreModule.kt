/*
 * Wires the beta programme: the Retrofit API and its repository for data, and two map entries
 * under the same BETA_PROGRAM key. One entry is the settings row's provider and the other is its
 * is-active delegate. Both share that key so the settings code can match them.
 */
package com.zendemex.core.betaprogram.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.betaprogram.data.BetaProgramApi
import com.zendemex.core.betaprogram.data.DefaultBetaProgramRepository
import com.zendemex.core.betaprogram.domain.BetaProgramRepository
import com.zendemex.core.betaprogram.ui.BetaProgramItemProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import kotlinx.coroutines.flow.flowOf
import retrofit2.Retrofit

/**
 * The beta programme's data and its item in the account settings list, shown to signed-in customers.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class BetaProgramCoreModule {

    /**
     * Exposes the internal implementation under the domain interface.
     */
    @Binds
    abstract fun bindBetaProgramRepository(impl: DefaultBetaProgramRepository): BetaProgramRepository

    /**
     * Adds the row's provider to the multibound map of account settings items.
     */
    @Binds
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.BETA_PROGRAM)
    abstract fun bindItemProvider(provider: BetaProgramItemProvider): AccountSettingsItemProvider

    companion object {
        @Provides
        fun provideBetaProgramApi(retrofit: Retrofit): BetaProgramApi = retrofit.create(BetaProgramApi::class.java)

        /**
         * flowOf reads isAuthenticated once, each time the lambda is called, and emits that single
         * value. A later sign-in or sign-out only shows when the delegate is invoked again.
         */
        @Provides
        @IntoMap
        @AccountSettingsItemKey(AccountSettingsItem.BETA_PROGRAM)
        fun provideIsActiveDelegate(userSessionState: UserSessionState): AccountSettingsIsActiveDelegate =
            AccountSettingsIsActiveDelegate { flowOf(userSessionState.isAuthenticated()) }
    }
}

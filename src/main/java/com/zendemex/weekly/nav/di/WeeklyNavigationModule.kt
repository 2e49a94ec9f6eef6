/*
 * Registers the weekly navigation feature's Hilt bindings in the application-wide singleton
 * component. Each @Binds method maps an interface from the api package to its Default
 * implementation, so injecting the interface yields the Default type. The companion object
 * supplies a Locale factory derived from the current country.
 */
package com.zendemex.weekly.nav.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.usecase.Mapper
import com.zendemex.weekly.nav.api.WeeklyNavDeliveryDatesProvider
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider
import com.zendemex.weekly.nav.api.WeeklyNavigationDataProvider
import com.zendemex.weekly.nav.api.WeeklyNavigationNextEditableWeekProvider
import com.zendemex.weekly.nav.domain.DefaultWeeklyNavDeliveryDatesProvider
import com.zendemex.weekly.nav.domain.DefaultWeeklyNavigationDataProvider
import com.zendemex.weekly.nav.domain.DefaultWeeklyNavigationNextEditableWeekProvider
import com.zendemex.weekly.nav.mapper.DefaultWeeklyNavUiMapper
import com.zendemex.weekly.nav.view.DefaultWeeklyNavigationComposableProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Locale

/**
 * Installing in SingletonComponent makes these bindings visible to every injection site in the
 * application.
 */
@Module
@InstallIn(SingletonComponent::class)
public abstract class WeeklyNavigationModule {

    @Binds
    public abstract fun bindsWeeklyNavDataProvider(provider: DefaultWeeklyNavigationDataProvider): WeeklyNavigationDataProvider

    @Binds
    public abstract fun bindWeeklyNavigationNextEditableWeekProvider(provider: DefaultWeeklyNavigationNextEditableWeekProvider): WeeklyNavigationNextEditableWeekProvider

    @Binds
    public abstract fun bindsWeeklyNavigationComposableProvider(provider: DefaultWeeklyNavigationComposableProvider): WeeklyNavigationComposableProvider

    /**
     * Binding the generic Mapper type means consumers must request Mapper<WeeklyNavModel,
     * WeeklyNavUiModel> with exactly these type arguments to receive this mapper.
     */
    @Binds
    public abstract fun bindSuccessfulUnskipUiModelUiModelMapper(provider: DefaultWeeklyNavUiMapper): Mapper<WeeklyNavModel, WeeklyNavUiModel>

    @Binds
    public abstract fun bindsWeeklyNavDeliveryDatesProvider(provider: DefaultWeeklyNavDeliveryDatesProvider): WeeklyNavDeliveryDatesProvider

    public companion object {

        /**
         * Returning a lambda rather than a Locale defers the lookup, so each invocation reads the
         * country again and reflects any change made after injection.
         */
        @Provides
        public fun provideLocale(countryProvider: CountryProvider): () -> Locale = { countryProvider.getCountry().toLocale() }
    }
}

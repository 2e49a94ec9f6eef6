/*
 * Provides calendar helpers whose locale-dependent values are read when they are used, not when
 * they are created. DateTimeUtils and HourNotationProvider take lambdas, so a later change to the
 * configuration or country is seen on their next call.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.calendar.HourNotationProvider
import com.zendemex.calendar.api.WeekIdValidator
import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * A class for creating calendar module.
 */
@Module
@InstallIn(SingletonComponent::class)
class CalendarModule {

    /**
     * The timezone and language lambdas are evaluated on every use, so this singleton does not
     * keep the values it saw at creation.
     */
    @Provides
    @Singleton
    fun provideDateTimeUtils(
        configurationRepository: ConfigurationRepository,
        countryProvider: CountryProvider,
        hourNotationProvider: HourNotationProvider
    ) = DateTimeUtils(
        defaultTimeZoneProvider = { configurationRepository.configuration.locale.getTimezone() },
        languageCodeProvider = { countryProvider.country.getLanguage() },
        hourNotationProvider = hourNotationProvider
    )

    /**
     * Unscoped, so each injection gets a new provider, and each one reads the country code at the
     * time it is called.
     */
    @Provides
    fun provideHourNotationProvider(countryProvider: CountryProvider) =
        HourNotationProvider { countryProvider.country.getCodeFromLocale() }

    /**
     * Binds the validator to the HFCalendar object itself, so every injection returns that same
     * instance.
     */
    @Provides
    @Singleton
    fun provideWeekIdValidator(): WeekIdValidator = HFCalendar
}

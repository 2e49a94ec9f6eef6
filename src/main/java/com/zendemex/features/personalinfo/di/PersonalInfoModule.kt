/*
 * Binds the personal info screen into the singleton Hilt graph. Its route navigator joins the
 * multibound set of RouteNavigator. The other providers build two use cases and the presenter from
 * dependencies the graph supplies. None of the providers is scoped, so each injection gets a new
 * instance. The presenter's error and UI mappers are created inside its provider from the same
 * StringProvider rather than injected.
 */
package com.zendemex.features.personalinfo.di

import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.core.cashcredit.api.usecase.GetAccountCreditsUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.domain.customer.UsersRepository
import com.zendemex.domain.customer.usecase.ResetPasswordUseCase
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.personalinfo.domain.PersonalInfoTrackingHelper
import com.zendemex.features.personalinfo.domain.usecase.ConnectToSocialLoginProviderUseCase
import com.zendemex.features.personalinfo.domain.usecase.DisconnectFromSocialLoginProviderUseCase
import com.zendemex.features.personalinfo.domain.usecase.GetEmailPreferencesUrlUseCase
import com.zendemex.features.personalinfo.domain.usecase.GetNotificationChannelsInfoUseCase
import com.zendemex.features.personalinfo.domain.usecase.GetPersonalInfoScreenInfoUseCase
import com.zendemex.features.personalinfo.domain.usecase.UpdateUserNamesUseCase
import com.zendemex.features.personalinfo.navigation.PersonalInfoRouteNavigator
import com.zendemex.features.personalinfo.ui.PersonalInfoPresenter
import com.zendemex.features.personalinfo.ui.mapper.AccountDeletionUiMapper
import com.zendemex.features.personalinfo.ui.mapper.CustomerLoginUiMapper
import com.zendemex.features.personalinfo.ui.mapper.NotificationChannelsUiMapper
import com.zendemex.features.personalinfo.ui.mapper.PersonalInfoErrorMapper
import com.zendemex.features.personalinfo.ui.mapper.PersonalInfoUiMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.storage.cache.SystemClockWrapper
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The personal info screen: its route, presenter, use cases and mappers.
 */
@Module
@InstallIn(SingletonComponent::class)
object PersonalInfoModule {

    @Provides
    @IntoSet
    fun providePersonalInfoRouteNavigator(): RouteNavigator<out Route> = PersonalInfoRouteNavigator()

    /**
     * Makes the notification channels use case injectable, so
     * provideGetPersonalInfoScreenInfoUseCase below can receive it.
     */
    @Provides
    fun provideGetNotificationChannelsInfoUseCase(interactor: NotificationChannelsInteractor) =
        GetNotificationChannelsInfoUseCase(interactor)

    /**
     * Combines configuration, country, customer, feature flags, account credits, notification
     * channels and the universal toggle into the screen's info use case. The arguments are passed
     * by position, in this order.
     */
    @Provides
    fun provideGetPersonalInfoScreenInfoUseCase(
        configurationRepository: ConfigurationRepository,
        countryProvider: CountryProvider,
        customerRepository: CustomerRepository,
        featureFlagProvider: FeatureFlagProvider,
        getAccountCreditsUseCase: GetAccountCreditsUseCase,
        getNotificationChannelsInfoUseCase: GetNotificationChannelsInfoUseCase,
        universalToggle: UniversalToggle,
    ) = GetPersonalInfoScreenInfoUseCase(
        configurationRepository,
        countryProvider,
        customerRepository,
        featureFlagProvider,
        getAccountCreditsUseCase,
        getNotificationChannelsInfoUseCase,
        universalToggle,
    )

    /**
     * The arguments are passed by position, in the same order as the parameters above.
     */
    @Provides
    fun provideGetEmailPreferencesUrlUseCase(
        usersRepository: UsersRepository,
        configurationRepository: ConfigurationRepository,
        countryProvider: CountryProvider,
        getWebUrlUseCase: GetWebUrlUseCase,
        customerRepository: CustomerRepository,
    ) = GetEmailPreferencesUrlUseCase(usersRepository, configurationRepository, countryProvider, getWebUrlUseCase, customerRepository)

    /**
     * internal limits the function to its module while the graph can still call it. Named
     * arguments free the order here. The error mapper and the PersonalInfoUiMapper with its login,
     * notification channel and account deletion mappers are all built from the injected
     * StringProvider on each call.
     */
    @Provides
    internal fun providePersonalInfoPresenter(
        connectToSocialLoginProviderUseCase: ConnectToSocialLoginProviderUseCase,
        disconnectFromSocialLoginProviderUseCase: DisconnectFromSocialLoginProviderUseCase,
        updateUserNamesUseCase: UpdateUserNamesUseCase,
        trackingHelper: PersonalInfoTrackingHelper,
        resetPasswordUseCase: ResetPasswordUseCase,
        stringProvider: StringProvider,
        validationErrorMessages: ValidationErrorMessages,
        getEmailPreferencesUrlUseCase: GetEmailPreferencesUrlUseCase,
        getPersonalInfoScreenInfoUseCase: GetPersonalInfoScreenInfoUseCase,
        systemClockWrapper: SystemClockWrapper,
        customerAttributesRepository: CustomerAttributesRepository,
        customerRepository: CustomerRepository,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    ): PersonalInfoPresenter = PersonalInfoPresenter(
        connectToSocialLoginProviderUseCase = connectToSocialLoginProviderUseCase,
        disconnectFromSocialLoginProviderUseCase = disconnectFromSocialLoginProviderUseCase,
        updateUserNamesUseCase = updateUserNamesUseCase,
        trackingHelper = trackingHelper,
        resetPasswordUseCase = resetPasswordUseCase,
        errorMapper = PersonalInfoErrorMapper(stringProvider),
        stringProvider = stringProvider,
        validationErrorMessages = validationErrorMessages,
        getEmailPreferencesUrlUseCase = getEmailPreferencesUrlUseCase,
        getPersonalInfoScreenInfoUseCase = getPersonalInfoScreenInfoUseCase,
        personalInfoUiMapper = PersonalInfoUiMapper(
            stringProvider,
            CustomerLoginUiMapper(stringProvider),
            NotificationChannelsUiMapper(stringProvider),
            AccountDeletionUiMapper(stringProvider),
        ),
        systemClockWrapper = systemClockWrapper,
        customerAttributesRepository = customerAttributesRepository,
        customerRepository = customerRepository,
        getCurrentSubscriptionUseCase = getCurrentSubscriptionUseCase,
    )
}

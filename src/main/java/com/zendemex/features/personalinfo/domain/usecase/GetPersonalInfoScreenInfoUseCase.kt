/*
 * Assembles the personal info screen model. It combines three streams: the customer, account
 * credits, and notification channel info. After every stream has emitted once, any new emission
 * rebuilds PersonalInfoScreenInfo from the latest value of each. The country, the account deletion
 * feature flag and the social login toggles are not streams. They are read synchronously while
 * building, so a change to them shows only when one of the three streams next emits. Login details
 * depend on whether the customer has social login data.
 */
package com.zendemex.features.personalinfo.domain.usecase

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.core.cashcredit.api.usecase.GetAccountCreditsUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.customer.api.model.SocialLogin
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.personalinfo.domain.model.CustomerLoginInfo
import com.zendemex.features.personalinfo.domain.model.PersonalInfoScreenInfo
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

class GetPersonalInfoScreenInfoUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val customerRepository: CustomerRepository,
    private val featureFlag: FeatureFlagProvider,
    private val getAccountCreditsUseCase: GetAccountCreditsUseCase,
    private val getNotificationChannelsInfoUseCase: GetNotificationChannelsInfoUseCase,
    private val universalToggle: UniversalToggle,
) : ObservableUseCase<Unit, PersonalInfoScreenInfo> {
    /**
     * combineLatest emits nothing until the customer, credits and channel info sources have all
     * emitted. The credits result is converted to an Observable so it can join the combination.
     */
    override fun observe(params: Unit) =
        Observable.combineLatest(
            customerRepository.getCustomer(),
            getAccountCreditsUseCase().toObservable(),
            getNotificationChannelsInfoUseCase.observe(Unit),
        ) { customer, accountCredits, notificationChannelsInfo ->
            PersonalInfoScreenInfo(
                country = countryProvider.getCountry(),
                customerId = customer.id,
                email = customer.email,
                firstName = customer.firstName,
                lastName = customer.lastName,
                customerLoginInfo = getCustomerLoginInfo(customer),
                accountDeletionV2Enabled = featureFlag.isEnabled("accountDeletionV2"),
                credit = accountCredits,
                notificationChannelsInfo = notificationChannelsInfo,
                activeSubscriptionId = customer.activeSubscriptionId,
            )
        }

    /**
     * Any customer whose socialLogin differs from SocialLogin.EMPTY is treated as a social
     * account, and everyone else gets UserAndPassword.
     */
    private fun getCustomerLoginInfo(customer: Customer): CustomerLoginInfo =
        if (customer.socialLogin != SocialLogin.EMPTY) {
            configurationRepository.getConfiguration().features.let { features ->
                customer.socialLogin.let {
                    // The association flags come from the customer's associatedAccounts, while the
                    // enabled flags come from configured feature keys checked through
                    // universalToggle. A provider can therefore be associated while its login is
                    // disabled, or the reverse.
                    CustomerLoginInfo.SocialAccount(
                        hasUserSetPassword = it.hasCustomerPassword,
                        associatedWithFacebook = SocialProvider.FACEBOOK in it.associatedAccounts,
                        associatedWithGoogle = SocialProvider.GOOGLE in it.associatedAccounts,
                        isFacebookLoginEnabled = universalToggle.isFeatureEnabled(features.facebookLogin),
                        isGoogleLoginEnabled = universalToggle.isFeatureEnabled(features.googleLogin),
                    )
                }
            }
        } else {
            // Email-and-password customers need no configuration lookup, so the configuration is
            // read only on the social branch.
            CustomerLoginInfo.UserAndPassword
        }
}

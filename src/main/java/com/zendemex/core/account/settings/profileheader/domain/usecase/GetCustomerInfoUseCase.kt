/*
 * Produces a stream of the profile header's customer info by merging the customer record, box
 * status, notification icon data, account credit and the cash-credit onboarding flag. A new
 * CustomerInfo is built each time any of these sources emits, once all of them have emitted at
 * least once. The credit is formatted with the current country's money formatting. Avatar letters
 * are derived from the customer's first and last names.
 */
package com.zendemex.core.account.settings.profileheader.domain.usecase

import com.zendemex.core.account.settings.profileheader.domain.mapper.AvatarLettersMapper
import com.zendemex.core.account.settings.profileheader.domain.model.BoxStatus
import com.zendemex.core.account.settings.profileheader.domain.model.CustomerInfo
import com.zendemex.core.cashcredit.api.usecase.GetAccountCreditsUseCase
import com.zendemex.core.cashcredit.api.usecase.ShouldShowCashCreditsOnboardingInfo
import com.zendemex.core.tabbadge.TabBadgeConfiguration
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.asFlow

internal class GetCustomerInfoUseCase(
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider,
    private val getAccountCreditsUseCase: GetAccountCreditsUseCase,
    private val getBoxStatusUseCase: GetBoxStatusUseCase,
    private val shouldShowCashCreditsOnboardingInfo: ShouldShowCashCreditsOnboardingInfo,
    private val shouldShowNotificationIconUseCase: ShouldShowNotificationIconUseCase,
    private val avatarLettersMapper: AvatarLettersMapper
) {

    /**
     * Each call subscribes fresh to every source, so two collectors trigger separate customer and
     * credit requests.
     */
    operator fun invoke(): Flow<CustomerInfo> {
        val customerRequest = customerRepository.getCustomer().asFlow()
        val fullBoxStatusFlow = getBoxStatusUseCase()
        val shouldShowNotificationIconFlow = shouldShowNotificationIconUseCase()
        // The credit source is converted to a Flowable so it can be bridged into a coroutine Flow.
        val customerAppCredit = getAccountCreditsUseCase().toFlowable().asFlow()

        // There is no catch here, so an error from any source except the freebies part of the box
        // status ends the combined stream.
        return combine(
            customerRequest,
            fullBoxStatusFlow,
            shouldShowNotificationIconFlow,
            customerAppCredit,
            shouldShowCashCreditsOnboardingInfo.isActive
        ) { customer, userBoxStatus, notificationIconInfo, credit, cashCreditsOnboardingInfo ->
            getCustomerInfo(customer, getFormattedCredit(credit), userBoxStatus, cashCreditsOnboardingInfo, notificationIconInfo)
        }
    }

    /**
     * Only the avatar letters are computed. Every other field is copied from the customer or from
     * the already resolved inputs.
     */
    private fun getCustomerInfo(
        customer: Customer,
        formattedCredit: String,
        boxStatus: BoxStatus,
        shouldShowCashCreditsOnboardingInfo: Boolean,
        notificationIconInfo: Pair<Boolean, TabBadgeConfiguration>
    ): CustomerInfo {

        // The mapper receives the raw names exactly as the customer record holds them.
        val avatarLetters = avatarLettersMapper.getAvatarLetters(customer.firstName, customer.lastName)
        return CustomerInfo(
            firstName = customer.firstName,
            lastName = customer.lastName,
            avatarName = avatarLetters,
            boxesReceived = customer.boxesReceived,
            credit = formattedCredit,
            boxStatus = boxStatus,
            shouldShowFeatureIcon = shouldShowCashCreditsOnboardingInfo,
            notificationIconInfo = notificationIconInfo
        )
    }

    /**
     * The country is read on every emission, so the formatting follows whatever country the
     * provider holds at that moment.
     */
    private fun getFormattedCredit(credit: Float) = countryProvider.country.formatMoney(credit, true)
}

/*
 * Assembles the whole personal-info screen model from the domain screen info. Labels come from the
 * string provider and values are taken from the input. The login, notification-channel and
 * account-deletion sections are delegated to the injected sub-mappers. Implementing Mapper lets
 * callers use it like any other input-to-model mapper, and each sub-mapper runs once per apply
 * call.
 */
package com.zendemex.features.personalinfo.ui.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.features.personalinfo.domain.model.PersonalInfoScreenInfo
import com.zendemex.features.personalinfo.ui.model.PersonalInfoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

class PersonalInfoUiMapper(
    private val stringProvider: StringProvider,
    private val customerLoginUiMapper: CustomerLoginUiMapper,
    private val notificationChannelsUiMapper: NotificationChannelsUiMapper,
    private val accountDeletionUiMapper: AccountDeletionUiMapper
) : Mapper<PersonalInfoScreenInfo, PersonalInfoUiModel> {
    /**
     * Strings are looked up on every call rather than cached here. The nested section models are
     * rebuilt each time from the matching fields of the input.
     */
    override fun apply(input: PersonalInfoScreenInfo): PersonalInfoUiModel {
        return PersonalInfoUiModel(
            personalDataSectionTitle = stringProvider.getString("personal_data"),
            firstNameLabel = stringProvider.getString("first_name"),
            firstNameValue = input.firstName,
            lastNameLabel = stringProvider.getString("last_name"),
            lastNameValue = input.lastName,
            customerIdLabel = stringProvider.getString("editAccount.customerID.label"),
            customerIdValue = input.customerId,
            creditsLabel = stringProvider.getString("settings.label.credits"),
            creditsValue = getFormattedCredit(input.credit, input.country),
            updateAccountButtonText = stringProvider.getString("updateAccount"),
            customerLoginUiModel = customerLoginUiMapper.apply(input.customerLoginInfo),
            emailPreferencesButtonText = stringProvider.getString("profile.account.emailPreferences"),
            notificationChannelsUiModel = notificationChannelsUiMapper.apply(input.notificationChannelsInfo),
            deleteAccountUiModel = accountDeletionUiMapper.apply(input.accountDeletionV2Enabled)
        )
    }

    /**
     * The output depends on the input's country as well as the amount, and showDecimals is always
     * true. This mapper adds nothing else to the value.
     */
    private fun getFormattedCredit(credit: Float, country: Country): String {
        return country.formatMoney(credit, showDecimals = true)
    }
}

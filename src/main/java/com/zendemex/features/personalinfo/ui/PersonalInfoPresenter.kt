/*
 * Runs the personal-info screen. Once the view is attached it loads the screen info, maps it into
 * a UI model and renders it. Each later handler copies that model, changes it and renders it
 * again, whether the user edits names, links or unlinks Facebook as a login provider, or starts
 * the password and email-preference flows. Both `info` and `uiModel` are lateinit, so any handler
 * that reads them needs the load stream to have emitted at least once, or it throws. Every async
 * call goes through subscribeToDisposeLater on the default schedulers, and most also drive the
 * view's progress indicator.
 */
package com.zendemex.features.personalinfo.ui

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.highriskcustomer.model.HighRiskCustomerException
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.domain.customer.usecase.ResetPasswordUseCase
import com.zendemex.features.personalinfo.domain.PersonalInfoTrackingHelper
import com.zendemex.features.personalinfo.domain.model.PersonalInfoScreenInfo
import com.zendemex.features.personalinfo.domain.usecase.ConnectToSocialLoginProviderUseCase
import com.zendemex.features.personalinfo.domain.usecase.DisconnectFromSocialLoginProviderUseCase
import com.zendemex.features.personalinfo.domain.usecase.GetEmailPreferencesUrlUseCase
import com.zendemex.features.personalinfo.domain.usecase.GetPersonalInfoScreenInfoUseCase
import com.zendemex.features.personalinfo.domain.usecase.UpdateUserNamesUseCase
import com.zendemex.features.personalinfo.ui.mapper.PersonalInfoErrorMapper
import com.zendemex.features.personalinfo.ui.mapper.PersonalInfoUiMapper
import com.zendemex.features.personalinfo.ui.model.PersonalInfoUiModel
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.presentation.validation.extensions.validateAsName
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.storage.cache.SystemClockWrapper
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber

internal class PersonalInfoPresenter(
    private val connectToSocialLoginProviderUseCase: ConnectToSocialLoginProviderUseCase,
    private val disconnectFromSocialLoginProviderUseCase: DisconnectFromSocialLoginProviderUseCase,
    private val updateUserNamesUseCase: UpdateUserNamesUseCase,
    private val trackingHelper: PersonalInfoTrackingHelper,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val errorMapper: PersonalInfoErrorMapper,
    private val stringProvider: StringProvider,
    private val validationErrorMessages: ValidationErrorMessages,
    private val getEmailPreferencesUrlUseCase: GetEmailPreferencesUrlUseCase,
    private val getPersonalInfoScreenInfoUseCase: GetPersonalInfoScreenInfoUseCase,
    private val personalInfoUiMapper: PersonalInfoUiMapper,
    private val systemClockWrapper: SystemClockWrapper,
    private val customerAttributesRepository: CustomerAttributesRepository,
    private val customerRepository: CustomerRepository,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase
) : BasePresenter<PersonalInfoContract.View>() {

    companion object {
        private const val LOG_TAG = "PersonalInfoPresenter"
    }

    /**
     * Holds the raw screen info from the load stream. Only onSetPasswordClick and
     * onDeleteAccountClick read it, to get the email, customer id and subscription id.
     */
    internal lateinit var info: PersonalInfoScreenInfo
    /**
     * The model the view currently shows. Handlers replace it with a modified copy, so a name
     * error set in one call stays until a later copy clears it.
     */
    internal lateinit var uiModel: PersonalInfoUiModel

    override fun onPostAttach() {
        // The raw info is stored before mapping and the mapped model after it. A failed load
        // shows an error and leaves both properties unset.
        subscribeToDisposeLater(
            getPersonalInfoScreenInfoUseCase.observe(Unit)
                .doOnNext {
                    // Overwritten on every emission, so `info` always matches the most recent load
                    // rather than the first.
                    info = it
                }
                .map(personalInfoUiMapper::apply)
                .doOnNext {
                    uiModel = it
                }
                .withDefaultSchedulers()
                .withProgressLoad(view),
            { view?.render(it) },
            // Loading errors are logged and shown
            ::onFailure
        )
    }

    fun onStart() {
        trackingHelper.sendOpenScreenEvent("Profile Edit")
    }

    fun onUpdateAccountClick(
        firstName: String,
        lastName: String
    ) {
        trackingHelper.sendSaveAccountChangesEvent()
        // Each name is validated and rendered on its own, so the view gets two renders: first-name
        // state, then last-name state.
        val firstNameValidationResult = firstName.validateAsName()
        uiModel = uiModel.copy(
            firstNameError = validationErrorMessages.getDefaultErrorMessage((firstNameValidationResult as? StringValidationResult.Error)?.reason).orEmpty(),
            firstNameValue = firstName
        )
        view?.render(uiModel)

        val lastNameValidationResult = lastName.validateAsName()
        uiModel = uiModel.copy(
            lastNameError = validationErrorMessages.getDefaultErrorMessage((lastNameValidationResult as? StringValidationResult.Error)?.reason).orEmpty(),
            lastNameValue = lastName
        )
        view?.render(uiModel)

        (listOf(firstNameValidationResult, lastNameValidationResult)).let { names ->
            val isValid = names.all { it is StringValidationResult.Success }

            if (isValid) {
                // Destructuring relies on list order, first name then last name. It saves the
                // validator's `input` rather than the raw arguments.
                val (validatedFirstName, validatedLastName) = names.map {
                    (it as StringValidationResult.Success).input.toString()
                }

                subscribeToDisposeLater(
                    updateUserNamesUseCase.execute(UpdateUserNamesUseCase.Params(validatedFirstName, validatedLastName))
                        .withDefaultSchedulers()
                        .withProgressLoad(view),
                    ::exitOnAccountUpdate,
                    ::onUpdateUserNamesUseCaseFailure
                )
            }
        }
    }

    fun onSetPasswordClick() {
        subscribeToDisposeLater(
            resetPasswordUseCase.execute(ResetPasswordUseCase.Params(info.email))
                .withDefaultSchedulers()
                .withProgressLoad(view),
            ::onResetSuccess,
            ::onFailure
        )
    }

    fun onEmailPreferencesClick() {
        subscribeToDisposeLater(
            getEmailPreferencesUrlUseCase
                .get(Unit)
                .withDefaultSchedulers()
                .withProgressLoad(view),
            ::openEmailPreferences,
            ::onFailure
        )
    }

    fun onChangePasswordButtonClick() {
        trackingHelper.sendStartEditPasswordEvent()
        view?.openChangePasswordScreen()
    }

    fun onChangeEmailButtonClick() {
        view?.openChangeEmailScreen()
    }

    fun onFacebookSwitchChecked(isSwitched: Boolean) {
        trackingHelper.sendConnectToFacebookEvent()
        // Progress is shown before branching. On the connect branch nothing here hides it: it
        // stays up until the view reports back through onConnectFacebookAsLoginProviderSuccess or
        // onConnectFacebookAsLoginProviderError.
        view?.showProgress(true)
        if (isSwitched) {
            view?.launchFacebookLogin()
        } else {
            disconnectFacebookAsLoginProvider()
        }
    }

    /**
     * Called after the Facebook login flow returns credentials. The switch is marked checked in
     * the model only after the backend connect call succeeds.
     */
    fun onConnectFacebookAsLoginProviderSuccess(userId: String, accessToken: String) {
        subscribeToDisposeLater(
            connectToSocialLoginProviderUseCase.execute(
                ConnectToSocialLoginProviderUseCase.Params(SocialProvider.FACEBOOK, userId, accessToken)
            )
                .withDefaultSchedulers()
                .withProgressLoad(view),
            {
                uiModel = uiModel.copy(
                    customerLoginUiModel = uiModel.customerLoginUiModel.copy(
                        facebookSwitchChecked = true
                    )
                )
                view?.render(uiModel)
            },
            ::onFacebookAsLoginProviderConnectionFailure
        )
    }

    /**
     * Only hides progress. The model is left unchanged, so the next render still shows the
     * previous switch state.
     */
    fun onConnectFacebookAsLoginProviderError() {
        view?.showProgress(false)
    }

    fun onNotificationsClick() {
        view?.openNotificationSettings()
    }

    fun onDeleteAccountClick() {
        // Needs `info` loaded: both the tracking event and the deletion dialog take ids from it.
        trackingHelper.sendDeleteAccountClickEvent(info.activeSubscriptionId, info.customerId)
        view?.openAccountDeletionDialog(info.customerId)
    }

    private fun openEmailPreferences(url: String) {
        view?.openEmailPreferencesWebView(
            url,
            stringProvider.getString("profile.account.emailPreferences")
        )
    }

    private fun exitOnAccountUpdate() {
        view?.finish()
    }

    private fun onUpdateUserNamesUseCaseFailure(throwable: Throwable) {
        Timber.tag(LOG_TAG).e(throwable)
        // A high-risk customer gets a dedicated dialog plus a tracking event instead of the
        // generic error message.
        if (throwable.checkHighRiskCustomer()) {
            view?.showHighRiskCustomerDialog()
            trackCriticalInfoEditAttempt()
        } else {
            onFailure(throwable)
        }
    }

    private fun trackCriticalInfoEditAttempt() {
        // Only a success handler is passed. Both sources in fetchTrackingData fall back to an
        // empty string on error, so the pair still arrives when either lookup fails.
        subscribeToDisposeLater(
            fetchTrackingData()
                .withDefaultSchedulers()
        ) { (customerId, subscriptionId) ->
            trackingHelper.sendCriticalInfoEditAttempt(
                subscriptionId,
                customerId,
                customerAttributesRepository.readCustomerAttributes().publicId,
                systemClockWrapper.currentTime.toString()
            )
        }
    }

    /**
     * zip waits for both sources and pairs them as (customerId, subscriptionId). firstOrError
     * takes the first customer emission and turns an empty stream into an error, which
     * onErrorReturn then replaces. For example, a failed customer lookup with subscription "s1"
     * yields ("", "s1").
     */
    private fun fetchTrackingData(): Single<Pair<String, String>> = Single.zip(
        customerRepository.getCustomer()
            .firstOrError()
            .map { it.id }
            .onErrorReturn { "" },
        getCurrentSubscriptionUseCase.get(Unit)
            .map { it.id }
            .onErrorReturn { "" },
        BiFunction { customerId: String, subscriptionId: String -> customerId to subscriptionId }
    )

    /**
     * Shared fallback for the load, password reset, email preferences and name updates that are
     * not high-risk: the error is logged at error level and a generic localized message is shown.
     */
    private fun onFailure(throwable: Throwable) {
        Timber.tag(LOG_TAG).e(throwable)
        view?.showError(stringProvider.getString("toast_error_has_occurred_try_later"))
    }

    private fun disconnectFacebookAsLoginProvider() {
        subscribeToDisposeLater(
            disconnectFromSocialLoginProviderUseCase.execute(SocialProvider.FACEBOOK)
                .withDefaultSchedulers()
                .withProgressLoad(view),
            {
                // The switch is shown unchecked only after the disconnect succeeds. On failure the
                // model keeps its checked state.
                uiModel = uiModel.copy(
                    customerLoginUiModel = uiModel.customerLoginUiModel.copy(
                        facebookSwitchChecked = false
                    )
                )
                view?.render(uiModel)
            },
            ::onFacebookAsLoginProviderDisconnectionFailure
        )
    }

    private fun onFacebookAsLoginProviderDisconnectionFailure(throwable: Throwable) {
        // Logged at debug level, unlike onFailure, and shown with a Facebook-specific unlink
        // message.
        Timber.tag(LOG_TAG).d(throwable)
        view?.showError(stringProvider.getString("facebook.unlink.error"))
    }

    private fun onResetSuccess() {
        view?.showError(stringProvider.getString("changedPasswordToast"))
    }

    private fun onFacebookAsLoginProviderConnectionFailure(throwable: Throwable) {
        Timber.tag(LOG_TAG).d(throwable)
        // The view message comes from errorMapper rather than a fixed string key, so the text
        // depends on the throwable.
        view?.showError(errorMapper.apply(throwable))
    }

    /**
     * A plain type check. Any other throwable, subclass or not of something else, falls through to
     * onFailure.
     */
    private fun Throwable.checkHighRiskCustomer(): Boolean {
        return this is HighRiskCustomerException
    }
}

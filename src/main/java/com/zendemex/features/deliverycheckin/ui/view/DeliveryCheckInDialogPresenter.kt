/*
 * Drives the check-in sheet through its view. setParams must run before the view attaches, because
 * onPostAttach chooses between the week picker and the main options from the stored week id. Every
 * load goes through subscribeToDisposeLater with default schedulers, and most of them show
 * progress on the view. Results are mapped by uiModelMapper and pushed with renderModel.
 * currentInfo remembers the last step from the domain, so later clicks know what they answer, and
 * chatSource remembers which problem led to a chat.
 */
package com.zendemex.features.deliverycheckin.ui.view

import com.zendemex.core.cert.domain.IsCertWebviewEnabledUseCase
import com.zendemex.core.deliverycheckin.domain.flag.DeliveryCheckInShownForWeekFlag
import com.zendemex.core.deliverycheckin.domain.flag.ShouldShowDeliveryCheckInAutomaticallyFlag
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInAgentsOfflineSource
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import com.zendemex.core.deliverycheckin.domain.usecase.GetDeliveryCheckInVersionUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInAllowedUseCase
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.features.deliverycheckin.domain.DeliveryCheckInTrackingHelper
import com.zendemex.features.deliverycheckin.domain.usecase.GetDeliveryCheckInClickedOptionInfoUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.GetDeliveryCheckInMainInfoUseCase
import com.zendemex.features.deliverycheckin.ui.mapper.DeliveryCheckInUiModelMapper
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInOptionUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import javax.inject.Inject

/**
 * The delivery check-in sheet. Opened for a week, it asks how the delivery went; opened without
 * one, it first lets the customer pick a recently delivered week. Each answer leads to its step
 * (thanks, chat, customer care, a call, reporting ingredients); the steps that open a page or the
 * dialer close the sheet. The week counts as checked in once the sheet closes.
 */
class DeliveryCheckInDialogPresenter @Inject constructor(
    private val getDeliveryCheckInMainInfoUseCase: GetDeliveryCheckInMainInfoUseCase,
    private val getDeliveryCheckInClickedOptionInfoUseCase: GetDeliveryCheckInClickedOptionInfoUseCase,
    private val getDeliveryCheckInVersionUseCase: GetDeliveryCheckInVersionUseCase,
    private val isCertWebviewEnabledUseCase: IsCertWebviewEnabledUseCase,
    private val isDeliveryCheckInAllowedUseCase: IsDeliveryCheckInAllowedUseCase,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val configurationRepository: ConfigurationRepository,
    private val deliveryCheckInShownForWeekFlag: DeliveryCheckInShownForWeekFlag,
    private val shouldShowDeliveryCheckInAutomaticallyFlag: ShouldShowDeliveryCheckInAutomaticallyFlag,
    private val uiModelMapper: DeliveryCheckInUiModelMapper,
    private val trackingHelper: DeliveryCheckInTrackingHelper,
) : BasePresenter<DeliveryCheckInContract.View>() {

    /**
     * Empty means no week was given: onPostAttach then opens the week picker, and dismissal marks
     * no week.
     */
    private var deliveryDateId: String = ""
    /**
     * MY_MENU is also the fallback when setParams gets a name that matches no access flow.
     */
    private var accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.MY_MENU
    /**
     * Null when unknown; it is passed unchanged to the main-info use case.
     */
    private var deliveryTimestamp: Long? = null

    /** The step on screen, to answer its buttons. */
    private var currentInfo: DeliveryCheckInInfo? = null
    /**
     * Defaults to PROBLEM_DELIVERY. onOptionClicked switches it to the concept-of-choice
     * ingredients source only for PROBLEM_INGREDIENTS.
     */
    private var chatSource: DeliveryCheckInAgentsOfflineSource = DeliveryCheckInAgentsOfflineSource.PROBLEM_DELIVERY

    /**
     * accessFlow arrives as an enum name and must match exactly, including case. For example,
     * "my_menu" matches nothing and falls back to MY_MENU.
     */
    fun setParams(deliveryDateId: String, accessFlow: String, deliveryTimestamp: Long?) {
        this.deliveryDateId = deliveryDateId
        this.accessFlow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.values()
            .firstOrNull { it.name == accessFlow } ?: DeliveryCheckInRoute.DeliveryCheckInAccessFlow.MY_MENU
        this.deliveryTimestamp = deliveryTimestamp
    }

    override fun onPostAttach() {
        super.onPostAttach()
        // isBlank also treats an id made only of whitespace as no week.
        if (deliveryDateId.isBlank()) loadSupportedWeeks(shouldShowWithAnimation = false) else loadMainOptions()
    }

    fun onOptionClicked(optionModel: DeliveryCheckInOptionUiModel) {
        trackingHelper.sendOptionClickedEvent(deliveryDateId, optionModel.option.name)
        // chatSource is set before the load starts, so a chat asked for from the resulting step
        // uses this option's source.
        chatSource = when (optionModel.option) {
            DeliveryCheckInOption.PROBLEM_INGREDIENTS -> DeliveryCheckInAgentsOfflineSource.PROBLEM_INGREDIENTS_CONCEPT_OF_CHOICE
            else -> DeliveryCheckInAgentsOfflineSource.PROBLEM_DELIVERY
        }
        // zip waits for both the option's info and the check-in version, and onError closes the
        // sheet if either one fails. Only WENT_WELL under the Final version skips the step and
        // hands over to the feedback sheet; in that case currentInfo is left unchanged.
        subscribeToDisposeLater(
            Single.zip(
                getDeliveryCheckInClickedOptionInfoUseCase.get(optionModel.option),
                getDeliveryCheckInVersionUseCase.get(Unit),
            ) { info, version -> info to version }
                .withDefaultSchedulers()
                .withProgressLoad(view),
            onSuccess = { (info, version) ->
                val wentWellInFinal = optionModel.option == DeliveryCheckInOption.WENT_WELL &&
                    version == DeliveryCheckInVersion.Final
                if (wentWellInFinal) view?.handlePositiveReinforcementClick() else showStep(info)
            },
            onError = ::onError,
        )
    }

    /**
     * The chosen id replaces the empty one, so dismissal later marks this week.
     */
    fun onSupportedWeeksContinueButtonClicked(selectedDeliveryDateId: String) {
        deliveryDateId = selectedDeliveryDateId
        loadMainOptions()
    }

    /**
     * Retry renders the picker with animation, while the first load from onPostAttach renders it
     * without.
     */
    fun onSupportedWeeksRetryButtonClicked() = loadSupportedWeeks(shouldShowWithAnimation = true)

    fun onSupportedWeeksFindSupportButtonClicked() = onContactUsButtonClicked()

    /** The confirming button of a step: the thanks' invitation to next week's meals, or closing. */
    fun onDialogConfirmationButtonClicked() {
        // Read into a local so that the smart cast to EarlyCheckIn holds.
        val info = currentInfo
        // The sheet closes whether or not the early check-in hand-off happened.
        if (info is DeliveryCheckInInfo.Success.EarlyCheckIn) view?.handleEarlyCheckInCtaClick(info.targetDeliveryDateId)
        view?.close()
    }

    /** A chat needs customer care's page; without one no agent can be reached. */
    fun onBeginChatButtonClicked() {
        // An empty page covers both a missing faq link and a blank one.
        val chatPage = customerCarePage()
        val model = if (chatPage.isBlank()) {
            // A failed eligibility check reports its own source; otherwise the source of the last
            // clicked option is used.
            uiModelMapper.toAgentsOffline(
                if (currentInfo is DeliveryCheckInInfo.CertEligibility.Failed) DeliveryCheckInAgentsOfflineSource.PROBLEM_DELIVERY_CERT else chatSource
            )
        } else {
            uiModelMapper.toChat(chatPage)
        }
        view?.renderModel(model)
    }

    /** Back from "no agent available" to the step the chat was asked from. */
    fun onGoBackToChatOptions() {
        // There is nothing to go back to before any step has been shown.
        val info = currentInfo ?: return
        view?.renderModel(uiModelMapper.toStep(info, shouldShowWithAnimation = true))
    }

    fun onContactUsButtonClicked() {
        // The URL is empty when the configuration has no faq link.
        view?.renderModel(uiModelMapper.toContactSupport(customerCarePage()))
    }

    fun onCallSupportButtonClicked() {
        view?.renderModel(uiModelMapper.toCallSupport())
    }

    /** Reporting ingredients: on the web page, or on the app's own screen. */
    fun onOpenCertButtonClicked() {
        // This check shows no progress, and on error the sheet closes. When the web view is off,
        // Success opens the app's own screen and needs no URL.
        subscribeToDisposeLater(
            isCertWebviewEnabledUseCase.get().withDefaultSchedulers(),
            onSuccess = { isWebview ->
                val model = if (isWebview) uiModelMapper.toCert(customerCarePage()) else DeliveryCheckInUiModel.CertEligibility.Success
                view?.renderModel(model)
            },
            onError = ::onError,
        )
    }

    /**
     * Only closes the sheet; marking the week is left to onDeliveryCheckInDialogDismissed.
     */
    fun onDeliveryCheckInDialogCanceled() {
        view?.close()
    }

    /** The week has had its check-in: it does not open by itself again. */
    fun onDeliveryCheckInDialogDismissed() {
        // With no week chosen, only the automatic flag is cleared. For example, closing the picker
        // without a pick still stops the sheet from showing automatically.
        if (deliveryDateId.isNotBlank()) deliveryCheckInShownForWeekFlag.update(deliveryDateId)
        shouldShowDeliveryCheckInAutomaticallyFlag.update(false)
    }

    private fun loadMainOptions() {
        // The main info is requested by delivery timestamp and access flow; the week id is not
        // passed.
        subscribeToDisposeLater(
            getDeliveryCheckInMainInfoUseCase
                .get(GetDeliveryCheckInMainInfoUseCase.Params(deliveryTimestamp, accessFlow))
                .withDefaultSchedulers()
                .withProgressLoad(view),
            onSuccess = ::showStep,
            onError = ::onError,
        )
    }

    /** The subscription's weeks delivered recently enough to check in, latest first. */
    private fun loadSupportedWeeks(shouldShowWithAnimation: Boolean) {
        // Only the first emission of delivery dates is used. firstOrError fails if the stream
        // completes without one, and this handler then renders the picker's error instead of
        // closing the sheet.
        subscribeToDisposeLater(
            currentSubscriptionIdProvider.getId()
                .flatMap { subscriptionId ->
                    getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(subscriptionId, pastWeeks = PAST_WEEKS))
                        .firstOrError()
                        .flatMap { weeks -> checkInWeeks(subscriptionId, weeks) }
                }
                .withDefaultSchedulers()
                .withProgressLoad(view),
            onSuccess = { weeks -> view?.renderModel(uiModelMapper.toSupportedWeeks(weeks, shouldShowWithAnimation)) },
            onError = {
                Timber.e(it)
                view?.renderModel(uiModelMapper.toSupportedWeeksError())
            },
        )
    }

    /**
     * Only DELIVERED weeks are checked, one at a time and in order through concatMapSingle, and
     * any failing check fails the whole list. Weeks whose check returns false are dropped, and the
     * rest are sorted by id, highest first.
     */
    private fun checkInWeeks(subscriptionId: String, weeks: List<DeliveryDate>): Single<List<DeliveryDate>> =
        Observable.fromIterable(weeks.filter { it.status == DeliveryDate.Status.DELIVERED })
            .concatMapSingle { week ->
                isDeliveryCheckInAllowedUseCase.get(IsDeliveryCheckInAllowedUseCase.Params(subscriptionId, week.id))
                    .map { isAllowed -> week to isAllowed }
            }
            .filter { it.second }
            .map { it.first }
            .toList()
            .map { list -> list.sortedByDescending { it.id } }

    /**
     * Every domain step becomes currentInfo before it renders, so that later button clicks answer
     * it.
     */
    private fun showStep(info: DeliveryCheckInInfo) {
        currentInfo = info
        // A ContactSupport step with a blank URL of its own falls back to customer care's page.
        val model = when (info) {
            is DeliveryCheckInInfo.ContactSupport -> uiModelMapper.toContactSupport(info.customerCareUrl.ifBlank { customerCarePage() })
            else -> uiModelMapper.toStep(info)
        }
        view?.renderModel(model)
    }

    private fun customerCarePage(): String = configurationRepository.getConfiguration().website.links.faq.orEmpty()

    /**
     * Logs the error and closes the sheet. Every load uses this handler except the week picker's.
     */
    private fun onError(throwable: Throwable) {
        Timber.e(throwable)
        view?.close()
    }

    private companion object {
        /** Delivered weeks can be checked in up to two weeks back. */
        const val PAST_WEEKS = 2L
    }
}

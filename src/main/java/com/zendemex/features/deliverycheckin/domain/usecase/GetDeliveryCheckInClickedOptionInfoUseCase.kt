/*
 * Picks the DeliveryCheckInInfo shown after a check-in option is clicked: get() first loads the
 * check-in version, then passes it with the option and this instance to ClickedOptionByVersion.
 * The internal methods are per-issue branches, visible to such helper objects, and each reads
 * feature flags before choosing a result. The ingredient and success branches turn errors into a
 * fixed default instead of failing.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.cert.domain.IsCertWebviewEnabledUseCase
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import com.zendemex.core.deliverycheckin.domain.usecase.GetDeliveryCheckInVersionUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInConceptOfChoiceEnabledUseCase
import com.zendemex.domain.earlyanddeliverycheckin.usecase.GetDeliveryCheckInSuccessInfoUseCase
import com.zendemex.rx.extensions.pair
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetDeliveryCheckInClickedOptionInfoUseCase @Inject constructor(
    private val isDeliveryCheckInChatOnlyEnabledUseCase: IsDeliveryCheckInChatOnlyEnabledUseCase,
    private val isDeliveryCheckInConceptOfChoiceEnabledUseCase: IsDeliveryCheckInConceptOfChoiceEnabledUseCase,
    private val isDeliveryCheckInCertEnabledUseCase: IsDeliveryCheckInCertEnabledUseCase,
    private val isCertWebviewEnabledUseCase: IsCertWebviewEnabledUseCase,
    private val isCustomerEligibleForCertUseCase: IsCustomerEligibleForCertUseCase,
    private val getDeliveryCheckInContactSupportInfoUseCase: GetDeliveryCheckInContactSupportInfoUseCase,
    private val getDeliveryCheckInSuccessInfoUseCase: GetDeliveryCheckInSuccessInfoUseCase,
    private val getDeliveryCheckInVersionUseCase: GetDeliveryCheckInVersionUseCase
) : UseCase<DeliveryCheckInOption, DeliveryCheckInInfo> {

    override fun get(params: DeliveryCheckInOption): Single<DeliveryCheckInInfo> = getDeliveryCheckInVersionUseCase.get(Unit)
        .flatMap(ClickedOptionByVersion(params,this))

    /**
     * Takes only the first value of the observed chat-only flag; firstOrError fails the Single if
     * the stream completes without emitting.
     */
    internal fun getMvpVersionDeliveryAndIngredientsIssueFlowInfo(deliveryCheckInOption: DeliveryCheckInOption, ) =
        isDeliveryCheckInChatOnlyEnabledUseCase.observe(Unit)
            .firstOrError()
            .flatMap(MvpVersionFlow(deliveryCheckInOption,this ))

    /**
     * Both flags are requested together and pair() combines them into one pair, so the branch
     * waits for both.
     */
    internal fun getIngredientIssueFlowInfo(deliveryCheckInVersion: DeliveryCheckInVersion) = Single
        .zip(
            isDeliveryCheckInCertEnabledUseCase.get(Unit),
            isCertWebviewEnabledUseCase.get(),
            pair()
        )
        .flatMap {
            val (isDeliveryCheckInCertEnabled, isCertWebviewEnabled) = it
            // Either flag is enough: with cert off but the webview on, the customer's eligibility
            // is still checked before a flow is chosen.
            if (isDeliveryCheckInCertEnabled || isCertWebviewEnabled) {
                isCustomerEligibleForCertUseCase.get(Unit)
                    .flatMap(CustomerEligibleCertFlow(this, deliveryCheckInVersion))
            } else {
                getDeliveryCheckInIngredientsIssueFlow(deliveryCheckInVersion)
            }
        }
        .onErrorReturn {
            // Covers errors from the flag lookups, the eligibility check and either downstream
            // flow, so this branch never fails and falls back to the plain ingredients-issue info.
            DeliveryCheckInInfo.IngredientsIssues
        }

    internal fun getDeliveryCheckInIngredientsIssueFlow(
        deliveryCheckInVersion: DeliveryCheckInVersion
    ) =
        isDeliveryCheckInConceptOfChoiceEnabledUseCase.get(Unit)
            .flatMap(IngredientsIssueFlow(deliveryCheckInVersion,this))

    internal fun getDeliveryIssueFlowInfo(
        deliveryCheckInVersion: DeliveryCheckInVersion
    ) = isDeliveryCheckInConceptOfChoiceEnabledUseCase.get(Unit)
        .flatMap(DeliveryIssueFlow(deliveryCheckInVersion,this))

    internal fun getOtherIssueFlowInfo(deliveryCheckInVersion: DeliveryCheckInVersion) = when (deliveryCheckInVersion) {
        // Only the Final version answers locally with OtherIssues; every other version defers to
        // the contact-support lookup.
        DeliveryCheckInVersion.Final -> Single.just(DeliveryCheckInInfo.OtherIssues)
        else -> getContactSupportInfo()
    }

    internal fun getContactSupportInfo() = getDeliveryCheckInContactSupportInfoUseCase.get(Unit)

    internal fun getDeliveryCheckInSuccessInfo() = getDeliveryCheckInSuccessInfoUseCase.get(Unit)
        .onErrorReturn {
            // A failed success-info lookup falls back to the default success variant rather than
            // erroring.
            DeliveryCheckInInfo.Success.Default
        }

}

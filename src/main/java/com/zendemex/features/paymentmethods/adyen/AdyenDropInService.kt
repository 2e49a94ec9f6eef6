/*
 * Handles the Adyen drop-in callbacks, running each on an IO coroutine. onSubmit passes the
 * selected method, the 3DS2 SDK version and a return URL to the submit action, and
 * onAdditionalDetails passes follow-up details to the details action; both deliver their outcome
 * through sendResult. The submit callback stores the details path and payment type that
 * onAdditionalDetails later reads, so details can only be processed after a submit callback has
 * run. The entry point and reactivation model are re-read from additionalData on each access.
 */
package com.zendemex.features.paymentmethods.adyen

import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.threeds2.ThreeDS2Service
import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.features.paymentmethods.domain.delegate.AdyenDetailsAction
import com.zendemex.features.paymentmethods.domain.delegate.AdyenSubmitAction
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.route.PaymentMethodsRoute.ChargeAtReactivationRoute.ChargeAtReactivationModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(DropInService::class)
class AdyenDropInService : Hilt_AdyenDropInService() {
    @Inject
    lateinit var submitAction: AdyenSubmitAction

    @Inject
    lateinit var detailsAction: AdyenDetailsAction

    @Inject
    lateinit var nativePaymentScreenFlag: NativePaymentMethodScreenFeatureFlagState

    // Set by the submit callback and read when additional details arrive
    private lateinit var paymentDetailsPath: String
    private lateinit var paymentMethodType: PaymentType

    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        launch(Dispatchers.IO) {
            // If no submit callback has stored paymentDetailsPath and paymentMethodType yet,
            // reading them here throws because the lateinit properties are uninitialized.
            detailsAction.processRequest(
                actionComponentData.details,
                entryPoint!!,
                paymentDetailsPath,
                paymentMethodType,
                { result -> sendResult(result) },
            )
        }
    }

    override fun onSubmit(state: PaymentComponentState<*>) {
        launch(Dispatchers.IO) {
            submitAction.processRequest(
                chargeAtReactivationModel,
                entryPoint,
                state.data.paymentMethod,
                ThreeDS2Service.INSTANCE.sdkVersion,
                RedirectComponent.getReturnUrl(applicationContext) + integrationSuffix,
                { result, path, type ->
                    paymentDetailsPath = path
                    paymentMethodType = type
                    sendResult(result)
                },
            )
        }
    }

    private val integrationSuffix get() = if (nativePaymentScreenFlag.isEnabled()) ".native" else ".web"

    private val entryPoint: PaymentMethodsRoute.EntryPoint? get() = additionalData?.getSerializable("PAYMENT_METHOD_ENTRY_POINT_KEY") as? PaymentMethodsRoute.EntryPoint

    private val chargeAtReactivationModel: ChargeAtReactivationModel
        get() {
            val model = additionalData?.getSerializable("CHARGE_AT_REACTIVATION_MODEL_KEY") as? ChargeAtReactivationModel
            // Missing data or a value of another type falls back to EMPTY, so submit always
            // receives a model.
            return model ?: ChargeAtReactivationModel.EMPTY
        }

    companion object
}

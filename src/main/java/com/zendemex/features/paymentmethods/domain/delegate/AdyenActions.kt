/*
 * Bridges the Adyen drop-in and the payments service. AdyenSubmitAction turns the drop-in's
 * payment JSON into a card change request for a subscription and country. AdyenDetailsAction
 * forwards later 3DS or redirect details to the path the first answer returned. Both map the
 * service's status to a drop-in result the same way, and both turn any exception into an error
 * that closes the drop-in.
 */
package com.zendemex.features.paymentmethods.domain.delegate

import com.adyen.checkout.dropin.DropInServiceResult
import com.adyen.checkout.dropin.ErrorDialog
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.PaymentChangeRequest
import com.zendemex.domain.payment.repository.model.PaymentChangeStatus
import com.zendemex.domain.payment.repository.model.PaymentData
import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.route.PaymentMethodsRoute.ChargeAtReactivationRoute.ChargeAtReactivationModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import kotlinx.coroutines.rx3.await
import org.json.JSONObject
import timber.log.Timber

/** What the payments service's answer means for the drop-in: finished, or an error with its reason. */
private fun PaymentChangeStatus.toDropInResult(): DropInServiceResult = when {
    // Order matters: success or pending wins even when an action is present. Only after that is an
    // action handed back, and anything else is a refusal that dismisses the drop-in.
    isSuccessful || isPending -> DropInServiceResult.Finished(resultCode.value)
    action != null -> DropInServiceResult.Action(action)
    else -> DropInServiceResult.Error(ErrorDialog(message = refusalReason), refusalReason, dismissDropIn = true)
}

/**
 * Sends the method the drop-in collected to the payments service as the current subscription's new
 * payment method; [onResult] gets the drop-in's answer, the path further details go to, and the type.
 */
class AdyenSubmitAction(
    private val paymentRepository: PaymentRepository,
    private val countryProvider: CountryProvider,
    private val currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) {
    suspend fun processRequest(
        chargeAtReactivationModel: ChargeAtReactivationModel,
        entryPoint: PaymentMethodsRoute.EntryPoint?,
        paymentMethod: Any?,
        threeDS2SdkVersion: String,
        returnUrl: String,
        onResult: (DropInServiceResult, String, PaymentType) -> Unit,
    ) {
        // A null or non-JSON method falls back to an empty object, so no optString lookup below
        // finds its key.
        val json = paymentMethod as? JSONObject ?: JSONObject()
        // Read outside runCatching so the failure callback can still report the type.
        val type = PaymentType.fromValue(json.optString("type"))
        runCatching {
            // Uses the model's subscription id when it is set; an empty one makes the action load
            // the current subscription instead.
            val subscriptionId = chargeAtReactivationModel.subscriptionId.ifEmpty {
                currentSubscriptionUseCase.get(Unit).await().id
            }
            // The country code is lowercased before it is sent with the request.
            val country = countryProvider.loadCountry().await().code.lowercase()
            paymentRepository.updateUserPaymentToken(
                PaymentChangeRequest(
                    subscriptionId = subscriptionId,
                    workflow = ChangePaymentMethodWorkflow.CHANGE.value,
                    paymentData = PaymentData.CreditCard(
                        type = type.value,
                        encryptedCardNumber = json.optString("encryptedCardNumber"),
                        encryptedExpiryMonth = json.optString("encryptedExpiryMonth"),
                        encryptedExpiryYear = json.optString("encryptedExpiryYear"),
                        encryptedSecurityCode = json.optString("encryptedSecurityCode"),
                        threeDS2SdkVersion = threeDS2SdkVersion,
                    ),
                    returnUrl = returnUrl,
                ),
                country,
            ).await()
        }.onSuccess { status ->
            onResult(status.toDropInResult(), status.paymentDetailsPath, type)
        }.onFailure {
            // Logs with the entry point, then gives the drop-in an error with the exception
            // message and an empty details path, because there is no service answer to take one
            // from.
            Timber.e(it, "Adyen submit from %s failed", entryPoint)
            onResult(DropInServiceResult.Error(reason = it.message, dismissDropIn = true), "", type)
        }
    }
}

/** Sends the details of a 3DS or redirect step to the path the payments service named. */
class AdyenDetailsAction(
    private val paymentRepository: PaymentRepository,
) {
    suspend fun processRequest(
        details: JSONObject?,
        entryPoint: PaymentMethodsRoute.EntryPoint,
        paymentDetailsPath: String,
        paymentMethodType: PaymentType,
        onResult: (DropInServiceResult) -> Unit,
    ) {
        // Copies the top-level keys of the details JSON into a map; null details send an empty
        // map.
        val map = buildMap<String, Any> {
            details?.keys()?.forEach { key -> put(key, details.get(key)) }
        }
        // A failed request produces the same dismissing error result as the submit path.
        runCatching { paymentRepository.makeDetails(paymentDetailsPath, map).await() }
            .onSuccess { onResult(it.toDropInResult()) }
            .onFailure {
                Timber.e(it, "Adyen details of %s (%s) failed", paymentMethodType, entryPoint)
                onResult(DropInServiceResult.Error(reason = it.message, dismissDropIn = true))
            }
    }
}

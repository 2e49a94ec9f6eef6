/*
 * Applies a stored additional voucher code and turns the outcome into a wallet Result. A blank
 * stored code ends the flow at once as InvalidVoucher. Otherwise a feature flag picks the path.
 * One path attaches the code as a distributable to the current customer's active plan, and the
 * other applies it to the given subscription. Both paths feed getResult, and the stored code is
 * removed only after a result value arrives. An error from the apply or attach call skips the
 * removal, so the code stays stored.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableParams
import com.zendemex.core.customerwallet.api.domain.usecase.AttachDistributableUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase.Result
import com.zendemex.domain.customerwallet.mapper.ApplyAdditionalVoucherCodeResultMapper
import com.zendemex.domain.voucher.ApplyAdditionalVoucherUseCase
import com.zendemex.domain.voucher.model.ApplyAdditionalVoucherResult
import com.zendemex.domain.voucher.model.DistributableAttachmentMode
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single

class DefaultApplyAdditionalVoucherCodeUseCase(
    private val additionalVoucherRepository: AdditionalVoucherRepository,
    private val applyAdditionalVoucherUseCase: ApplyAdditionalVoucherUseCase,
    private val clearWalletCacheUseCase: ClearWalletCacheUseCase,
    private val applyAdditionalVoucherCodeResultMapper: ApplyAdditionalVoucherCodeResultMapper,
    private val countryProvider: CountryProvider,
    private val attachDistributableUseCase: AttachDistributableUseCase,
    private val customerRepository: CustomerRepository,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val statsigFeatureFlagProvider: FeatureFlagProvider
) : ApplyAdditionalVoucherCodeUseCase {

    /**
     * The params string is the subscription id, but only the path with the feature flag off uses
     * it.
     */
    override fun get(params: String): Single<Result> =
        additionalVoucherRepository.getVoucherCode().flatMap { voucherCode ->
            if (voucherCode.isBlank())
                // Nothing is applied or removed here, so a blank stored code stays as it is.
                Single.just(ApplyAdditionalVoucherCodeUseCase.Result.InvalidVoucher)
            else
                applyVoucher(params, voucherCode)
        }

    /**
     * The flag is read each time this runs, at subscription time, not once when the class is
     * built.
     */
    private fun applyVoucher(subscriptionId: String, voucherCode: String) =
        if (isAttachDistributablesEnabled())
            /**
             * The plan id comes from the current subscription, not from the subscriptionId
             * argument.
             */
            getCustomerAndActiveSubscription().flatMap { (customer, subscription) ->
                attachDistributable(customer.uuid, subscription.customerPlanId, voucherCode)
                    .flatMap {
                        // The voucher code is removed before the result is built, for both the
                        // Success and the Error outcome.
                        additionalVoucherRepository.removeVoucherCode()
                            .andThen(getResult(it))
                    }
            }
        else
            applyVoucherToSubscription(subscriptionId, voucherCode)

    private fun applyVoucherToSubscription(subscriptionId: String, voucherCode: String) =
        applyAdditionalVoucherUseCase.get(ApplyAdditionalVoucherUseCase.Params(subscriptionId, voucherCode))
            .flatMap {
                additionalVoucherRepository.removeVoucherCode()
                    .andThen(getResult(it))
            }

    /**
     * Only a Success clears the wallet cache, and the mapped result is emitted once clearing
     * completes. An Error is mapped directly and leaves the cache alone.
     */
    private fun getResult(result: ApplyAdditionalVoucherResult) = when (result) {
        is ApplyAdditionalVoucherResult.Success -> clearWalletCacheUseCase.execute(Unit)
            .andThen(Single.just(getSuccessResult(result)))

        is ApplyAdditionalVoucherResult.Error -> Single.just(getErrorResult(result))
    }

    /**
     * Both mappers read the country at call time, so the message matches the current country
     * setting.
     */
    private fun getErrorResult(result: ApplyAdditionalVoucherResult.Error) = Result.Error(
        applyAdditionalVoucherCodeResultMapper.apply(countryProvider.getCountry(), result)
    )

    private fun getSuccessResult(result: ApplyAdditionalVoucherResult.Success) = Result.Success(
        applyAdditionalVoucherCodeResultMapper.apply(countryProvider.getCountry(), result)
    )

    private fun isAttachDistributablesEnabled() =
        statsigFeatureFlagProvider.isEnabled("enable_voucher_attachment_through_distributables_endpoint")

    /**
     * firstOrError takes one customer value, and an empty customer stream fails with
     * NoSuchElementException. Single.zip fails as soon as either source fails.
     */
    private fun getCustomerAndActiveSubscription(): Single<Pair<Customer, Subscription>> =
        Single.zip(
            customerRepository.getCustomer().firstOrError(),
            getCurrentSubscriptionUseCase.get(Unit),
            pair()
        )

    /**
     * Error-on-conflict mode with forceInvalidate false means an existing conflicting attachment
     * is not replaced. The mapper converts the response into the ApplyAdditionalVoucherResult that
     * getResult expects.
     */
    private fun attachDistributable(
        customerId: String,
        customerPlanId: String,
        couponCode: String
    ) =
        attachDistributableUseCase.get(
            params = AttachDistributableParams(
                couponCode = couponCode,
                customerId = customerId,
                customerPlanId = customerPlanId,
                attachmentMode = DistributableAttachmentMode.ATTACHMENT_MODE_ERROR_ON_CONFLICT,
                forceInvalidate = false
            )
        )
            .flatMap(AttachDistributableResultMapper)

    private companion object
}

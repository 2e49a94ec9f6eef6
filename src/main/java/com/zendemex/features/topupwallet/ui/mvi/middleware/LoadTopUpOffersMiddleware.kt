/*
 * Answers LoadInitialData with the first event that decides which top-up drawer shows. Eligibility
 * details from the payment repository branch three ways. An eligible customer with a pending
 * top-up gets the processing status model. An eligible customer without one gets the full offers
 * drawer model. A customer who is not eligible gets the error model with the not_eligible reason.
 * The offers model is assembled from the first variant's options, the primary payment token and
 * localised texts, with amounts formatted for the current country. A failure anywhere upstream,
 * including while building the model inside flatMap, ends as an error event.
 */
package com.zendemex.features.topupwallet.ui.mvi.middleware

import androidx.compose.ui.text.buildAnnotatedString
import com.zendemex.core.paymentmethoddetail.domain.PaymentMethodUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.TopUpMultiVariantDetails
import com.zendemex.domain.payment.repository.model.TopUpOption
import com.zendemex.features.topupwallet.R
import com.zendemex.features.topupwallet.ui.model.SelectedPaymentModel
import com.zendemex.features.topupwallet.ui.model.TopUpOfferUiModel
import com.zendemex.features.topupwallet.ui.model.TopUpOffersDrawerUiModel
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel
import com.zendemex.features.topupwallet.ui.mvi.model.CtaButtonState
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletCommand
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Loads the customer's top-up offers from the payments service: the first variant's offers (the
 * recommended one chosen), the stored payment method a top-up is charged to and the terms link.
 * A top-up still being processed shows the processing drawer instead; a customer who may not top up
 * gets the error drawer.
 */
internal class LoadTopUpOffersMiddleware(
    private val paymentRepository: PaymentRepository,
    private val countryProvider: CountryProvider,
    private val paymentMethodUiModelMapper: PaymentMethodUiModelMapper,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<TopUpWalletCommand.LoadInitialData, TopUpWalletEvent.Internal> {

    override fun execute(command: TopUpWalletCommand.LoadInitialData): Observable<TopUpWalletEvent.Internal> =
        paymentRepository.fetchTopUpEligibilityDetailsForMultiVariant()
            .flatMap { details ->
                when (details) {
                    is TopUpMultiVariantDetails.Eligible ->
                        if (details.hasPendingTopUp) {
                            // Here the processing drawer replaces the offers entirely, and no
                            // offers are mapped.
                            Single.just(TopUpWalletEvent.Internal.InitialProcessingDataLoaded(statusModel("processing")))
                        } else {
                            // TERMS_PATH serves as the terms value. It becomes both the annotation
                            // target of the second disclaimer and the terms field of the loaded
                            // event.
                            Single.just(offersLoaded(details, TERMS_PATH))
                        }
                    // NotEligible is matched as a single value, so its reason is always the fixed
                    // NOT_ELIGIBLE code and carries nothing from the response.
                    TopUpMultiVariantDetails.NotEligible -> Single.just(error(NOT_ELIGIBLE))
                }
            }
            .onErrorReturn { error(it.message ?: LOAD_FAILED) }
            .toObservable()

    private fun offersLoaded(details: TopUpMultiVariantDetails.Eligible, termsUrl: String): TopUpWalletEvent.Internal {
        // Only the first variant is read. With no variants, or a first variant without options,
        // the list is empty, no offer is chosen and the button is disabled.
        val options = details.variants.firstOrNull()?.options.orEmpty()
        // A recommended option wins, and otherwise the first one is taken. For example, [A,
        // B(recommended)] chooses B, while [A, B] chooses A.
        val chosen = options.firstOrNull { it.isRecommended } ?: options.firstOrNull()
        val payment = details.primaryToken
        // Options are marked selected by == equality with chosen, not by identity.
        val uiModel = TopUpOffersDrawerUiModel(
            header = text("topUps.offers.title"),
            icon = R.drawable.ic_top_up_wallet,
            description = text("topUps.offers.description"),
            offerList = options.map { it.toUiModel(isSelected = it == chosen) },
            paymentMethodUiModel = paymentMethodUiModelMapper.apply(
                PaymentMethodUiModelMapper.Params(payment.method, payment.details),
            ),
            disclaimerOne = text("topUps.offers.disclaimer.one"),
            disclaimerOrderSummary = text("topUps.offers.disclaimer.orderSummary"),
            disclaimerTwo = buildAnnotatedString {
                // The text is read once so that the annotation's end matches the appended length.
                val disclaimer = text("topUps.offers.disclaimer.two")
                append(disclaimer)
                // The annotation spans the whole text, from 0 to its length, so a lookup under
                // TERMS_TAG at any offset of the disclaimer returns termsUrl.
                addStringAnnotation(TERMS_TAG, termsUrl, 0, disclaimer.length)
            },
            buttonText = text("topUps.offers.button"),
            ctaButtonState = if (chosen != null) CtaButtonState.ENABLED else CtaButtonState.DISABLED,
        )
        // The primary token also goes out as the SelectedPaymentModel, the same type that
        // ApplyTopUpOption carries to the use case.
        return TopUpWalletEvent.Internal.InitialDataLoaded(uiModel, termsUrl, SelectedPaymentModel(payment))
    }

    /**
     * Price and amount are divided by CENTS before formatting, so a price of 1999 is formatted as
     * 19.99. The discount label keeps only the whole percent: 12.5 shows as "12", and 0 or less
     * gives an empty label. The raw price and percentage stay on the model for analytics.
     */
    private fun TopUpOption.toUiModel(isSelected: Boolean): TopUpOfferUiModel {
        // The country is read again for every option that is mapped.
        val country = countryProvider.getCountry()
        return TopUpOfferUiModel(
            id = id,
            optionLabel = text("topUps.offers.option")
                .replace(PRICE_PLACEHOLDER, country.formatMoney(price / CENTS))
                .replace(AMOUNT_PLACEHOLDER, country.formatMoney(amount / CENTS)),
            discountLabel = if (discountPercentage > 0f) {
                text("topUps.offers.discount").replace(PERCENT_PLACEHOLDER, discountPercentage.toInt().toString())
            } else {
                ""
            },
            isSelected = isSelected,
            discountPercentage = discountPercentage,
            originalPrice = price,
        )
    }

    /**
     * Every error event from this middleware uses the same error drawer model; only the reason
     * text differs.
     */
    private fun error(reason: String) = TopUpWalletEvent.Internal.ShowError(statusModel("error"), reason)

    private fun statusModel(status: String) = TopUpStatusDrawerUiModel(
        icon = R.drawable.ic_top_up_wallet,
        title = text("topUps.$status.title"),
        description = text("topUps.$status.description"),
        buttonText = text("topUps.$status.button"),
    )

    private fun text(key: String) = stringProvider.getString(key)

    /**
     * Placeholders are replaced literally in the localised texts, so a text without a given
     * placeholder stays unchanged for that value.
     */
    private companion object {
        const val TERMS_TAG = "terms and condition"
        const val TERMS_PATH = "terms"
        const val NOT_ELIGIBLE = "not_eligible"
        const val LOAD_FAILED = "load_failed"
        const val PRICE_PLACEHOLDER = "[PRICE]"
        const val AMOUNT_PLACEHOLDER = "[AMOUNT]"
        const val PERCENT_PLACEHOLDER = "[PERCENT]"
        // CENTS is a Float, so the division keeps the fraction instead of truncating to whole
        // units.
        const val CENTS = 100f
    }
}

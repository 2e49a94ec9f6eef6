package com.zendemex.features.snap.payment.navigation

import com.zendemex.features.snap.payment.data.ProcessOutConfig
import com.zendemex.features.snap.payment.data.ProcessOutConfigFactory
import com.processout.sdk.ui.napm.PONativeAlternativePaymentConfiguration

/** Starts ProcessOut's EBT card form, which saves the card (tokenization) for the customer. */
internal fun tokenizationEffect(
    processOutConfigFactory: ProcessOutConfigFactory,
    processOutConfig: ProcessOutConfig.Tokenization,
    onLaunchProcessOut: (PONativeAlternativePaymentConfiguration) -> Unit,
) = onLaunchProcessOut(processOutConfigFactory.create(processOutConfig))

/** Starts ProcessOut's EBT payment of the week's invoice with the saved card (authorization). */
internal fun authorizationEffect(
    processOutConfigFactory: ProcessOutConfigFactory,
    processOutConfig: ProcessOutConfig.Authorization,
    onLaunchProcessOut: (PONativeAlternativePaymentConfiguration) -> Unit,
) = onLaunchProcessOut(processOutConfigFactory.create(processOutConfig))

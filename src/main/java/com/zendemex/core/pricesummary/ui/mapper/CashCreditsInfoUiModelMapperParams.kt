/*
 * Wraps the top-up cash details as the cash-credits mapper's input.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.topup.balance.api.domain.model.TopUpCashDetails

data class CashCreditsInfoUiModelMapperParams(val cashDetails: TopUpCashDetails)

/*
 * Calls the replace-discount use case with the command's promise id and turns its result into one
 * drawer event: BenefitSwapped on success, or BenefitSwapError carrying a localized message.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.middleware

import com.zendemex.benefitreplacediscount.api.domain.model.ReplaceDiscountResult
import com.zendemex.benefitreplacediscount.api.domain.usecase.ReplaceDiscountUseCase
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerErrorUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/** Applies the chosen benefit to the drawer's week in place of the applied discount. */
internal class BenefitDrawerSwapMiddleware(
    private val replaceDiscountUseCase: ReplaceDiscountUseCase,
    private val stringProvider: StringProvider,
) : SimpleMiddleware<BenefitDrawerCommand.HandleBenefitSwapClick, BenefitDrawerEvent.Internal> {

    /**
     * The use case yields one result, which is mapped and then emitted as an observable of at most
     * one event.
     */
    override fun execute(command: BenefitDrawerCommand.HandleBenefitSwapClick): Observable<BenefitDrawerEvent.Internal> =
        replaceDiscountUseCase.get(command.promiseId)
            .map { result ->
                when (result) {
                    ReplaceDiscountResult.Success -> BenefitDrawerEvent.Internal.BenefitSwapped
                    // The error text is read from the string provider when the Error result
                    // arrives, under the key "benefitDrawer.error.swap".
                    ReplaceDiscountResult.Error -> BenefitDrawerEvent.Internal.BenefitSwapError(
                        BenefitDrawerErrorUiModel(stringProvider.getString("benefitDrawer.error.swap")),
                    )
                }
            }
            .toObservable()
}

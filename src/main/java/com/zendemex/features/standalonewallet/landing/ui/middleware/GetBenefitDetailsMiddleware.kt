/*
 * Answers the LoadDetailsData command by looking up the benefit by week and index. It maps the
 * benefit's type, source and box-rule count, plus the command's index, into a details UI model,
 * then emits it in a DiscountDetailsDataLoaded event that also carries that index.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.features.standalonewallet.domain.usecase.GetBenefitByIndexUseCase
import com.zendemex.features.standalonewallet.landing.ui.mapper.DiscountDetailsUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

class GetBenefitDetailsMiddleware(
    private val getBenefitByIndexUseCase: GetBenefitByIndexUseCase,
    private val discountDetailsUiModelMapper: DiscountDetailsUiModelMapper,
) : SimpleMiddleware<StandaloneWalletCommand.LoadDetailsData, StandaloneWalletEvent.Internal> {

    /**
     * The Single becomes an Observable of at most one event. Lookup errors are not caught here and
     * reach the subscriber. The explicit map type widens the value to
     * StandaloneWalletEvent.Internal.
     */
    override fun execute(
        command: StandaloneWalletCommand.LoadDetailsData,
    ): Observable<StandaloneWalletEvent.Internal> =
        getBenefitByIndexUseCase
            .get(
                GetBenefitByIndexUseCase.Params(
                    weekId = command.weekId,
                    id = command.benefitIndex,
                ),
            )
            .map<StandaloneWalletEvent.Internal> { benefitInfo ->
                StandaloneWalletEvent.Internal.DiscountDetailsDataLoaded(
                    discountDetailsUiModelMapper.apply(
                        DiscountDetailsUiModelMapper.Params(
                            benefitType = benefitInfo.benefitType,
                            benefitSource = benefitInfo.benefitSource,
                            benefitIndex = command.benefitIndex,
                            boxRulesSize = benefitInfo.boxRules.size,
                        ),
                    ),
                    command.benefitIndex,
                )
            }
            .toObservable()
}

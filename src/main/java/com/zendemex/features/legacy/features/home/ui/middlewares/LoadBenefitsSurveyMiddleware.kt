/*
 * Loads the benefits survey info once for each LoadBenefitsSurvey intent. It emits
 * ShowBenefitSurvey with that info when there is a survey, and Ignored otherwise.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.core.customerwallet.api.domain.usecase.GetBenefitsSurveyInfoUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadBenefitsSurveyMiddleware @Inject constructor(
    private val getBenefitsSurveyInfoUseCase: GetBenefitsSurveyInfoUseCase
) : BaseMviMiddleware<HomeIntents.Internal.LoadBenefitsSurvey, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.LoadBenefitsSurvey::class.java

    /**
     * The return type is narrowed to HomeIntents.Error, which still satisfies the HomeIntents
     * return of the other handlers.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error = HomeIntents.Error(throwable)

    /**
     * The use case takes Unit because it needs no input. Each info it yields is flat-mapped into a
     * one-item observable, so every load emits exactly one intent per value.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.LoadBenefitsSurvey,
        state: HomeState
    ): Observable<HomeIntents> = getBenefitsSurveyInfoUseCase.get(Unit)
        .flatMapObservable { benefitsSurvey ->
            if (benefitsSurvey != BenefitsSurveyInfo.EMPTY) {
                // The check uses != and therefore equals, so an info equal to EMPTY counts as
                // empty even when it is a different instance.
                Observable.just(HomeIntents.Internal.ShowBenefitSurvey(benefitsSurvey))
            } else {
                // An empty survey info means there is no survey to show
                Observable.just(HomeIntents.Ignored)
            }
        }
}

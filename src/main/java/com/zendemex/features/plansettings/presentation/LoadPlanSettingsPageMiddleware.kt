/*
 * Answers LoadPage with a PageLoaded intent that carries the plan settings URL and a web view
 * access token. A failure becomes OnPageLoadError, which the reducer turns into isLoading false
 * and hasError true.
 */
package com.zendemex.features.plansettings.presentation

import com.zendemex.features.plansettings.domain.GetPlanSettingsUrlUseCase
import com.zendemex.features.webbrowser.domain.GetWebViewAccessTokenUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Finds the plan settings page and the token the customer opens it with.
 */
class LoadPlanSettingsPageMiddleware @Inject constructor(
    private val getPlanSettingsUrlUseCase: GetPlanSettingsUrlUseCase,
    private val getWebViewAccessTokenUseCase: GetWebViewAccessTokenUseCase,
) : BaseMviMiddleware<PlanSettingsIntents.LoadPage, PlanSettingsIntents, PlanSettingsState>() {

    override fun getFilterType() = PlanSettingsIntents.LoadPage::class.java

    /**
     * The token is fetched on the io scheduler, and the URL is built only once the token arrives.
     * The explicit map type makes the stream emit PlanSettingsIntents rather than PageLoaded, as
     * the override's return type requires.
     */
    override fun processIntent(intent: PlanSettingsIntents.LoadPage, state: PlanSettingsState): Observable<PlanSettingsIntents> =
        getWebViewAccessTokenUseCase.get(Unit)
            .subscribeOn(Schedulers.io())
            .map<PlanSettingsIntents> { token -> PlanSettingsIntents.PageLoaded(getPlanSettingsUrlUseCase(), token) }
            .toObservable()

    override fun getErrorHandler(throwable: Throwable): PlanSettingsIntents = PlanSettingsIntents.OnPageLoadError
}

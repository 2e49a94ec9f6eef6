/*
 * Loads the top-up history and the user's country together and turns them into one screen-state
 * event for the history view. An empty list gives an empty-state event. A non-empty list is mapped
 * first to transaction info and then to row UI models, and wrapped with localized title and
 * subtitle texts. Any failure along the way becomes a failure event, so each execution emits one
 * Internal event and completes.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi.middleware

import com.zendemex.cashcreditshistoryview.ui.mapper.TransactionInfoMapper
import com.zendemex.cashcreditshistoryview.ui.mapper.TransactionItemUiModelMapper
import com.zendemex.cashcreditshistoryview.ui.model.EmptyHistoryUiModel
import com.zendemex.cashcreditshistoryview.ui.model.HistoryErrorUiModel
import com.zendemex.cashcreditshistoryview.ui.model.TransactionInfo
import com.zendemex.cashcreditshistoryview.ui.model.TransactionItemUiModel
import com.zendemex.cashcreditshistoryview.ui.model.TransactionUiModel
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewCommand
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewEvent
import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.core.topupwallet.domain.GetTopUpHistoryUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.payment.repository.model.TopUpTransaction
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Suppress("LongParameterList")
internal class LoadInitialDataMiddleware(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val getTopUpHistoryUseCase: GetTopUpHistoryUseCase,
    private val transactionInfoMapper: TransactionInfoMapper,
    private val historyItemUiModelMapper: TransactionItemUiModelMapper,
    private val countryProvider: CountryProvider,
    private val stringProvider: SimpleStringProvider,
    private val cashCreditFeatureFlagState: CashCreditFeatureFlag
) : SimpleMiddleware<HistoryViewCommand.LoadInitialData, HistoryViewEvent.Internal> {

    /**
     * Both Singles are subscribed together, and the lambda runs only after each one succeeds; if
     * either fails, the zip errors and goes to onErrorReturn below.
     */
    override fun execute(
        command: HistoryViewCommand.LoadInitialData
    ): Observable<HistoryViewEvent.Internal> = Single
        .zip(
            getTopUpHistoryUseCase.get(Unit),
            countryProvider.loadCountry()
        ) { list: List<TopUpTransaction>, country: Country ->
            Pair(list, country)
        }
        .flatMapObservable<HistoryViewEvent.Internal> { pair ->
            val (list, country) = pair
            when {
                // An empty list skips both mappers and both flag lookups and goes straight to the
                // empty-state event.
                list.isEmpty() -> Observable.just(getEmptyListEvent())
                else -> {
                    val infoList = transactionInfoMapper.apply(list)
                    // The cash credit flag is read on each execution and passed on to every row as
                    // isMigrationEnabled.
                    val historyListUi = getHistoryItemUiModelList(infoList, country, cashCreditFeatureFlagState.isEnabled())
                    // finalBalance is filled with the localized HISTORY_SUBTITLE text, not with an
                    // amount derived from the transactions.
                    val historyList = TransactionUiModel(
                        transactionItems = historyListUi,
                        finalBalance = stringProvider.getString(HISTORY_SUBTITLE)
                    )
                    Observable.just(
                        HistoryViewEvent.Internal.InitialDataLoaded.HistoryList(
                            title = stringProvider.getString(HISTORY_TITLE_KEY),
                            transactionList = historyList
                        )
                    )
                }
            }
        }
        .onErrorReturn { getErrorEvent() }

    /**
     * Maps each info entry to one row model, in the same order. The invoice flag is fetched once
     * and shared by every row, so all rows in one load see the same value.
     */
    private fun getHistoryItemUiModelList(
        infoList: List<TransactionInfo>,
        country: Country,
        isMigrationEnabled: Boolean
    ): List<TransactionItemUiModel> {
        val topUpInvoicesEnabled = statsigFeatureFlagProvider.isEnabled(TOP_UP_INVOICES_FEATURE_ID)
        return infoList.map {
            historyItemUiModelMapper.apply(
                TransactionItemUiModelMapper.TransactionHistoryItemParams(
                    country = country,
                    transactionInfo = it,
                    isInvoiceToggleEnabled = topUpInvoicesEnabled,
                    isMigrationEnabled = isMigrationEnabled
                )
            )
        }
    }

    /**
     * The empty state carries the screen-wide history title plus its own empty-state title and
     * subtitle, each resolved through the string provider.
     */
    private fun getEmptyListEvent(): HistoryViewEvent.Internal.InitialDataLoaded.EmptyHistory {
        val uiModel = EmptyHistoryUiModel(
            title = stringProvider.getString(EMPTY_TITLE_KEY),
            subtitle = stringProvider.getString(EMPTY_SUBTITLE_KEY)
        )
        return HistoryViewEvent.Internal.InitialDataLoaded.EmptyHistory(
            title = stringProvider.getString(HISTORY_TITLE_KEY),
            emptyHistory = uiModel
        )
    }

    /**
     * Mirrors the empty-state event with error texts, so the screen keeps the same header title on
     * failure.
     */
    private fun getErrorEvent(): HistoryViewEvent.Internal.InitialDataLoaded.HistoryFailure {
        val uiModel = HistoryErrorUiModel(
            title = stringProvider.getString(ERROR_TITLE_KEY),
            subtitle = stringProvider.getString(ERROR_SUBTITLE_KEY)
        )
        return HistoryViewEvent.Internal.InitialDataLoaded.HistoryFailure(
            title = stringProvider.getString(HISTORY_TITLE_KEY),
            historyErrorItem = uiModel
        )
    }

    /**
     * Localisation keys for the string provider, plus the identifier looked up on the
     * FeatureFlagProvider to enable invoice support on rows.
     */
    private companion object {
        private const val TOP_UP_INVOICES_FEATURE_ID = "topup_invoice"
        private const val HISTORY_TITLE_KEY = "topUps.history.title"
        private const val EMPTY_TITLE_KEY = "topUps.history.empty.title"
        private const val EMPTY_SUBTITLE_KEY = "topUps.history.empty.subtitle"
        private const val ERROR_TITLE_KEY = "topUps.history.error.title"
        private const val ERROR_SUBTITLE_KEY = "topUps.history.error.subtitle"
        private const val HISTORY_SUBTITLE = "CashCredits.History.Subtitle"
    }
}

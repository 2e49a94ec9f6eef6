/*
 * Turns a LoadData intent into the finished texts of the thanks. It reads the week's screen info
 * once from the use case and looks up localized strings. It fills their placeholders with the new
 * delivery date, the usual weekday name and the cut-off date, then emits one LoadedTexts intent
 * carrying the UI model. A failure anywhere in the chain becomes an Error intent carrying the
 * throwable.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui.middlewares

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.ultimateunpause.success.domain.usecase.GetUltimateUnpauseSuccessScreenInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.UltimateUnpauseConstants
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The texts of the thanks: the new delivery date, that later weeks stay on the usual weekday, and
 * the week's cut-off for changing its meals.
 */
class LoadSuccessTextsMiddleware @Inject constructor(
    private val getUltimateUnpauseSuccessScreenInfoUseCase: GetUltimateUnpauseSuccessScreenInfoUseCase,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider,
) : BaseMviMiddleware<UltimateUnpauseSuccessIntents.LoadData, UltimateUnpauseSuccessIntents, UltimateUnpauseSuccessState>() {

    /**
     * Only LoadData intents reach processIntent.
     */
    override fun getFilterType(): Class<UltimateUnpauseSuccessIntents.LoadData> = UltimateUnpauseSuccessIntents.LoadData::class.java

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseSuccessIntents = UltimateUnpauseSuccessIntents.Error(throwable)

    /**
     * take(1) keeps only the first info the use case emits, so exactly one LoadedTexts comes out
     * and the stream then ends. Later changes to the info do not rebuild the texts. The ids and
     * the new delivery date are read from the intent, not from the state.
     */
    override fun processIntent(
        intent: UltimateUnpauseSuccessIntents.LoadData,
        state: UltimateUnpauseSuccessState,
    ): Observable<UltimateUnpauseSuccessIntents> =
        getUltimateUnpauseSuccessScreenInfoUseCase
            .observe(GetUltimateUnpauseSuccessScreenInfoUseCase.Params(intent.subscriptionId, intent.deliveryDateId))
            .take(1)
            .map { info ->
                val usualDay = stringProvider.getString(UltimateUnpauseConstants.getSingularDayName(info.deliveryWeekday))
                // Each replace swaps every occurrence of its placeholder, and a text without the
                // placeholder comes back unchanged. The button key depends on
                // isMissingDeliveryFeatureEnabled. The new date is formatted short from the
                // ZonedDateTime, while the cut-off is formatted from the info's cutoffDate string.
                UltimateUnpauseSuccessIntents.LoadedTexts(
                    UltimateUnpauseSuccessUiModel(
                        title = stringProvider.getString("ultimate.unpause.success.title"),
                        description = stringProvider.getString("ultimate.unpause.success.description")
                            .replace("[DATE]", deliveryFormatter.formatZonedDateTimeDateAsShort(intent.newDeliveryDate))
                            .replace("[DAY]", usualDay),
                        buttonText = stringProvider.getString(
                            if (info.isMissingDeliveryFeatureEnabled) "ultimate.unpause.success.button.menu" else "ultimate.unpause.success.button"
                        ),
                        cutoffText = stringProvider.getString("ultimate.unpause.success.cutoff")
                            .replace("[CUTOFF]", deliveryFormatter.formatDate(info.cutoffDate)),
                    )
                )
            }
}

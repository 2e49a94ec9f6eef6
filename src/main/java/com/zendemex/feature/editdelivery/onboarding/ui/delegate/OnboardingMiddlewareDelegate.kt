package com.zendemex.feature.editdelivery.onboarding.ui.delegate

import com.zendemex.feature.editdelivery.R
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingCommand
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingEvent
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Runs the onboarding dialog's commands: its texts, one item per edit-delivery action. Analytics
 * commands send nothing here.
 */
class OnboardingMiddlewareDelegate @Inject constructor(
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<OnboardingCommand, OnboardingEvent> {

    override fun processCommands(command: OnboardingCommand): Observable<OnboardingEvent> = when (command) {
        is OnboardingCommand.LoadInitialData -> Observable.just(
            OnboardingEvent.Internal.InitialDataLoaded(
                OnboardingUiModel(
                    title = stringProvider.getString("mydeliveries.manageweek.onboarding.title"),
                    subtitle = stringProvider.getString("mydeliveries.manageweek.onboarding.subtitle"),
                    items = listOf(
                        item("changeday", R.drawable.ic_calendar_outline_24),
                        item("changesize", R.drawable.ic_closed_box),
                        item("skip", R.drawable.ic_calendar_change_solid),
                    ),
                    buttonText = stringProvider.getString("mydeliveries.manageweek.onboarding.button"),
                )
            )
        )

        is OnboardingCommand.Analytics -> Observable.empty()
    }

    private fun item(action: String, iconId: Int) = OnboardingUiModel.EditDeliveryOnboardingItemUiModel(
        title = stringProvider.getString("mydeliveries.manageweek.onboarding.$action.title"),
        description = stringProvider.getString("mydeliveries.manageweek.onboarding.$action.description"),
        iconId = iconId,
    )
}

package com.zendemex.feature.editdelivery.edit.ui.delegate

import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryFeatureInfoUseCase
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryInfoUseCase
import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.feature.editdelivery.edit.ui.mapper.EditDeliveryUiModelMapper
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryCommand
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryEvent
import com.zendemex.feature.editdelivery.onboarding.domain.usecase.ShowAndDisableEditDeliveryOnboardingUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Runs the edit-delivery screen's commands: loads the week and the actions the configuration
 * allows, decides whether the onboarding dialog opens, checks and sends a skip. Analytics and
 * tracing commands send nothing here.
 */
class EditDeliveryMiddlewareDelegate @Inject constructor(
    private val getEditDeliveryInfoUseCase: GetEditDeliveryInfoUseCase,
    private val getEditDeliveryFeatureInfoUseCase: GetEditDeliveryFeatureInfoUseCase,
    private val showAndDisableEditDeliveryOnboardingUseCase: ShowAndDisableEditDeliveryOnboardingUseCase,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val editDeliveryUiModelMapper: EditDeliveryUiModelMapper,
    private val errorMessageMapper: ErrorMessageMapper,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<EditDeliveryCommand, EditDeliveryEvent> {

    override fun processCommands(command: EditDeliveryCommand): Observable<EditDeliveryEvent> = when (command) {
        is EditDeliveryCommand.LoadEditDeliveryInitialData -> Single.zip(
            getEditDeliveryInfoUseCase.get(GetEditDeliveryInfoUseCase.Params(command.weekId.subscriptionId, command.weekId.id)),
            getEditDeliveryFeatureInfoUseCase.get(Unit),
        ) { week, features -> editDeliveryUiModelMapper.apply(week.deliveryDate, features) }
            .map<EditDeliveryEvent> { EditDeliveryEvent.Internal.EditDeliveryInitialDataLoaded(it) }
            .onErrorReturn { EditDeliveryEvent.Internal.LoadInitialDataError(errorMessageMapper.apply(it)) }
            .toObservable()

        is EditDeliveryCommand.ProcessOnboarding -> showAndDisableEditDeliveryOnboardingUseCase
            .observe(ShowAndDisableEditDeliveryOnboardingUseCase.Params(command.forceShowOnboarding))
            .take(1)
            .map<EditDeliveryEvent> { show -> if (show) EditDeliveryEvent.Internal.ShowOnboarding else EditDeliveryEvent.Internal.Ignore }
            .onErrorReturnItem(EditDeliveryEvent.Internal.Ignore)

        // Only a running week whose cut-off has not passed can be skipped.
        is EditDeliveryCommand.ValidateSkipDelivery -> getEditDeliveryInfoUseCase
            .get(GetEditDeliveryInfoUseCase.Params(command.weekId.subscriptionId, command.weekId.id))
            .map<EditDeliveryEvent> { week ->
                if (week.deliveryDate.status == DeliveryDate.Status.RUNNING && week.deliveryDate.isPausable) {
                    EditDeliveryEvent.Internal.SkipDelivery.ProceedWithSkipDelivery
                } else {
                    EditDeliveryEvent.Internal.SkipDelivery.OnSkipDeliveryError(
                        stringProvider.getString("mydeliveries.manageweek.skip.notpossible")
                    )
                }
            }
            .onErrorReturn { EditDeliveryEvent.Internal.SkipDelivery.OnSkipDeliveryError(errorMessageMapper.apply(it)) }
            .toObservable()

        is EditDeliveryCommand.SkipDelivery -> deliveryDateRepository
            .updateStatusForDeliveryDate(command.weekId.subscriptionId, command.weekId.id, DeliveryDate.Status.PAUSED)
            .map<EditDeliveryEvent> { EditDeliveryEvent.Internal.SkipDelivery.OnDeliverySkipped }
            .onErrorReturn { EditDeliveryEvent.Internal.SkipDelivery.OnSkipDeliveryApiError(errorMessageMapper.apply(it)) }
            .toObservable()

        is EditDeliveryCommand.Analytics, is EditDeliveryCommand.Tracing -> Observable.empty()
    }
}

/*
 * Turns the LoadInitialData command into the dialog's texts. It loads the downgrade info for the
 * command's week and maps each loaded info into an InitialDataLoaded event with a title, a message
 * and two button titles from the string provider.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.middleware

import com.zendemex.features.food.seamlessboxdowngrade.domain.usecase.GetBoxDowngradeConfirmationInfoUseCase
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogEvent
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * The dialog's texts: how many meals the box will hold instead of the subscription's.
 */
internal class LoadBoxDowngradeInitialDataMiddleware(
    private val getBoxDowngradeConfirmationInfoUseCase: GetBoxDowngradeConfirmationInfoUseCase,
    private val stringProvider: StringProvider
) : SimpleMiddleware<BoxDowngradeConfirmationDialogCommand.LoadInitialData, BoxDowngradeConfirmationDialogEvent.Internal> {

    /**
     * Placeholders are filled by plain text replacement of every occurrence. With 3 selected meals
     * and a 4-meal box, [SELECTED] becomes 3 and [BOX] becomes 4 in the message, and [SELECTED]
     * becomes 3 in the submit title. The cast upcasts to Internal so the stream has the declared
     * type, and a failure from the use case reaches the subscriber unchanged.
     */
    override fun execute(
        command: BoxDowngradeConfirmationDialogCommand.LoadInitialData
    ): Observable<BoxDowngradeConfirmationDialogEvent.Internal> =
        getBoxDowngradeConfirmationInfoUseCase.get(command.weekId).map { info ->
            BoxDowngradeConfirmationDialogEvent.Internal.InitialDataLoaded(
                BoxDowngradeConfirmationUiModel(
                    title = stringProvider.getString("boxDowngrade.dialog.title"),
                    message = stringProvider.getString("boxDowngrade.dialog.message")
                        .replace("[SELECTED]", info.selectedMeals.toString())
                        .replace("[BOX]", info.subscriptionMeals.toString()),
                    addSubmitButtonTitle = stringProvider.getString("boxDowngrade.dialog.submit").replace("[SELECTED]", info.selectedMeals.toString()),
                    addMealsButtonTitle = stringProvider.getString("boxDowngrade.dialog.addMeals")
                )
            ) as BoxDowngradeConfirmationDialogEvent.Internal
        }.toObservable()
}

/*
 * Turns each permanent-switch intent into the next state without side effects. LoadData stores the
 * subscription, the week and the chosen slot, and builds the screen's texts from the string
 * provider. SelectOption moves the single selection between the two choices. OnConfirmClicked
 * turns progress on and Error turns it off again. Cancel, success navigation, analytics and Ignore
 * return the state unchanged.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchState
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.PermanentSwitchOptionUiModel
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.PermanentSwitchUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

/**
 * LoadData keeps the week and the chosen slot and gives the texts, with "this delivery only" chosen; SelectOption
 * moves the choice; the confirm shows progress until an error ends it.
 */
class DemandSteeringPermanentSwitchReducer @Inject constructor(
    private val stringProvider: StringProvider,
) : Reducer<DemandSteeringPermanentSwitchState, DemandSteeringPermanentSwitchIntents> {

    /**
     * Every branch returns a copy of old, so fields an intent does not touch survive. Take
     * SelectOption(forAll = true): the list [thisDelivery(forAll=false),
     * allDeliveries(forAll=true)] becomes selected false and true, because each option is selected
     * exactly when its forAll equals the intent's. Before LoadData the list is empty, so the map
     * changes nothing and isForAll stays false. NavigateToSuccess returns old, so showProgress
     * stays true.
     */
    override fun invoke(
        old: DemandSteeringPermanentSwitchState,
        intent: DemandSteeringPermanentSwitchIntents
    ): DemandSteeringPermanentSwitchState = when (intent) {
        is DemandSteeringPermanentSwitchIntents.LoadData -> old.copy(
            subscriptionId = intent.args.subscriptionId,
            deliveryId = intent.args.weekId,
            deliveryOptionHandle = intent.args.deliveryOptionHandle,
            permanentSwitchUiModel = PermanentSwitchUiModel(
                iconResourceId = R.drawable.ic_calendar_time,
                title = stringProvider.getString(TITLE_KEY),
                subtitle = stringProvider.getString(SUBTITLE_KEY)
                    .replace(DATE_PLACEHOLDER, intent.args.formattedDeliveryDateTime),
                options = listOf(
                    PermanentSwitchOptionUiModel(stringProvider.getString(THIS_DELIVERY_KEY), forAll = false, isSelected = true),
                    PermanentSwitchOptionUiModel(stringProvider.getString(ALL_DELIVERIES_KEY), forAll = true, isSelected = false),
                ),
                backButton = stringProvider.getString(BACK_KEY),
                confirmButton = stringProvider.getString(CONFIRM_KEY),
                showProgress = false,
            ),
        )
        is DemandSteeringPermanentSwitchIntents.SelectOption -> old.copy(
            permanentSwitchUiModel = old.permanentSwitchUiModel.copy(
                options = old.permanentSwitchUiModel.options.map { it.copy(isSelected = it.forAll == intent.forAll) }
            )
        )
        is DemandSteeringPermanentSwitchIntents.OnConfirmClicked ->
            old.copy(permanentSwitchUiModel = old.permanentSwitchUiModel.copy(showProgress = true))
        is DemandSteeringPermanentSwitchIntents.Error ->
            old.copy(permanentSwitchUiModel = old.permanentSwitchUiModel.copy(showProgress = false))
        is DemandSteeringPermanentSwitchIntents.OnCancelClicked,
        is DemandSteeringPermanentSwitchIntents.NavigateToSuccess,
        is DemandSteeringPermanentSwitchIntents.Analytics,
        is DemandSteeringPermanentSwitchIntents.Ignore -> old
    }

    /**
     * These are the keys looked up through the string provider. DATE_PLACEHOLDER is the literal
     * token that replace swaps for the formatted delivery date and time in the subtitle; a
     * subtitle without that token is shown unchanged.
     */
    private companion object {
        const val TITLE_KEY = "reschedule.permanentswitch.title"
        const val SUBTITLE_KEY = "reschedule.permanentswitch.subtitle"
        const val THIS_DELIVERY_KEY = "reschedule.permanentswitch.thisDelivery"
        const val ALL_DELIVERIES_KEY = "reschedule.permanentswitch.allDeliveries"
        const val BACK_KEY = "reschedule.permanentswitch.backButton"
        const val CONFIRM_KEY = "reschedule.permanentswitch.confirmButton"
        const val DATE_PLACEHOLDER = "[DELIVERY_DATE]"
    }
}

/*
 * Turns DeliveryActionsInfo into the UI model for the delivery header's action area. The
 * WithActions case is expanded into a Shown model by handing each part to its own injected mapper.
 * Every other case collapses to Hidden.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions

import com.zendemex.features.impossibletomiss.shared.ui.mapper.ImpossibleToMissDeliveryCheckInCardUiMapper
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.EditDeliveryButtonMapper
import com.zendemex.features.legacy.ui.flows.deliveryheader.model.DeliveryActionsInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceButtonInfo
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceChangeMealsButtonUiModel
import com.zendemex.food.editableordersummary.ui.mappers.EditableOrderSummaryBadgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Holds no state of its own. Each injected mapper builds one child model, and the string provider
 * supplies the localized title.
 */
class DeliveryActionsMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val editDeliveryButtonMapper: EditDeliveryButtonMapper,
    private val editableOrderSummaryBadgeUiModelMapper: EditableOrderSummaryBadgeUiModelMapper,
    private val changeMealsButtonMapper: MenuViewInterfaceMapper<MenuViewInterfaceButtonInfo, MenuViewInterfaceChangeMealsButtonUiModel>,
    private val impossibleToMissDeliveryCheckInCardUiMapper: ImpossibleToMissDeliveryCheckInCardUiMapper
) {
    /**
     * Only WithActions yields Shown. Its title is looked up by a fixed string key on every call,
     * and each of the four sub-models comes from the matching info field. Any other subtype maps
     * to Hidden without calling any sub-mapper.
     */
    fun toModel(info: DeliveryActionsInfo): DeliveryActionsUiModel = when (info) {
        is DeliveryActionsInfo.WithActions -> DeliveryActionsUiModel.Shown(
            title = stringProvider.getString("mydeliveries.yourbox.title"),
            editDeliveryButtonUiModel = editDeliveryButtonMapper.apply(
                info.editDeliveryButtonInfo
            ),
            editableOrderSummaryBadgeUiModel = editableOrderSummaryBadgeUiModelMapper.toUiModel(info.summaryInfo),
            menuViewInterfaceChangeMealsButtonUiModel = changeMealsButtonMapper.apply(
                info.menuViewInterfaceButtonInfo
            ),
            impossibleToMissDeliveryCheckInCardUiModel = impossibleToMissDeliveryCheckInCardUiMapper.apply(
                info.impossibleToMissDeliveryCheckInCardInfo
            )
        )
        else -> DeliveryActionsUiModel.Hidden
    }
}

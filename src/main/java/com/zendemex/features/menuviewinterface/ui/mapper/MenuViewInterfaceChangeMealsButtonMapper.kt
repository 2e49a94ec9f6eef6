/*
 * Turns a button description into the change-meals button model, producing a populated model only
 * for the change-meals variant.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceButtonInfo
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceChangeMealsButtonUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

internal class MenuViewInterfaceChangeMealsButtonMapper @Inject constructor(
    private val stringProvider: StringProvider
) : MenuViewInterfaceMapper<MenuViewInterfaceButtonInfo, MenuViewInterfaceChangeMealsButtonUiModel> {

    /**
     * The safe cast yields null for any other MenuViewInterfaceButtonInfo subtype, so the elvis
     * falls back to Empty; the message is looked up by key through stringProvider on every call
     * rather than cached.
     */
    override fun apply(input: MenuViewInterfaceButtonInfo): MenuViewInterfaceChangeMealsButtonUiModel =
        (input as? MenuViewInterfaceButtonInfo.ChangeMeals)
            ?.let { changeMealsButton ->
                MenuViewInterfaceChangeMealsButtonUiModel.Default(
                    weekId = changeMealsButton.weekId,
                    message = stringProvider.getString("myMenu.menuviewinterface.changeMeals.message")
                )
            }
            ?: MenuViewInterfaceChangeMealsButtonUiModel.Empty

    companion object
}

package com.zendemex.features.menuviewinterface.domain.models

/**
 * An item chosen for a week's box: a meal or an add-on.
 */
sealed interface MenuViewInterfaceSelectedItem

/*
 * Models store deep links as two serializable variants sharing one key and four nullable fields;
 * each variant fixes the fields it never carries to null.
 */
package com.zendemex.route.deeplink.model.action

import java.io.Serializable
import kotlin.reflect.KClass

sealed interface StoreDeepLinkAction : DeepLinkAction, Serializable {
    /**
     * Both variants return the interface's class, not their own, as key.
     */
    override val key: KClass<out DeepLinkAction>
        get() = StoreDeepLinkAction::class

    val weekId: String?
    val categoryId: String?
    val subCategoryId: String?
    val boxVoucher: String?

    data class OpenStore(override val weekId: String?, override val boxVoucher: String? = null) :
        StoreDeepLinkAction {
        override val categoryId: Nothing? = null
        override val subCategoryId: Nothing? = null
    }

    data class OpenCategory(
        override val weekId: String?,
        override val categoryId: String,
        override val subCategoryId: String?
    ) : StoreDeepLinkAction {
        override val boxVoucher: Nothing? = null
    }
}

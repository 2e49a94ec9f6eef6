/*
 * Models the screens of a category-browsing flow as a sealed route hierarchy. Each variant carries
 * week and subscription identifiers plus an onResult callback that receives a BrowseCategoryResult
 * describing how the screen ended. The variants differ in which category fields and origin they
 * pass up to the shared base constructor.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

sealed class BrowseByCategoriesRoute(
    open val categoryId: String? = null,
    open val subCategoryId: String? = null,
    open val origin: Origin,
    private val callerTag: String? = null,
) : Route {
    abstract val weekId: String
    abstract val subscriptionId: String
    abstract val onResult: (BrowseCategoryResult) -> Unit

    /**
     * Root always reports the BROWSE_ROOT origin and leaves the base categoryId and subCategoryId
     * null.
     */
    data class Root(
        private val callerTag: String? = null,
        override val weekId: String,
        override val subscriptionId: String,
        override val onResult: (BrowseCategoryResult) -> Unit = {}
    ) : BrowseByCategoriesRoute(
        origin = Origin.BROWSE_ROOT,
    )

    /**
     * Category forwards its category fields and origin to the base constructor, so reads through
     * the base type see the same values.
     */
    data class Category(
        val callerTag: String? = null,
        override val weekId: String,
        override val subscriptionId: String,
        override val categoryId: String,
        override val subCategoryId: String? = null,
        override val origin: Origin = Origin.BROWSE_ROOT,
        override val onResult: (BrowseCategoryResult) -> Unit = {}
    ) : BrowseByCategoriesRoute(
        categoryId = categoryId,
        subCategoryId = subCategoryId,
        origin = origin,
    )

    enum class Origin {
        BROWSE_ROOT,
        STOREFRONT,
    }

    /**
     * CrossSelling declares no defaults, so callers must supply callerTag, origin and the callback
     * explicitly.
     */
    data class CrossSelling(
        val callerTag: String?,
        override val weekId: String,
        override val subscriptionId: String,
        override val origin: Origin,
        override val onResult: (BrowseCategoryResult) -> Unit,
    ) : BrowseByCategoriesRoute(
        origin = origin,
    )

    /**
     * Every nested result inherits Serializable, so any field added to a result must itself be
     * serializable for serialization to succeed.
     */
    sealed class BrowseCategoryResult : Serializable {
        sealed class Dismiss : BrowseCategoryResult() {
            data object Self : Dismiss()
            data object Discard : Dismiss()
        }

        data class Navigate(val screen: Screen) : BrowseCategoryResult() {
            sealed interface Screen {
                data class ParentCategory(
                    val parentCategoryId: String,
                    val subcategoryId: String,
                ) : Screen

                data object CrossSelling : Screen
                data object BrowseRoot : Screen
            }
        }

        /**
         * Because these properties are private, they count in equality and toString but cannot be
         * read from outside.
         */
        data class MealChoiceDone(
            private val weekId: String,
            private val subscriptionId: String,
        ) : BrowseCategoryResult()
    }
}

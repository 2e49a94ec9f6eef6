/*
 * Models one home-delivery week for the UI as a sealed set of three states, each carrying a week
 * id and week index. The index defaults to -1 in every variant. The two delivery variants have a
 * shared EMPTY value built from blank strings and empty collections. The newer card variant writes
 * its own equality so that some fields do not count, and the older variant keeps the generated
 * data-class equality.
 */
package com.zendemex.homedeliveries.api.ui.model

import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryActionButtonUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryHeaderUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryRecipeUiModel
import com.zendemex.support.presentation.model.UiModel

/**
 * Subclasses override weekId and weekIndex with their own constructor properties and pass the same
 * values up, so the base fields and the overrides match.
 */
sealed class HomeDeliveryWeekUiModel(
    open val weekId: String,
    open val weekIndex: Int
) : UiModel {

    data class NewHomeDeliveryUiModel(
        val homeDeliveryCardUiModel: HomeDeliveryCardUiModel,
        val benefitsMsg: String,
        val homeDeliveryStatusUiModel: HomeDeliveryStatusUiModel,
        val homeDeliveryActionsUiModel: HomeDeliveryActionsUiModel,
        val homeDeliveryRecipeUiModel: HomeDeliveryRecipesUiModel,
        private val subscriptionId: String,
        val isMealsPreselected: Boolean,
        override val weekId: String,
        val isLoading: Boolean = false,
        override val weekIndex: Int = -1
    ) : HomeDeliveryWeekUiModel(weekId, weekIndex) {

        // subscriptionId is left out of equality; isLoading is compared but not hashed
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check returns false for null and for the other variants before the cast
            // below.
            if (javaClass != other?.javaClass) return false
            other as NewHomeDeliveryUiModel
            if (homeDeliveryCardUiModel != other.homeDeliveryCardUiModel) return false
            if (benefitsMsg != other.benefitsMsg) return false
            if (homeDeliveryStatusUiModel != other.homeDeliveryStatusUiModel) return false
            if (homeDeliveryActionsUiModel != other.homeDeliveryActionsUiModel) return false
            if (homeDeliveryRecipeUiModel != other.homeDeliveryRecipeUiModel) return false
            // weekIndex is compared as well, so the same week shown at a different index counts as
            // a different model.
            if (weekIndex != other.weekIndex) return false
            if (weekId != other.weekId) return false
            if (isMealsPreselected != other.isMealsPreselected) return false
            return isLoading == other.isLoading
        }

        /**
         * The hash uses only fields that equals also compares, so equal objects still hash
         * equally. Models that differ only in isLoading are unequal but collide.
         */
        override fun hashCode(): Int {
            var result = homeDeliveryCardUiModel.hashCode()
            result = 31 * result + benefitsMsg.hashCode()
            result = 31 * result + homeDeliveryStatusUiModel.hashCode()
            result = 31 * result + homeDeliveryActionsUiModel.hashCode()
            result = 31 * result + homeDeliveryRecipeUiModel.hashCode()
            result = 31 * result + weekIndex
            result = 31 * result + weekId.hashCode()
            result = 31 * result + isMealsPreselected.hashCode()
            return result
        }

        companion object {
            /**
             * The trailing defaults leave EMPTY not loading and at weekIndex -1.
             */
            val EMPTY =
                NewHomeDeliveryUiModel(
                    HomeDeliveryCardUiModel.EMPTY,
                    "",
                    HomeDeliveryStatusUiModel.EMPTY,
                    HomeDeliveryActionsUiModel.None,
                    HomeDeliveryRecipesUiModel.FixedWidthRecipes(emptyList()),
                    "",
                    false,
                    ""
                )
        }
    }

    /**
     * The generated equals and hashCode here cover every constructor property, including
     * subscriptionId and the private isLoading.
     */
    data class HomeDeliveryUiModel(
        val homeDeliveryHeaderUiModel: HomeDeliveryHeaderUiModel,
        val homeDeliveryStatusUiModel: HomeDeliveryStatusUiModel,
        val recipes: List<HomeDeliveryRecipeUiModel>,
        val buttonUiModels: List<HomeDeliveryActionButtonUiModel>,
        val subscriptionId: String,
        override val weekId: String,
        private val isLoading: Boolean = false,
        override val weekIndex: Int = -1,
        val isMealsPreselected: Boolean = false,
        val isPostCutOff: Boolean = false
    ) : HomeDeliveryWeekUiModel(weekId, weekIndex) {
        companion object {
            /**
             * The defaults leave EMPTY at index -1, not loading, not preselected and not post
             * cut-off.
             */
            val EMPTY =
                HomeDeliveryUiModel(
                    HomeDeliveryHeaderUiModel.EMPTY,
                    HomeDeliveryStatusUiModel.EMPTY,
                    emptyList(),
                    emptyList(),
                    "",
                    ""
                )
        }
    }

    /**
     * The banner always passes an empty weekId. Because weekIndex comes first, websiteURL must be
     * passed by name when the index is left to its default.
     */
    data class CrossSellingBannerUiModel(
        override val weekIndex: Int = -1,
        val websiteURL: String
    ) : HomeDeliveryWeekUiModel(
        "",
        weekIndex
    )
}

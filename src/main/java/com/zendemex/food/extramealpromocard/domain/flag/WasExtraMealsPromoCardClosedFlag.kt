package com.zendemex.food.extramealpromocard.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Whether the customer closed the extra meals card; once closed it stays away. */
class WasExtraMealsPromoCardClosedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("WasExtraMealsPromoCardClosedFlag", false, repository)

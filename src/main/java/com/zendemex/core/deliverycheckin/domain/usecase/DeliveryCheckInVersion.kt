package com.zendemex.core.deliverycheckin.domain.usecase

/** Mvp: issues go to customer care; Final: the check-in handles each issue itself. */
enum class DeliveryCheckInVersion { Mvp, Final }

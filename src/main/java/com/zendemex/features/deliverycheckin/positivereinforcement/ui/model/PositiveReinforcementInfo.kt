package com.zendemex.features.deliverycheckin.positivereinforcement.ui.model

/** Which screen of the feedback on a delivery that went well to load. */
enum class PositiveReinforcementInfo { FEEDBACK, FEEDBACK_COMPLETE }

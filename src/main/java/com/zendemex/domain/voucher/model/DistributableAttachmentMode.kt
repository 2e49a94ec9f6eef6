package com.zendemex.domain.voucher.model

/**
 * What attaching a voucher does when it clashes with a benefit the plan already has: fail and
 * report the clash, or replace the current benefit.
 */
enum class DistributableAttachmentMode(val value: String) {
    ATTACHMENT_MODE_ERROR_ON_CONFLICT("error_on_conflict"),
    ATTACHMENT_MODE_REPLACE("replace"),
}

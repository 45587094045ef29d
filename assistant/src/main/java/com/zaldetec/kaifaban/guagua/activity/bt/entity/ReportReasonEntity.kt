package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

/**
 * One report reason (api/platform/v1/common/reason/list). No caller reads a field of it yet.
 */
class ReportReasonEntity : Serializable

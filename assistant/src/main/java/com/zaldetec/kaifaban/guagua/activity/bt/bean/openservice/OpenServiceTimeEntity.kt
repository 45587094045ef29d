/*
 * Serializable holder for one open-service date, kept as a string.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice

import java.io.Serializable

class OpenServiceTimeEntity : Serializable {
    var openServiceDate: String? = null
}

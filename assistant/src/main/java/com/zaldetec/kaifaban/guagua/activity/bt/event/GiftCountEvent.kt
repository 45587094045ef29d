/*
 * Immutable event carrying a code and whether to show a red dot.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.event

class GiftCountEvent(val code: String, val isShowRedDot: Boolean)

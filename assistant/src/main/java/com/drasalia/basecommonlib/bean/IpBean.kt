/*
 * The list is nullable, so an absent answer yields no addresses.
 */
package com.drasalia.basecommonlib.bean

/**
 * The list of API addresses the app may try in turn.
 */
class IpBean {
    var ip: List<String>? = null
}

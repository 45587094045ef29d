/*
 * Keeps a user's login details as a Serializable bean that can be built empty or from seven
 * values, and printed through toString.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Description: 用于记录
 */
class SimpleUserLocalRecord : Serializable {

    var username: String? = null
    var loginType: String? = null
    var password: String? = null
    var channel: String? = null
    var statistical: String? = null
    var token: String? = null
    var landingTime: String? = null//登录时间
    var expires: String? = null
    var productId: String? = null
    var loginStatus:String? = null

    /**
     * Leaves every field null so that fields can be set one by one.
     */
    constructor()

    /**
     * Sets seven fields, while loginType, productId and loginStatus stay null until assigned.
     */
    constructor(
        username: String?,
        password: String?,
        channel: String?,
        statistical: String?,
        token: String?,
        landingTime: String?,
        expires: String?
    ) {
        this.username = username
        this.password = password
        this.channel = channel
        this.statistical = statistical
        this.token = token
        this.landingTime = landingTime
        this.expires = expires
    }


    /**
     * Prints seven fields and shows landingTime under the label firsttime. It leaves out
     * loginType, productId and loginStatus, and a null value prints as the text null.
     */
    override fun toString(): String {
        return "SimpleUserLocalRecord{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", channel='" + channel + '\'' +
                ", statistical='" + statistical + '\'' +
                ", token='" + token + '\'' +
                ", firsttime='" + landingTime + '\'' +
                ", expires='" + expires + '\'' +
                '}'
    }
}

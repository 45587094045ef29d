/*
 * The secondary constructors set isRegister to false, and set userId to 0 when it is not given.
 */
package com.drasalia.basecommonlib.event

/**
 * 登录完成: the user who logged in (0 when unknown) and whether the login came from registering.
 */
class LoginCompleteEvent(var isRegister: Boolean, var userId: Int) {
    constructor() : this(false, 0)
    constructor(userId: Int) : this(false, userId)
}

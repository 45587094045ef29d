/*
 * Mutable holder of four nullable strings, each null until set.
 */
package com.lanberix.assistant.bean

/** The game role an activity application is made for, as last given (get-apply-game-role). */
class GameCharacterInformationBean {
    var roleName: String? = null
    var roleId: String? = null
    var serviceName: String? = null
    var contactInformation: String? = null
}

package com.drasalia.basecommonlib.event

/**
 * @describe  领取合卡成功
 **/
class HeKaSuccessEvent {

}

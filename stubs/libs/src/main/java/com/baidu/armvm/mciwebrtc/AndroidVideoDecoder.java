// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Only
// the switch of its decoder's evaluation log, which the player sets from the session.
package com.baidu.armvm.mciwebrtc;

public class AndroidVideoDecoder {
    public static volatile boolean sAllowPrintEvaLog;
}

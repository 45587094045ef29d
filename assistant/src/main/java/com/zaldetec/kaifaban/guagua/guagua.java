// Stand-in for the script engine's runtime entry (the engine runs the scripts inside a game, in
// its own processes, which are not part of this project): only the members the project's code
// calls. Stopping the running script closes the engine's input sockets (themselves stand-ins) and
// answers what was done.
package com.zaldetec.kaifaban.guagua;

import android.text.TextUtils;

import com.zaldetec.kaifaban.guagua.input.AnJianSocket;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.zaldetec.kaifaban.guagua.wza.input.WzaAnJianSocket;

public class guagua {

    /**
     * A single instance is created eagerly, and getInstance returns it every time.
     */
    private static final guagua INSTANCE = new guagua();

    public static guagua getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the script the user runs (PersonInfoActivity's "stop running script"), for the user
     * and token given, and answers the message to show.
     */
    public String stopRunInScript(String userId, String token) {
        // An empty token, an empty user id or the user id "0" counts as not logged in, and then
        // nothing is stopped. For example, ("0", "t") answers 请先登录.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId) || "0".equals(userId)) {
            return "请先登录";
        }
        // Both input sockets are stopped in turn. The success text does not depend on their
        // result.
        AnJianSocket.stopSocket();
        WzaAnJianSocket.stopSocket();
        return "已停止运行脚本";
    }

    /** The state of the engine's screen-capture server: 0, none is running until the capture is granted, then 1. */
    public int checkScreencapServer() {
        // Returns 1 once ScreenShotUtil holds projection data, and 0 before that.
        return ScreenShotUtil.projectionData == null ? 0 : 1;
    }
}

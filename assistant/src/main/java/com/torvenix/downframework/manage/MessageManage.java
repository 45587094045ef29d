/*
 * Callers pass a what code and a payload to sendMessage, which queues it on the main-looper
 * handler below. Codes 0 and 1 wrap any payload in sticky EventBus events. Codes 3, 6 and 7 cast
 * the payload to AppInfo and hand it, with the context set by init, to AppManage, PointManage or a
 * toast.
 */
package com.torvenix.downframework.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent;
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent;
import com.drasalia.downframework.data.entity.AppInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that turns download-framework messages into events, toasts, stat checks and app
 * launches. The handler runs on the main thread, whichever thread sends the message.
 */
public class MessageManage {

    /**
     * Created by the first getInstance call and then returned on every later call.
     */
    private static MessageManage messageManage = null;

    private Context context ;

    private MessageManage(){}

    public static MessageManage getInstance(){
        if(messageManage==null) messageManage = new MessageManage();
        return messageManage;
    }

    /**
     * Cases 3, 6 and 7 pass this context on; without one (before init, after release) they use the
     * application's.
     */
    public void init(Context context){
        this.context = context;
    }

    public void release(){
        this.context = null;
    }

    private Context context() {
        return context != null ? context : com.example.arouter.ArouterApplcation.getInstance();
    }

    //定义Handler对象，用于接收消息
    private Handler handler = new Handler(android.os.Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only codes 0, 1, 3, 6 and 7 do anything; any other code, and a null payload for any
            // code, is dropped.
            switch (msg.what) {
                // 刷新下载进度
                case 0:
                    if (msg.obj != null) {
                        // Sticky posting keeps the latest event of this type, so a subscriber that
                        // registers later still receives the last progress update.
                        EventBus.getDefault().postSticky(new NotifyProgressEvent(msg.obj));
                    }
                    break;
                // 下载异常
                case 1:
                    if (msg.obj != null) {
                        EventBus.getDefault().postSticky(new NotifyExceptionEvent(msg.obj));
                    }
                    break;
                // 显示提示
                case 7:
                    if (msg.obj != null) {
                        // The payload must be an AppInfo; any other type throws ClassCastException
                        // on the main thread.
                        AppInfo info = (AppInfo) msg.obj;
                        // Appends "……" to the message, so a message "Done" shows as "Done……".
                        Toast.makeText(context(), String.format("%s……", info.getToastMessage()), Toast.LENGTH_LONG).show();
                    }
                    break;
                // 统计
                case 6:
                    if (msg.obj != null) {
                        AppInfo info = (AppInfo) msg.obj;
                        PointManage.getInstance().pointCheck(context(),info);
                    }
                    break;
                // 启动应用
                case 3:
                    if (msg.obj != null) {
                        AppInfo info = (AppInfo) msg.obj;
                        AppManage.getInstance().launchApp(context(),info);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public Handler getHandler() {
        return handler;
    }

    /**
     * 用于立即发送一条消息
     */
    public void sendMessage(int what,Object obj){
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        // The message is queued behind others on the main looper, so even a call from the main
        // thread is handled later, not inline.
        getHandler().sendMessage(msg);
    }
}

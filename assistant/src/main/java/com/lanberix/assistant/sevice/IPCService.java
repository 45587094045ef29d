/*
 * Answers Messenger messages from bound clients, counting with an integer carried under the
 * "message" key. A what of 1 increments it and, when replyTo is set, increments it again and sends
 * it back; a what of 2 only logs it incremented; other values are ignored.
 */
package com.lanberix.assistant.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class IPCService extends Service {

    /**
     * The Handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that creates the service.
     */
    private Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Bundle data = msg.getData();
            // A missing key gives 0.
            int recevTimes = data.getInt("message");
            switch (what) {
                case 1:
                    recevTimes++;
                    Log.i("info", "服务器接收消息" + recevTimes);
                    Messenger replayMessenger = msg.replyTo;
                    if (replayMessenger != null) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        // Second increment: a request carrying 5 logs 6 on receipt and replies
                        // with 7.
                        recevTimes++;
                        bundle.putInt("message", recevTimes);
                        Log.i("info", "服务器发送消息" + recevTimes);
                        message.setData(bundle);
                        try {
                            replayMessenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 2:
                    Log.i("info", "服务器接收消息" + (++recevTimes));
            }

        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}

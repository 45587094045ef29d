/*
 * Runs signaling on a dedicated HandlerThread: each public call posts its work to that thread,
 * where the WebSocketChannelClient is used. connect opens the socket with the phone id added as a
 * query parameter. sendLocalDescription wraps the SDP in a JSON envelope carrying phone_id,
 * stream_param and message_type. Incoming messages are parsed into the same shape, and a non-empty
 * sdp is passed to SignalingEvents as an answer. disconnect closes the socket and quits the
 * looper, so an instance cannot be reused.
 */
package com.zalrezo.ddy.media.media.rtc;

import android.os.Handler;
import android.os.HandlerThread;

import com.zalrezo.ddy.media.media.rtc.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.webrtc.SessionDescription;

/**
 * Signaling client that exchanges SDP messages over a WebSocket
 * on its own handler thread.
 */
public class WebSocketRTCClient implements AppRTCClient,
    WebSocketChannelClient.WebSocketChannelEvents {
  private static final String LOG_TAG = "WebSocketRTCClient";
  private AppRTCClient.SignalingEvents signalingEvents;
  private final Handler handler;
  private WebSocketChannelClient channel;
  private String roomUrl;

  private String streamParam;
  private String phoneId;

  private static final int CONNECT_DELAY_MS = 2000;

  public WebSocketRTCClient(String url, SignalingEvents events, String phoneId, String param) {
    this.signalingEvents = events;
    this.roomUrl = url;
    this.phoneId = phoneId;
    this.streamParam = param;
    HandlerThread handlerThread = new HandlerThread(LOG_TAG);
    handlerThread.start();
    // The channel checks every call against this looper's thread, so all channel use below goes
    // through handler.post.
    handler = new Handler(handlerThread.getLooper());
    channel = new WebSocketChannelClient(handler, this);
  }


  @Override
  public void connect() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Logger2.info(LOG_TAG, roomUrl + "?phoneid=" + phoneId);
        // Example: roomUrl R and phoneId 7 connect to R?phoneid=7.
        channel.connect(roomUrl + "?phoneid=" + phoneId);
      }
    });
  }

  @Override
  public void disconnect() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // This blocks the signaling thread for up to the channel's wait timeout, then quits the
        // looper, so tasks posted afterwards never run.
        channel.disconnect(true);
        handler.getLooper().quit();
      }
    });
  }

  @Override
  public void sendLocalDescription(final SessionDescription sdp) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        final MessageSdp jsonObj = new MessageSdp();
        jsonObj.phone_id = phoneId;
        jsonObj.stream_param = streamParam;
        jsonObj.message_type = "sdp";

        MessageSdpContext messageSdpContext = new MessageSdpContext();
        // The type is lower-cased, e.g. Type.OFFER becomes "offer".
        messageSdpContext.type = sdp.type.toString().toLowerCase();
        messageSdpContext.sdp = sdp.description;
        jsonObj.data = messageSdpContext;

        Gson gson = new GsonBuilder().create();
        // The JSON keys come from the MessageSdp field names, e.g.
        // {"phone_id":…,"stream_param":…,"message_type":"sdp","data":{"type":"offer","sdp":…}}.
        String jsonElement = gson.toJson(jsonObj);
        Logger2.debug(LOG_TAG, jsonElement);
        channel.send2(jsonElement);
      }
    });
  }

  /**
   * Gson uses these field names as JSON keys, so renaming a field changes the wire format for both
   * sending and parsing.
   */
  private class MessageSdpContext {
    public String type;
    public String sdp;
  }

  private class MessageSdp {

    public String phone_id;

    public String stream_param;

    public String message_type;

    public MessageSdpContext data;
  }

  @Override
  public void onWebSocketMessage(final String msg) {
    Logger2.info(LOG_TAG, "onWebSocketMessage: " + msg );
    MessageSdp messageSdp;
    Gson gson = new GsonBuilder().create();
    try {
      messageSdp = gson.fromJson(msg, MessageSdp.class);
    } catch (final JsonSyntaxException e) {
      Logger2.warn(LOG_TAG, "Message is not valid json string.");
      return;
    }
    // Messages without data, or with a missing or empty sdp, are logged and ignored; message_type
    // is not checked.
    if (messageSdp.data == null) {
      Logger2.warn(LOG_TAG, "Message data is null.");
      return;
    }
    if(messageSdp.data.sdp == null || messageSdp.data.sdp.length() == 0){
      Logger2.warn(LOG_TAG, "Message sdp is null.");

      return;
    }
    // Any accepted sdp is treated as an ANSWER, whatever data.type says.
    SessionDescription sdp = new SessionDescription(
        SessionDescription.Type.ANSWER, messageSdp.data.sdp );
    signalingEvents.onRemoteDescription(sdp);
  }

  @Override
  public void onWebSocketOpen() {
    Logger2.debug(LOG_TAG, "onWebSocketOpen: ");
    postCallbacks();
    // An open socket is what lets the player begin negotiation.
    signalingEvents.onChannelConnected();
  }

  @Override
  public void onWebSocketClose() {
    Logger2.debug(LOG_TAG, "onWebSocketClose: ");
    cancelCallbacks();
    // Only closes not started by disconnect arrive here, because the channel suppresses the event
    // once it is already CLOSED.
    signalingEvents.onChannelClose();
  }

  @Override
  public void onWebSocketError(String description) {
    Logger2.error(LOG_TAG, "onWebSocketError: " + description);
    // The error is only passed on; the socket is not closed here.
    signalingEvents.onChannelError(description);
  }


  private void cancelCallbacks() {

    handler.removeCallbacks(emptyTask);
  }

  private void postCallbacks() {
    handler.post(emptyTask);
  }

  Runnable emptyTask = new Runnable() {
    @Override
    public void run() {

    }
  };
}

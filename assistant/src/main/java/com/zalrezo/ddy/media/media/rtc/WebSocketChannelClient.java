/*
 * Wraps an Autobahn WebSocketConnection in a small state machine that is confined to one Handler's
 * looper thread. Every public method checks that it runs on that thread. The library's observer
 * callbacks repost their work through the handler, so state changes and WebSocketChannelEvents
 * happen on that thread. connect is accepted only in NEW, send2 only in CONNECTED or REGISTERED,
 * and disconnect can block briefly for the close notification, which onClose signals through
 * closeLock.
 */
package com.zalrezo.ddy.media.media.rtc;

import android.os.Handler;

import com.zalrezo.ddy.media.media.rtc.util.Logger2;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * WebSocket client implementation.
 * <p>
 * All public methods should be called from a looper executor thread
 * passed in a constructor, otherwise exception will be thrown.
 * All events are dispatched on the same thread.
 */
public class WebSocketChannelClient {
  private static final String LOG_TAG = "WSChannelRTCClient";
  private static final int WAIT_TIMEOUT_MS = 1000;

  private WebSocketConnection connection;
  private final WebSocketChannelClient.WebSocketChannelEvents events;
  private WebSocketObserver observer;
  private final Handler handler;
  /**
   * Reset by connect and set by onClose under closeLock; disconnect(true) waits on it.
   */
  private boolean closeReceived;
  private final Object closeLock = new Object();
  private String url;
  /**
   * Written only on the handler thread, either directly by public methods or by tasks that the
   * observer posts.
   */
  private WebSocketConnectionState state;

  /**
   * Possible WebSocket connection states.
   */
  public enum WebSocketConnectionState { NEW, CONNECTED, REGISTERED, CLOSED, ERROR }

  /**
   * Callback interface for messages delivered on WebSocket.
   * All events are dispatched from a looper executor thread.
   */
  public interface WebSocketChannelEvents {
    void onWebSocketOpen();
    void onWebSocketMessage(final String message);
    void onWebSocketClose();
    void onWebSocketError(final String description);
  }

  public WebSocketChannelClient(Handler handler, WebSocketChannelEvents events) {
    this.handler = handler;
    this.events = events;
    this.state = WebSocketConnectionState.NEW;
  }

  public WebSocketConnectionState getState() {
    return this.state;
  }

  public void connect(final String url) {
    checkValidThread();
    // The state never returns to NEW, so a client that has been CLOSED or in ERROR refuses to
    // connect again; reconnecting needs a new instance.
    if (state != WebSocketConnectionState.NEW) {
      Logger2.error(LOG_TAG, "WebSocket is already connected.");
      return;
    }
    this.url = url;
    closeReceived = false;

    Logger2.debug(LOG_TAG, "Connecting WebSocket to: " + url);

    connection = new WebSocketConnection();
    observer = new WebSocketObserver();
    try {
      // The connection is asynchronous: state stays NEW until onOpen posts CONNECTED. A bad URI or
      // a connect failure goes to reportError instead.
      connection.connect(new URI(this.url), observer);
    } catch (URISyntaxException e) {
      reportError("URI error: " + e.getMessage());
    } catch (WebSocketException e) {
      reportError("WebSocket connection error: " + e.getMessage());
    }
  }

  public void send2(final String message) {
    checkValidThread();
    // Messages sent in NEW, CLOSED or ERROR are logged and dropped, not queued.
    switch (state) {
      case NEW:
        Logger2.error(LOG_TAG, "WebSocket send() in new state : " + message);
        return;
      case ERROR:
      case CLOSED:
        Logger2.error(LOG_TAG, "WebSocket send() in error or closed state : " + message);
        return;
      case CONNECTED:
      case REGISTERED:
        connection.sendTextMessage(message);
        break;
    }
  }

  public void disconnect(boolean waitForComplete) {
    checkValidThread();
    Logger2.debug(LOG_TAG, "Disconnect WebSocket. State: " + state);
    // In CLOSED, or in NEW before connect, nothing is closed and the call only logs.
    if (state == WebSocketConnectionState.CONNECTED || state == WebSocketConnectionState.ERROR
        || (state == WebSocketConnectionState.NEW && connection != null)) {
      connection.disconnect();
      // Setting CLOSED before the close event arrives makes onClose's posted task skip
      // onWebSocketClose for a disconnect started here.
      state = WebSocketConnectionState.CLOSED;

      // Wait for the websocket close event.
      if (waitForComplete) {
        synchronized (closeLock) {
          // This waits up to WAIT_TIMEOUT_MS (1000) for onClose's notify. The break ends the loop
          // after one wait whether or not the close came; an interrupt loops again while
          // closeReceived is false.
          while (!closeReceived) {
            try {
              closeLock.wait(WAIT_TIMEOUT_MS);
              break;
            } catch (InterruptedException e) {
              Logger2.error(LOG_TAG, "Wait error: " + e.toString());
            }
          }
        }
      }
    }
    Logger2.debug(LOG_TAG, "Disconnecting WebSocket done.");
  }

  private void reportError(final String errorMessage) {
    Logger2.error(LOG_TAG, errorMessage);
    // The error is posted so the state changes on the handler thread. The ERROR check makes
    // repeated errors notify events only once.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (state != WebSocketConnectionState.ERROR) {
          state = WebSocketConnectionState.ERROR;
          events.onWebSocketError(errorMessage);
        }
      }
    });
  }

  // Throws unless called on the handler's looper thread.
  private void checkValidThread() {
    if (Thread.currentThread() != handler.getLooper().getThread()) {
      throw new IllegalStateException("WebSocket method is not called on valid thread");
    }
  }


  private class WebSocketObserver implements WebSocket.WebSocketConnectionObserver {
    @Override
    public void onOpen() {
      Logger2.debug(LOG_TAG, "WebSocket connection opened to: " + url);
      handler.post(new Runnable() {
        @Override
        public void run() {
          state = WebSocketConnectionState.CONNECTED;
          events.onWebSocketOpen();
        }
      });
    }

    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
      Logger2.debug(LOG_TAG, "WebSocket connection closed. Code: " + code + ". Reason: " + reason + ". State: "
          + WebSocketChannelClient.this.state);
      // closeLock is notified directly, not through the handler, because disconnect(true) may be
      // blocking the handler thread while it waits.
      synchronized (closeLock) {
        closeReceived = true;
        closeLock.notify();
      }
      handler.post(new Runnable() {
        @Override
        public void run() {
          // A close is skipped if the state is already CLOSED, so events hear only about closes
          // that were not started by disconnect.
          if (state != WebSocketConnectionState.CLOSED) {
            state = WebSocketConnectionState.CLOSED;
            events.onWebSocketClose();
          }
        }
      });
    }

    @Override
    public void onTextMessage(String payload) {
      final String message = payload;
      handler.post(new Runnable() {
        @Override
        public void run() {
          // Messages whose task runs after a close or an error are dropped.
          if (state == WebSocketConnectionState.CONNECTED
              || state == WebSocketConnectionState.REGISTERED) {
            events.onWebSocketMessage(message);
          }
        }
      });
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }
  }
}

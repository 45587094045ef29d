// Stand-in for the Hermes IPC library's HermesListener (outside code, not served by a registry).
package joke.library.hermes;

public interface HermesListener {
    void onHermesConnected(Class<? extends HermesService> service);
}

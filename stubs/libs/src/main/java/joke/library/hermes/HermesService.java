// Stand-in for the Hermes IPC library's HermesService (outside code, not served by a registry):
// the service a companion app exposes; HermesService1 is the slot the app binds to.
package joke.library.hermes;

public class HermesService {
    public static class HermesService1 extends HermesService {
    }
}

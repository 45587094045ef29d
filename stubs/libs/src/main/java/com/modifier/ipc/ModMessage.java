// Stand-in for the companion app's launch message (outside code, not served by a registry).
package com.modifier.ipc;

public class ModMessage {
}

// Stand-in for the sandbox UI kit's FinishInfo (outside code, not served by a registry): the bus
// event that closes the sandbox's launch screens.
package com.bamen;

public class FinishInfo {
}

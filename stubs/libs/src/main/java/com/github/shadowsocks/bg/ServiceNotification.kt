// Stand-in for the shadowsocks VPN core's ServiceNotification (a host program, not rebuilt here):
// the foreground notification of a running service, by its profile name and channel.
package com.github.shadowsocks.bg

/**
 * Posts nothing; the core's one posts a foreground notification.
 */
class ServiceNotification(val service: BaseService.Interface, val profileName: String, val channel: String)

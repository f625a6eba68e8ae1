/*
 * Stand-in for Aliyun's IP-stack detector UdpConnectType (com.aliyun.ams.ipdetector, the method
 * names the app calls), which no package registry serves. Instead of probing with UDP it reads the
 * device's network interfaces: OooO00o() whether an up, non-loopback interface has an IPv4
 * address, OooO0O0() whether one has a global IPv6 address.
 */
package com.aliyun.ams.ipdetector;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class UdpConnectType {

    public static boolean OooO00o() {
        return hasAddress(false);
    }

    public static boolean OooO0O0() {
        return hasAddress(true);
    }

    private static boolean hasAddress(boolean v6) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress a = addresses.nextElement();
                    if (v6 && a instanceof Inet6Address && !a.isLinkLocalAddress() && !a.isSiteLocalAddress()) {
                        return true;
                    }
                    if (!v6 && a instanceof Inet4Address && !a.isLinkLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}

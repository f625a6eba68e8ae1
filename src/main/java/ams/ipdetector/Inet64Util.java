/*
 * Reports which IP versions the device can use as a bitmask: 1 for IPv4, 2 for IPv6, 3 for both
 * and 0 for none. A first probe combines two UdpConnectType checks, and each one that returns true
 * adds one bit. When that probe gives 3 and the caller asks for it, the device's network
 * interfaces are scanned, and a single-version result from that scan narrows the answer. All state
 * is local to each call, except for the static load of the native library, whose failure is
 * ignored.
 */
package ams.ipdetector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aliyun.ams.ipdetector.UdpConnectType;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class Inet64Util {
    private final static String TAG = "ams.Inet64Util";

    static {
        try {
            System.loadLibrary("ipdetector");
        } catch (Throwable ignored) { }
    }

    /**
     * Passes true, so a dual-stack UDP result is checked against the interfaces.
     */
    public static int getIpStack(Context context) {
        return detectIpStack(context,true);
    }

    /**
     * Passes false, so the interface scan is skipped and the UDP result is returned unchanged.
     */
    public static int getIpStackIncludingLocal(Context context) {
        return detectIpStack(context,false);
    }

    private static int getUdpConnectStack(){
        // The two probes are combined with OR, so the result is 0 to 3; both true gives 0x01 |
        // 0x02 = 3.
        int ipStack = 0;

        // IPv4 reachable via UDP connect
        if (UdpConnectType.OooO00o()) {
            ipStack |= 0x01;
        }

        // IPv6 reachable via UDP connect
        if (UdpConnectType.OooO0O0()) {
            ipStack |= 0x02;
        }
        return ipStack;
    }
    /**
     * @return 0:无网 1:v4可用 2:v6可用 3:双栈
     */
    private static int detectIpStack(Context context,boolean detectLocal) {
        String type = null;
        // Starting at 0 means a throw from the UDP probe yields 0, while a throw from the
        // interface scan leaves the UDP result of 3 in place.
        int ret = 0;
        try {
            // udp connect
            type = "udp_connect";
            ret = getUdpConnectStack();

            // local device ip addresses
            if (ret == 3 && detectLocal) {
                int newIPStack;
                newIPStack=detectStackFromInterfaces(context);
                // Only a single-version scan result replaces 3; a scan of 0 (no usable interface
                // or no preferred match) or 3 keeps the UDP answer. Example: UDP gives 3 and the
                // chosen interface has only IPv4, so 1 is returned.
                if(newIPStack==1||newIPStack==2){
                    IpDetectorLog.d(TAG,"startIpStackDetect ip stack: " + ret + ", new stack: " + newIPStack);
                    ret =newIPStack;
                }

            }
        } catch (Throwable t) { IpDetectorLog.e(TAG, "[detectIpStack]error.",t);}

        IpDetectorLog.d(TAG,"detectIpStack ip stack: " + ret
                + ", detectType: " + type+"checkLocal: "+detectLocal);
        return ret;
    }

    /**
     * Loopback, link-local and wildcard addresses count as local and never add a bit to an
     * interface's stack.
     */
    private static boolean isLocalAddress(InetAddress addr){
        return  addr.isLoopbackAddress()
                || addr.isLinkLocalAddress()
                || addr.isAnyLocalAddress();
    }

    /**
     * Maps each lowercased interface display name to its bitmask, then picks one entry: none gives
     * 0 and one gives its value. With several, the active network chooses a name prefix, and the
     * first key in sorted order that starts with it wins; otherwise the result is 0.
     */
    private static int detectStackFromInterfaces(Context context) throws SocketException {
        // TreeMap keeps keys in alphabetical order, which decides which matching interface is
        // found first; a repeated lowercased name overwrites the earlier entry.
        TreeMap<String, Integer> interfaceStacks = new TreeMap<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (ni.getInterfaceAddresses().isEmpty()) {
                continue;
            }

            String displayName = ni.getDisplayName();

            int interfaceIpStack = 0x00;
            IpDetectorLog.d(TAG,"find NetworkInterface:" + displayName);

            for (InterfaceAddress addr : ni.getInterfaceAddresses()) {
                InetAddress inetAddress = addr.getAddress();
                if (inetAddress instanceof Inet6Address) {
                    Inet6Address inet6Address = (Inet6Address) inetAddress;
                    if (!isLocalAddress(inet6Address)) {
                        IpDetectorLog.d(TAG,"Found IPv6 address:" + inet6Address.toString());

                        if ((interfaceIpStack & 0x02) != 0x02) {
                            interfaceIpStack |= 0x02;
                        }
                    }
                } else if (inetAddress instanceof Inet4Address) {
                    Inet4Address inet4Address = (Inet4Address) inetAddress;
                    // Besides local addresses, this prefix is excluded, so an interface whose only
                    // IPv4 address has it adds no IPv4 bit.
                    if (!isLocalAddress(inet4Address) && !inet4Address.getHostAddress().startsWith("192.168.43.")) {
                        IpDetectorLog.d(TAG,"Found IPv4 address:" + inet4Address.toString());

                        if ((interfaceIpStack & 0x01) != 0x01) {
                            interfaceIpStack |= 0x01;
                        }
                    }
                }
            }

            // Interfaces with only local or excluded addresses stay out of the map.
            if(interfaceIpStack != 0){
                interfaceStacks.put(displayName.toLowerCase(),interfaceIpStack);
            }
        }

        if(interfaceStacks.isEmpty()){
            return 0;
        }
        if(interfaceStacks.size()==1){
            return interfaceStacks.firstEntry().getValue();
        }
        String prefer = null;
        if(isWifiNetwork(context)){
            prefer = "wlan";
        }else if(isMobileNetwork(context)){
            prefer = "rmnet";
        }

        // Stays 0 when the active network matches neither type or when no key starts with the
        // prefix.
        int finalIpStack = 0;
        if(prefer != null){
            for(Map.Entry<String,Integer> ipInterface: interfaceStacks.entrySet()){
                if(ipInterface.getKey().startsWith(prefer)){
                    finalIpStack = ipInterface.getValue();
                    break;
                }
            }
        }

        // v6-only preferred interface: add the stack of a v4-wlan0 interface if present
        if (finalIpStack==0x02) {
            // Example: on the wlan preference with wlan0 -> 2 and v4-wlan0 -> 1, sorted iteration
            // visits v4-wlan0 first, skips it because it lacks the prefix, and picks wlan0 as 2;
            // the OR then adds 1, giving 3.
            if (interfaceStacks.containsKey("v4-wlan0")) {
                String key = "v4-wlan0";
                finalIpStack |= interfaceStacks.remove(key);
            }
        }
        return finalIpStack;
    }
    private static boolean isWifiNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and its type equals 1; with no active network
        // the answer is false.
        return networkInfo != null && networkInfo.getType() == 1;
    }

    private static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and its type equals 0; if neither check holds,
        // no interface is preferred.
        return networkInfo != null && networkInfo.getType() == 0;
    }
}

/*
 * Finds an IPv4 address for the device by walking every network interface and each of its
 * addresses in the order the platform lists them. It returns the first address that is not
 * loopback, and falls back to the loopback literal when a socket error occurs or no address
 * qualifies.
 */
package com.briravio.thApp.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class GetIPUtil {

    /**
     * The device's first IPv4 address that is not a loopback address, or "127.0.0.1" when there is
     * none.
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, so the loop
            // checks for it and drops through to the fallback.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}

/*
 * Looks up device details: the first non-loopback IPv4 address found across the network
 * interfaces, the hardware address of the interface that owns it, and the brand and model from
 * Build.
 */
package com.prisarix.yatt.utils;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息：IP、MAC、品牌型号；取不到时返回空串
 */
public class PhoneUtils {

    public static String getIpAddress(Context context) {
        InetAddress address = getAddress();
        return address == null ? "" : address.getHostAddress();
    }

    public static String getMacAddressFromIp(Context context) {
        try {
            // If no address was found or the interface reports no hardware address, the resulting
            // exception is caught below and an empty string is returned.
            byte[] mac = NetworkInterface.getByInetAddress(getAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02X writes each byte as two uppercase hex digits, and a colon goes before every
                // byte except the first.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 手机型号和类型
     */
    public static String getPhoneBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    private static InetAddress getAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }
}

/*
 * Reports the device's network condition as booleans, integer codes and text labels. Most methods
 * fetch the active NetworkInfo from ConnectivityManager on every call and return a fixed fallback
 * when it is absent, so nothing is cached between calls. Mobile subtypes are classed by two
 * separate tables: getDetailType feeds the string labels and getMobileNetworkType feeds the
 * integer codes. IP and DNS lookups branch on Wi-Fi versus any other type. Wi-Fi values come from
 * WifiManager's packed integers through intToIp, and other types use interface enumeration or a
 * getprop shell command.
 */
package com.dorrilor.yummy.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

    /** 命令：exit */
    public static final String COMMAND_EXIT = "exit\n";

    /** 命令：使用sh执行 */
    public static final String COMMAND_SH = "sh";

    /** 命令：回车换行 */
    public static final String COMMAND_LINE_END = "\n";

    /** 连接类型：无网络 */
    public static final int CONNECT_TYPE_NONE = -1;

    /**
     * 网络是否已连接
     *
     * @param context 上下文
     * @return 是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false unless the active network is both available and connected. Any exception,
        // such as one from a null manager returned by getSystemService, is printed and also yields
        // false.
        boolean netStatus = false;
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                    && activeNetworkInfo.isConnected()) {
                netStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netStatus;
    }

    /** 连接中 */
    public static final int CONNECT_STATE_CONNECTING = 2;

    /** 断开连接 */
    public static final int CONNECT_STATE_CONNECT_FAIL = 3;

    /** 连接上 */
    public static final int CONNECT_STATE_CONNECTED = 1;

    /**
     * 获取网络连接状态
     * 
     * @param context 上下文
     * @return 网络连接状态
     * @see #CONNECT_STATE_CONNECTED
     * @see #CONNECT_STATE_CONNECTING
     * @see #CONNECT_STATE_CONNECT_FAIL
     */
    public static int getConnectState(Context context) {
        // 0 is returned for states no branch covers, such as SUSPENDED or UNKNOWN. It matches none
        // of the CONNECT_STATE constants, which are 1, 2 and 3.
        int result = 0;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network at all counts as a failed connection.
        if (info == null) {
            result = CONNECT_STATE_CONNECT_FAIL;
        } else if (info.isConnected()) {
            // isConnected is tested before getState, so a connected network reports CONNECTED
            // whatever its detailed state.
            result = CONNECT_STATE_CONNECTED;
        } else if (info.getState() == NetworkInfo.State.CONNECTING) {
            result = CONNECT_STATE_CONNECTING;
        } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
            result = CONNECT_STATE_CONNECT_FAIL;
        }
        return result;
    }

    /**
     * 获取网络连接失败的原因 <br/>
     * 可以作为fail跟踪参数上传
     * 
     * @return 网络连接失败的原因
     */
    public static String getConnectFailReason(Context context) {
        // The default text is kept while the active network is connected or connecting. Only a
        // network that is neither replaces it with the platform's reason.
        String result = "network is connected or connecting.";
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            result = "no active network.";
        } else if (!info.isConnectedOrConnecting()) {
            // getReason returns null when the framework recorded no reason, so callers may receive
            // null here.
            result = info.getReason();
        }
        return result;
    }

    /** 2G网络 */
    public static final String CONNECT_NETWORK_2G = "2G";

    /** 未知接入点 */
    public static final String CONNECT_NETWORK_UNKNOW = "unknowaccpoint";

    /** 3G网络 */
    public static final int CONNECT_TYPE_3G = 3;

    /** 2G网络 */
    public static final int CONNECT_TYPE_2G = 2;

    /** WIFI */
    public static final int CONNECT_TYPE_WIFI = 1;
    
    public static final int CONNECT_TYPE_4G = 4;
    
    /**
     * 获取网络连接类型
     * 
     * 
     * @param context 上下文
     * @return 网络连接类型
     * @see #CONNECT_NETWORK_WIFI
     * @see #CONNECT_NETWORK_3G
     * @see #CONNECT_NETWORK_2G
     * @see #CONNECT_NETWORK_UNKNOW
     */
    public static String getConnectInfo(Context context) {
        // An absent or unconnected network keeps the unknown access-point label. A connected one
        // becomes "wifi" or a 3G/2G label.
        String connectState = CONNECT_NETWORK_UNKNOW;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                connectState = CONNECT_NETWORK_WIFI;
            } else {
                // Every non-Wi-Fi type, not only mobile, goes through the subtype table, so its
                // subtype alone decides between 3G and 2G.
                connectState = getDetailType(info.getSubtype());
            }
        }
        return connectState;
    }

    /**
     * WIFI连接
     */
    public static final String CONNECT_NETWORK_WIFI = "wifi";

    /**
     * 3G网络
     */
    public static final String CONNECT_NETWORK_3G = "3G";

    /**
     * getMobileNetworkType classifies the other way round, listing 2G subtypes and defaulting to
     * 3G. A subtype in neither list, e.g. NETWORK_TYPE_UNKNOWN, is therefore "2G" here but
     * CONNECT_TYPE_3G there.
     */
    private static String getDetailType(int subTyype) {
        // Only 3G and later subtypes are listed: UMTS, HSPA, EVDO, LTE, NR and the like count as
        // 3G; any other subtype falls to 2G.
        String detailType = CONNECT_NETWORK_3G;
        switch (subTyype) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                break;
            default:
                detailType = CONNECT_NETWORK_2G;
                break;
        }
        return detailType;
    }

    /**
     * 获取运营商的网络标识，可能跟网络类型区分不开
     * 
     * @param context 上下文
     * @return 移动网络标识
     */
    public static String getNetworkProvider(Context context) {
        TelephonyManager iPhoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (iPhoneManager == null) {
            // Returned in place of an operator code when the telephony service lookup gives null.
            return "00000";
        }
        return iPhoneManager.getNetworkOperator();
    }

    /**
     * 获取当前网络类型
     * 
     * @param context 上下文
     * @return 当前网络类型
     * @see #CONNECT_TYPE_WIFI
     * @see #CONNECT_TYPE_3G
     * @see #CONNECT_TYPE_2G
     * @see #CONNECT_TYPE_NONE
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Stays CONNECT_TYPE_NONE (-1) only when there is no active network. A network that is
        // present but disconnected is still classified by type.
        int connectType = CONNECT_TYPE_NONE;
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    int subtype = info.getSubtype();
                    connectType = getMobileNetworkType(subtype);
                    break;
                default:
                    // Other types keep the raw ConnectivityManager type; TYPE_WIFI equals
                    // CONNECT_TYPE_WIFI.
                    connectType = info.getType();
                    break;
            }
        }

        return connectType;
    }

    /**
     * 获取详细网络类型
     * 
     * @param context 上下文
     * @return 详细网络类型
     * @see #CONNECT_TYPE_WIFI
     * @see #CONNECT_TYPE_3G
     * @see #CONNECT_TYPE_2G
     * @see #CONNECT_TYPE_NONE
     */
    public static int getDetailNetworkType(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Unlike getNetworkType, types other than mobile and Wi-Fi, such as Ethernet, stay
        // CONNECT_TYPE_NONE instead of passing the raw type through.
        int connectType = CONNECT_TYPE_NONE;
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    int subtype = info.getSubtype();
                    connectType = getMobileNetworkType(subtype);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    connectType = CONNECT_TYPE_WIFI;
                    break;
            }
        }

        return connectType;
    }

    /**
     * Integer counterpart of getDetailType. Only CDMA, EDGE and GPRS map to CONNECT_TYPE_2G; every
     * other subtype, including 1xRTT, IDEN and unknown, maps to CONNECT_TYPE_3G.
     */
    public static int getMobileNetworkType(int subtype) {
        int connectType = CONNECT_TYPE_3G;
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                connectType = CONNECT_TYPE_2G;
                break;
        }
        return connectType;
    }

    /**
     * 获取当前的移动网络连接状况
     * 
     * @param context 上下文
     * @return 当前的移动网络连接状况。举例类似如下数据：46001-3G
     */
    public static String getMobileOperatorEnvironment(Context context) {
        // Only the 2G and 3G labels get the operator prefix, joined with "-". "wifi" and the
        // unknown label are returned unchanged.
        String result = getConnectInfo(context);
        if (CONNECT_NETWORK_2G.equals(result) || CONNECT_NETWORK_3G.equals(result)) {
            String operator = DeviceInfoUtils.getDetailMobileOperator(context);
            result = operator + "-" + result;
        }
        return result;
    }

    /**
     * 获取当前的WIFI网络的连接详细参数
     * 
     * @param context 上下文
     * @return WIFI连接详细参数
     */
    public static String getWifiConnectInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The result is the platform's textual form of the whole WifiInfo. The fallback text is
        // used only if getConnectionInfo gives null.
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String result = "wifiInfo == null";
        if (wifiInfo != null) {
            result = wifiInfo.toString();
        }

        return result;

    }

    /**
     * 通过网络类型获取IP地址
     * 
     * @param context 上下文
     * @return IP地址
     */
    public static String getIpAddressByNetworkType(Context context) {
        // Empty when there is no connected active network. Wi-Fi reads its address from
        // WifiManager, and every other type scans the network interfaces.
        String result = "";
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                result = getIpAddress4Wifi(context);
            } else {
                result = getIpAddress4Mobile();
            }
        }
        return result;
    }

    private static String getIpAddress4Wifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ipAddress = "";
        // A disabled Wi-Fi radio yields an empty string rather than a formatted zero address.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // The address arrives packed into one int, and intToIp reads its low byte as the first
            // octet.
            ipAddress = intToIp(wifiinfo.getIpAddress());
        }
        return ipAddress;
    }

    public static String getIpAddress4Mobile() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order across all
            // interfaces. That interface is not necessarily the mobile one.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 addresses are skipped, so a device with only IPv6 and loopback
                    // addresses gets an empty string.
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            // Errors such as a SocketException from the enumeration are printed and fall through
            // to the empty result.
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 通过网络类型获取DNS地址
     * 
     * @param context 上下文
     * @return DNS地址
     */
    public static String getDnsAddressByNetworkType(Context context) {
        // Empty unless the active network is connected. Wi-Fi gives its two DHCP DNS servers;
        // other types give the system properties net.dns1 and net.dns2.
        String dnsAddresses = "";
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                    dnsAddresses = intToIp(dhcpInfo.dns1) + "," + intToIp(dhcpInfo.dns2);
                }
            } else {
                try {
                    // The fixed command line is run by sh, so "&&" chains the two getprop calls.
                    // Output lines are joined with a comma, as for Wi-Fi.
                    Process getDnsProcess = Runtime.getRuntime().exec(new String[] {
                            COMMAND_SH, "-c", "getprop net.dns1 && getprop net.dns2"});
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            getDnsProcess.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The first line is taken as is and each later line gets a leading comma,
                        // e.g. lines a and b give "a,b".
                        dnsAddresses += dnsAddresses.isEmpty() ? line : "," + line;
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return dnsAddresses;
    }

    private static String intToIp(int ipInt) {
        StringBuffer sb = new StringBuffer();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}

/*
 * Holds four public, non-final host base URLs; getServerAddress returns DEV_HOST, which starts
 * every request URL built in ApiRequestFactory.
 */
package com.dorrilor.yummy.android.utils.volley.api;

public class ServerAddressProxy {

    public static String DEV_HOST = "https://dev-api.example/";
    public static String QA_HOST = "http://203.0.113.10:7002/";
    public static String PRE_HOST = "http://pre-api.example/";
    public static String ONLINE_HOST = "https://api.example/";

    public static String getServerAddress() {
        return DEV_HOST;
    }
}

// Stand-in for com.bafenyi.zh.bafenyilib.config.BFYConfig (the maker's SDK, not served on Maven
// Central): there is no remote config, so every value is its default.
package com.bafenyi.zh.bafenyilib.config;

public class BFYConfig {
    public static String getStaticticalAppid() {
        return "";
    }

    public static String getStatisticalAppSecret() {
        return "";
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getAdServer() {
        return "";
    }

    /** Same as getAppVersionCode(): no newer version is known. */
    public static String getUpdateVersion() {
        return "1";
    }

    public static String getAppVersionCode() {
        return "1";
    }
}

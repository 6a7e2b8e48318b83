/*
 * Constants that MainActivity writes into its WeChat registration, login and subscribe requests.
 */
package com.syralor.matchfood;

public class Const {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String loginState = "YOUR_LOGIN_STATE";
    public static final String subscribeReserved = "YOUR_SUBSCRIBE_RESERVED";
}

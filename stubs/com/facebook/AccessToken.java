// Stand-in for the Facebook SDK's AccessToken: the token of a signed-in account and the
// process-wide current token.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Nothing is cached or broadcast here, unlike the SDK.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}

// Stand-in for the push-token service's InstanceIdResult.
package com.google.firebase.iid;

/**
 * The token that FirebaseInstanceId.getInstanceId gives.
 */
public class InstanceIdResult {
    final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

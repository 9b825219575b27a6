// Stand-in for the push-token service's FirebaseInstanceId. The token is made locally.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * One instance per process, holding a random token made when it is first asked for.
 */
public class FirebaseInstanceId {
    static FirebaseInstanceId instance;
    final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * A finished task holding this process's token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token));
    }
}

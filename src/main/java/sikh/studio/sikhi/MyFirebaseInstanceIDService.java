/*
 * When Firebase issues a new registration token, the service reads it, saves it through
 * FcmTokenStore, then starts a background thread that runs RemoteRequestTask with that token.
 */
package sikh.studio.sikhi;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private void sendTokenToServer(String token) {
        FcmTokenStore.getInstance(getApplicationContext()).saveToken(token);
        new Thread(new RemoteRequestTask(token)).start();
    }

    // When token refreshed
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendTokenToServer(refreshedToken);
    }
}

/*
 * Reads Firebase Remote Config values by key, returning false or null when getInstance gives null
 * and otherwise the SDK's value unchanged.
 */
package media;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHelper {

    public static boolean getBoolean(String key){
        if(FirebaseRemoteConfig.getInstance() != null) {
            return FirebaseRemoteConfig.getInstance().getBoolean(key);
        } else {
            return false;
        }
    }

    public static String getString(String key){
        if(FirebaseRemoteConfig.getInstance() != null) {
            return FirebaseRemoteConfig.getInstance().getString(key);
        } else {
            return null;
        }
    }
}

// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), which no registry serves: setting the alias succeeds.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(0, alias, null);
    }
}

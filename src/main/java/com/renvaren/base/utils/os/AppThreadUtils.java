/*
 * Runs Runnables on the Android main thread through one Handler bound to the main Looper, held in
 * a lazily created singleton. runOnUiThread runs the task inline when there is no delay and the
 * caller is already on the main thread; otherwise it posts the task to the Handler.
 */
package com.renvaren.base.utils.os;

import android.os.Handler;
import android.os.Looper;

import com.renvaren.base.utils.AppUtils;

public class AppThreadUtils {
    private Handler handler=new Handler(Looper.getMainLooper());
    private static AppThreadUtils ourInstance =null;

    public static AppThreadUtils getInstance() {
        // The unlocked null check is the fast path; createInstance checks again under the class
        // lock, so racing callers get the same instance.
        if(ourInstance==null){
            return createInstance();
        }
        return ourInstance;
    }

    private static synchronized AppThreadUtils createInstance() {
        if(ourInstance ==null){
            ourInstance =new AppThreadUtils();
        }
        return ourInstance ;
    }

    protected AppThreadUtils() {
    }

    @Deprecated
    public void runMainThread(final Runnable runnable){
        runMainThread(runnable,0);
    }

    @Deprecated
    public void runMainThread(final Runnable runnable,long postDelayed){
        runOnUiThread(runnable,postDelayed);
    }

    public void runOnUiThread(final Runnable runnable){
        runOnUiThread(runnable,0);
    }

    public void runOnUiThread(final Runnable runnable,long postDelayed){
        // An inline run happens before any work already queued on the main thread, while a posted
        // task waits its turn behind that work.
        if(postDelayed<=0 && AppUtils.isMainThread()){
            runnable.run();
        }else{
            handler.postDelayed(runnable,postDelayed);
        }
    }
}

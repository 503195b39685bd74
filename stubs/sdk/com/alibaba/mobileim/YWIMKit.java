// Stand-in for the Alibaba OpenIM kit (com.alibaba.mobileim.YWIMKit), which no registry serves: logout succeeds at once.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

public class YWIMKit {
    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void logout(IWxCallback callback) {
                callback.onSuccess();
            }
        };
    }
}

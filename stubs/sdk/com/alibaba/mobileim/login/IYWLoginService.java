// Stand-in for the Alibaba OpenIM login service (com.alibaba.mobileim.login.IYWLoginService).
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void logout(IWxCallback callback);
}

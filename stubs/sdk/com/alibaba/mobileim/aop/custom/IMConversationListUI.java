// Stand-in for the Alibaba OpenIM conversation list customisation base (com.alibaba.mobileim.aop.custom.IMConversationListUI).
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }
}

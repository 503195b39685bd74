/*
 * Conversation-list UI customization that passes the pointcut to its parent and overrides nothing.
 */
package com.mitario.gxgq.ui.activity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

public class ConversationListUICustomSample extends IMConversationListUI {

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

}

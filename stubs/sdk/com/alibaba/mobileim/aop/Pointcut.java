// Stand-in for the Alibaba OpenIM UI hook point (com.alibaba.mobileim.aop.Pointcut).
package com.alibaba.mobileim.aop;

public interface Pointcut {
}

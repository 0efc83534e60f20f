package com.kc.dw.platform.custom.ca.intertitial;

import com.kc.dw.platform.custom.ca.listener.IChangeAdCall;
import com.qihoo.SdkProtected.OSETSDK.a_2;

/**
 * 插屏广告层级调用的方法类
 */
@a_2
public interface IChangeIntertitialCall extends IChangeAdCall {

}

// Stand-in for the WeChat open SDK's BaseResp: WeChat's answer to a request (errCode 0 = done).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
}

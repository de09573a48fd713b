// Plain stand-in for the old WeChat SDK (com.tencent.mm.sdk): it never reaches WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

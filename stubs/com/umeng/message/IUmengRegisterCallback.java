// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.message, push 6.0.1): the answer
// to PushAgent.register, given on the main thread.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}

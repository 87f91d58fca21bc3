// Stand-in for iFlytek's InitListener: told the engine's init result (ErrorCode.SUCCESS or an error).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

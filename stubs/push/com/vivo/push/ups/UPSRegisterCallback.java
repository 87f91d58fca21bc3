// Stand-in for vivo's UPSRegisterCallback: told the token registration result.
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}

package com.dalvavia.remind.http;

/**
 * Result of one AUMSManager call: the parsed data on success, or the server's code and message.
 */
public interface ACallback<T> {

    void onSuccess(T data);

    void onError(int code, String message);
}

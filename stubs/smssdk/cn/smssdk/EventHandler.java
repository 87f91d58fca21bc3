// Stand-in for MobTech SMSSDK's EventHandler: told each answer on a background thread.
// result is SMSSDK.RESULT_COMPLETE (data: the phone) or SMSSDK.RESULT_ERROR (data: a Throwable).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

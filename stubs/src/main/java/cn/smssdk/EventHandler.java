// Stand-in for Mob SMSSDK's cn.smssdk.EventHandler: receives SMSSDK results (called on the main looper).
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}

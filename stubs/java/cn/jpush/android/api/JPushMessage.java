// Stand-in for the push SDK's cn.jpush.android.api.JPushMessage: the result of an alias operation.
package cn.jpush.android.api;

/**
 * errorCode 0 means success.
 */
public class JPushMessage {

    private final int sequence;
    private final int errorCode;

    public JPushMessage(int sequence, int errorCode) {
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

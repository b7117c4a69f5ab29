/*
 * Callback pairing a success flag with a string body; CreateOrderCallback stores that body as a
 * serial code.
 */
package pos.pending.callback;

/**
 * 字符串返回类型的回调接口，用于将查询或某些操作的字符串结果传递给调用方
 */
public interface OnStringResult {
    void onResult(boolean success, String body);
}

/*
 * Single-method callback; the implementer receives one boolean when the work finishes.
 */
package pos.pending.callback;

/**
 * 布尔类型的回调，用于将查询或某些操作的bool类型结果传递给调用方
 */
public  interface OnBooleanResult {
    void onFinished( boolean success );
}

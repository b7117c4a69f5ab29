/*
 * Bridges the repository's login result to the view. Each result goes to a LoginResultRunnable on
 * a new thread, and the model is kept so that runnable can reach a context for its strings.
 */
package com.ixsalia.smartorder.login;

import org.jetbrains.annotations.NotNull;

class PresenterLoginCallback implements AccountRepository.LoginResultListener {
    final AccountListModel model;
    final UpdateView callback;

    PresenterLoginCallback(AccountListModel model, UpdateView callback) {
        this.model = model;
        this.callback = callback;
    }

    /**
     * 登录结果回调
     *
     * @param result 1 登录成功
     *               -1 密码错误
     *               -2 网络异常
     *               其他 登录失败
     */
    @Override
    public void onResult(@NotNull String result) {
        new Thread(new LoginResultRunnable(this, result, callback)).start();
    }
}

/*
 * Saves the keypad's edit using the price, discount and service rates from the target view's
 * KeypadTag and the parsed quantity.
 */
package com.ixsalia.tableorder.main;

class SaveRunnable implements java.lang.Runnable {
    private final NetworkRunClickListener listener;

    SaveRunnable(NetworkRunClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            NumberKeypad.KeypadTag keypadTag = (NumberKeypad.KeypadTag) listener.keypad.targetView.getTag();
            int quantity = com.ixsalia.util.ToastUtil.parseInt(listener.keypad.quantityView.getText().toString());
            listener.keypad.saveChanges(keypadTag.price, quantity, keypadTag.discountRate, keypadTag.serviceRate);
        } catch (Throwable ex) {
            ex.printStackTrace();
            listener.keypad.showError("未知错误");
        } finally {
            // Message 21 goes to the main handler after success and failure alike.
            listener.keypad.mainHandler.sendEmptyMessage(21);
        }
    }
}

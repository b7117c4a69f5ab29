package com.ixsalia.ui;

class PositionInitializer implements Runnable {
    final FloatButton floatButton;

    PositionInitializer(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void run() {
        floatButton.showPosition = floatButton.getY();
        // The hidden position is three heights below; a 50px button hides 150px lower.
        floatButton.hidePosition = floatButton.getY() + floatButton.getHeight() * 3;
    }
}

/*
 * Shows the presenter's waiting dialog on the main thread only while the view reports that it is
 * showing, creating the dialog once and reusing it afterwards.
 */
package pos.pending.presenter;

import com.ixsalia.ui.dialog.WaitingDialog;

class ShowWaitingTask implements Runnable {
    final PhoneOrderPresenterImpl presenter;

    ShowWaitingTask(PhoneOrderPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view.isShow()) {
            if(presenter.waitingDialog==null)
                presenter.waitingDialog = new  WaitingDialog(presenter.context);
            presenter.waitingDialog.show();
        }
    }
}

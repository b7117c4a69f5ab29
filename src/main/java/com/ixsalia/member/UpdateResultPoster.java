/*
 * Runs after a member save and queues UpdateSuccessTask on the save task's activity UI thread.
 */
package com.ixsalia.member;

class UpdateResultPoster implements Runnable {
    final MemberChangeActivity.MemberSaveTask saveTask;

    UpdateResultPoster(MemberChangeActivity.MemberSaveTask memberSaveTask) {
        saveTask = memberSaveTask;
    }

    @Override
    public void run() {
        saveTask.activity.runOnUiThread(new UpdateSuccessTask(this));
    }
}

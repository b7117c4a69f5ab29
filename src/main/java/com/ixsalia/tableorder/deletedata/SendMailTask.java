/*
 * Wraps one `sendMail` call on a `DataDeleter` as a `Runnable`, so the mail can be sent from
 * whatever thread runs it.
 */
package com.ixsalia.tableorder.deletedata;

class SendMailTask implements Runnable {
    final DataDeleter dataDeleter;
    final String mailAddress;
    final String mailDomain;

    SendMailTask(DataDeleter dataDeleter, String mailAddress, String mailDomain) {
        this.dataDeleter = dataDeleter;
        this.mailAddress = mailAddress;
        this.mailDomain = mailDomain;
    }

    @Override
    public void run() {
        // Passes the deleter's own `handler`, which lets the outcome come back through that
        // handler rather than through this task.
        dataDeleter.sendMail(mailAddress, mailDomain, dataDeleter.handler);
    }
}

// Stand-in for libsuperuser (eu.chainfire:libsuperuser), which no registry serves here. Builds an
// interactive shell session description; on this host no root shell is started, and the session
// only tracks whether it is open.
package eu.chainfire.libsuperuser;

import android.os.Handler;

public class Shell {

    public static class Builder {
        private Handler handler = null;
        private String shell = "sh";

        /**
         * Asks for a root shell ("su").
         */
        public Builder useSU() {
            this.shell = "su";
            return this;
        }

        public Builder useSH() {
            this.shell = "sh";
            return this;
        }

        /**
         * Handler on which the session's callbacks would run.
         */
        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Interactive open() {
            return new Interactive(shell, handler);
        }
    }

    public static class Interactive {
        private final String shell;
        private final Handler handler;
        private volatile boolean running = true;

        Interactive(String shell, Handler handler) {
            this.shell = shell;
            this.handler = handler;
        }

        public boolean isRunning() {
            return running;
        }

        public String getShell() {
            return shell;
        }

        public void close() {
            running = false;
        }
    }
}

/*
 * Diagnostic step run in two stages over one plain Socket: a connect with a timeout, then a write
 * of a fixed test line through the socket's output stream. A failure in either stage logs the
 * exception message and a localized failure line, then returns after markFailed; markPassed is
 * reached when neither stage throws.
 */
package com.ixsalia.print.type.net.diagnose;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Diagnostic step that opens a TCP connection to the printer on its port (9100 unless saved otherwise), then writes a short
 * test string to it.
 */
public class PrinterPortTask extends DiagnoseTask {
    Context context;
    String ip;
    int port;

    public PrinterPortTask(Context context, String ip) {
        this(context, ip, 9100);
    }

    /**
     * @param port the printer's own port, as saved with its address
     */
    public PrinterPortTask(Context context, String ip, int port) {
        super(context.getString(R.string.diagnose_net_printer_port_title));
        this.context = context;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        onStart();

        appendLine(context.getString(R.string.diagnose_net_printer_port_1) + ip + ":" + port);
        Socket socket = new Socket();
        try {
            // The timeout is in milliseconds, so a host that does not answer fails this stage
            // after about one second rather than waiting for the system default.
            socket.connect(new InetSocketAddress(ip, port), 1000);
            appendLine(context.getString(R.string.diagnose_state_pass));
        } catch (IOException e) {
            e.printStackTrace();
            appendLine("error " + e.getMessage());
            appendLine(context.getString(R.string.diagnose_net_printer_port_1_failed));
            markFailed();
            return;
        }

        appendLine(context.getString(R.string.diagnose_net_printer_port_2));
        // A connect that returned without throwing leaves the socket connected, so this branch is
        // taken on every path that reaches it.
        if (socket.isConnected()) {
            try {
                OutputStream outputStream = socket.getOutputStream();
                // getBytes() uses the platform default charset to encode the fixed text and its
                // trailing newline.
                outputStream.write("hello printer\n".getBytes());
                outputStream.flush();
                outputStream.close();
                socket.close();
                appendLine(context.getString(R.string.diagnose_state_pass));
            } catch (IOException e) {
                e.printStackTrace();
                appendLine("error " + e.getMessage());
                appendLine(context.getString(R.string.diagnose_net_printer_port_2_failed));
                // The socket is closed on the write-failure path as well, so the connection is
                // released; any error from that close is discarded.
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                markFailed();
                return;
            }
        }
        markPassed();
    }
}

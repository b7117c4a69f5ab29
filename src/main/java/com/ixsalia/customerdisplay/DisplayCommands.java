/*
 * Builds raw byte commands for the display: three fixed mode commands that differ only in their
 * last byte, and a command that sends one line of text.
 */
package com.ixsalia.customerdisplay;

import com.ixsalia.customerdisplay.util.ByteArrayBuilder;

public class DisplayCommands {
    public static byte[] getModeTwoCommand() {
        return new byte[]{(byte) 27, (byte) 115, (byte) 50};
    }

    public static byte[] getModeFourCommand() {
        return new byte[]{(byte) 27, (byte) 115, (byte) 52};
    }

    public static byte[] getModeOneCommand() {
        return new byte[]{(byte) 27, (byte) 115, (byte) 49};
    }

    public static byte[] buildLineCommand(String text) {
        ByteArrayBuilder command = new ByteArrayBuilder(0);
        command.appendBytes(new byte[]{(byte) 27, (byte) 81, (byte) 65});
        // The text is encoded with the platform default charset, so a non-ASCII character may
        // become more than one byte.
        command.appendBytes(text.getBytes());
        // The value 13 ends the command after the text bytes.
        command.append(13);
        return command.toByteArray();
    }
}

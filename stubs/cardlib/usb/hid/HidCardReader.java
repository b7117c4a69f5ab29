/*
 * Stand-in for cardlib.usb.hid.HidCardReader of the USB HID card reader SDK (see HidCardDevice):
 * reads one card from an opened device. The stand-in's card is the first line of the device's
 * track file; in STD mode the second track of "track1;track2?" style data, else the whole line.
 */
package cardlib.usb.hid;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class HidCardReader {

    public enum ReadMode {
        STD, RAW
    }

    private final HidCardDevice device;
    private boolean started;

    public HidCardReader(HidCardDevice device) {
        this.device = device;
    }

    public void start() throws HidCardException {
        if (device.getSource() == null) {
            throw new HidCardException("device not open");
        }
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Null when no card was swiped (an empty track file). */
    public String read(ReadMode mode) throws HidCardException {
        if (!started) {
            throw new HidCardException("reader not started");
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(device.getSource().toPath(), StandardCharsets.US_ASCII);
        } catch (IOException e) {
            throw new HidCardException(e.getMessage());
        }
        if (lines.isEmpty() || lines.get(0).isEmpty()) {
            return null;
        }
        String line = lines.get(0);
        int separator = line.indexOf(';');
        if (mode == ReadMode.STD && separator >= 0) {
            String track2 = line.substring(separator + 1);
            return track2.endsWith("?") ? track2.substring(0, track2.length() - 1) : track2;
        }
        return line;
    }
}

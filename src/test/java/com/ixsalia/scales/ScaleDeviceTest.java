package com.ixsalia.scales;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsalia.scales.channel.SerialPortChannel;
import com.ixsalia.scales.decoder.DecodeException;
import com.ixsalia.scales.decoder.DefaultDecoder;
import com.ixsalia.scales.model.WeightRecord;

import me.raid.libserialport.serialport.SerialPort;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The serial scale as the cart reads it (/dev/ttyS0, 9600 baud, request 0x55 0xAA), through the serial-port stand-in. */
public class ScaleDeviceTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @After
    public void clearRoot() {
        System.clearProperty(SerialPort.ROOT_PROPERTY);
    }

    private File scaleShowing(String lines) throws Exception {
        File device = new File(root.getRoot(), "dev/ttyS0");
        device.getParentFile().mkdirs();
        Files.write(device.toPath(), lines.getBytes(StandardCharsets.US_ASCII));
        System.setProperty(SerialPort.ROOT_PROPERTY, root.getRoot().getPath());
        return device;
    }

    private static List<WeightRecord> read() throws Exception {
        ScaleDevice scale = new ScaleDevice(new SerialPortChannel(new File("/dev/ttyS0"), 9600, 0), new DefaultDecoder());
        scale.open();
        scale.write(new byte[]{0x55, (byte) 0xAA});
        try {
            return scale.readWeights();
        } finally {
            scale.close();
        }
    }

    @Test
    public void theWeightOnTheScaleIsReadAfterTheRequest() throws Exception {
        File device = scaleShowing(" 1.250 kg\r\n");
        List<WeightRecord> weights = read();
        assertEquals(1, weights.size());
        assertEquals(1.25, weights.get(0).getWeight(), 1e-9);
        byte[] written = Files.readAllBytes(device.toPath());
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA}, Arrays.copyOfRange(written, written.length - 2, written.length));
    }

    @Test
    public void anOverweightOrUnfinishedLineGivesNoWeight() throws Exception {
        scaleShowing("-- kg\r\n2.5");
        assertTrue(read().isEmpty());
    }

    @Test(expected = DecodeException.class)
    public void dataTheValidatorRefusesIsNotDecoded() throws Exception {
        new DefaultDecoder(line -> false).decode(" 1.250 kg\r\n");
    }
}

/*
 * Stand-in for me.raid.libserialport.serialport.SerialPortFinder, the serial port lister of the
 * me.raid serial-port library (an android-serialport-api fork; not served by any registry).
 * Only the members the app calls. Like the library, it reads the serial drivers from
 * /proc/tty/drivers and lists their device nodes under /dev.
 */
package me.raid.libserialport.serialport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    private static class Driver {
        final String name;
        final String root;

        Driver(String name, String root) {
            this.name = name;
            this.root = root;
        }

        List<File> getDevices() {
            List<File> devices = new ArrayList<>();
            File[] files = new File("/dev").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getAbsolutePath().startsWith(root)) {
                        devices.add(file);
                    }
                }
            }
            return devices;
        }
    }

    private List<Driver> getDrivers() {
        List<Driver> drivers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // name, device root, major, minor range, type
                String[] parts = line.trim().split(" +");
                if (parts.length >= 5 && "serial".equals(parts[parts.length - 1])) {
                    drivers.add(new Driver(parts[0], parts[1]));
                }
            }
        } catch (IOException ignored) {
            // no /proc/tty/drivers: no serial ports
        }
        return drivers;
    }

    /**
     * Display names, "ttyS1 (serial)", in the same order as getAllDevicesPath.
     */
    public String[] getAllDevices() {
        List<String> names = new ArrayList<>();
        for (Driver driver : getDrivers()) {
            for (File device : driver.getDevices()) {
                names.add(device.getName() + " (" + driver.name + ")");
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Device paths, "/dev/ttyS1".
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        for (Driver driver : getDrivers()) {
            for (File device : driver.getDevices()) {
                paths.add(device.getAbsolutePath());
            }
        }
        return paths.toArray(new String[0]);
    }
}

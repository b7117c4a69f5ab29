package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.connection.lan.LanDriver;
import com.ixsalia.print.model.connection.lan.LanPrintTask;
import com.ixsalia.print.model.connection.lan.LanPrinterService;
import com.ixsalia.print.model.network.ethernet.NetworkPrinterSearcher;
import com.ixsalia.print.model.type.cloud.CloudDriver;
import com.ixsalia.print.model.type.cloud.CloudPrinterService;
import com.ixsalia.print.model.type.net.NetworkPrinterService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 打印管理：为打印机创建控制器，连接打印机并按顺序执行打印任务
 * <p>
 * Printer types and their drivers: 2 network (socket to the configured address), 5 cloud (the
 * registered CloudDriver), 6 LAN scan-order printers (the registered LanDriver). USB (1),
 * Bluetooth (3) and serial (4) printers have no driver in this build: their searches report the
 * feature as unavailable and their jobs fail with "No such printer".
 * <p>
 * Print jobs run one after another on a single background thread, each after its own delay;
 * connects run on their own background threads. Job observers and the connection observer are
 * called on those threads.
 */
public enum PrintManager {
    INSTANCE;

    /**
     * Hears the result of every connect; read by ConnectTask.
     */
    volatile ConnectionObserver mObserver;

    private volatile CloudDriver cloudDriver;
    private volatile LanDriver lanDriver;

    /**
     * Tried in order; the first one that returns a controller wins.
     */
    private final List<ChannelFactory> channelFactories = new ArrayList<>();

    private final ExecutorService printExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("PrintManager-print"));
    private final ExecutorService connectExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("PrintManager-connect"));

    PrintManager() {
        channelFactories.add(new UsbSessionFactory(this));
        channelFactories.add(new DefaultSessionFactory(this));
    }

    /**
     * A new controller on every call; it shares the given PrinterInfo, so its state changes are
     * seen by every holder of that object.
     */
    @NonNull
    public PrinterController getController(@NonNull PrinterInfo printer) {
        for (ChannelFactory factory : channelFactories) {
            PrinterController controller = factory.createSession(this, printer);
            if (controller != null) {
                return controller;
            }
        }
        return new PrinterController(this, printer);
    }

    @Nullable
    PrinterDriver getDriver(PrinterInfo printer) {
        switch (printer.getType()) {
            case 2:
                return NetworkPrinterService.INSTANCE;
            case 5:
                return CloudPrinterService.INSTANCE;
            case 6:
                return LanPrinterService.INSTANCE;
            default:
                return null;
        }
    }

    /**
     * The controller that creates the printer's jobs, as getController.
     */
    @NonNull
    public PrinterController forPrinter(@NonNull PrinterInfo printer) {
        return getController(printer);
    }

    public boolean isConnected(PrinterInfo printer) {
        PrinterDriver driver = getDriver(printer);
        return driver != null && driver.isConnected(printer);
    }

    /**
     * Connects in the background; the result is stored on the printer and then reported to the
     * connection observer by the printer's identifier.
     */
    public void connect(final PrinterInfo printer) {
        final PrinterDriver driver = getDriver(printer);
        if (driver != null) {
            connectExecutor.execute(new ConnectTask(this, driver, printer));
        } else {
            printer.setConnected(false);
            ConnectionObserver observer = mObserver;
            if (observer != null) {
                observer.onConnectResult(printer.getIdentifier(), false);
            }
        }
    }

    /**
     * Null removes the observer.
     */
    public void setConnectionObserver(@Nullable ConnectionObserver observer) {
        mObserver = observer;
    }

    /**
     * Queues the job; it runs after the jobs queued before it and after its own delay.
     */
    public void print(@NonNull final PrintJob job) {
        final PrinterDriver driver = getDriver(job.getPrinter());
        job.markQueued();
        printExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (job.getDelay() > 0) {
                    try {
                        Thread.sleep(job.getDelay());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (driver == null) {
                    job.onStart();
                    job.setResultCode(1);
                    job.setErrorMessage("No such printer");
                    job.markFailed();
                } else {
                    new JobPrintTask(PrintManager.this, driver, job).run();
                }
            }
        });
    }

    /**
     * Queues the jobs in the collection's order.
     */
    public void print(@NonNull Collection<? extends PrintJob> jobs) {
        for (PrintJob job : jobs) {
            print(job);
        }
    }

    /**
     * Only connects to the job's printer and prints nothing: the job completes when the printer
     * accepts the connection and fails otherwise.
     */
    public void testPrint(@NonNull final PrintJob job) {
        final PrinterDriver driver = getDriver(job.getPrinter());
        job.markQueued();
        if (driver == null) {
            job.onStart();
            job.setResultCode(1);
            job.setErrorMessage("No such printer");
            job.markFailed();
            return;
        }
        connectExecutor.execute(new JobConnectTask(this, job, driver));
    }

    public void setCloudDriver(@Nullable CloudDriver driver) {
        cloudDriver = driver;
    }

    @Nullable
    public CloudDriver getCloudDriver() {
        return cloudDriver;
    }

    public void setLanDriver(@Nullable LanDriver driver) {
        lanDriver = driver;
    }

    @Nullable
    public LanDriver getLanDriver() {
        return lanDriver;
    }

    /**
     * No USB printer driver in this build.
     */
    public boolean isUsbSupported() {
        return false;
    }

    public boolean isNetSupported() {
        return true;
    }

    /**
     * No Bluetooth printer driver in this build.
     */
    public boolean isBluetoothSupported() {
        return false;
    }

    /**
     * No serial printer driver in this build.
     */
    public boolean isSerialSupported() {
        return false;
    }

    /**
     * LAN scan-order printers are listed by the registered LAN driver.
     */
    public boolean isTcpSupported() {
        return lanDriver != null;
    }

    @Nullable
    public PrintSession createUsbSearcher() {
        return null;
    }

    public NetworkPrinterSearcher createNetSearcher() {
        return new NetworkPrinterSearcher(this);
    }

    @Nullable
    public PrintSession createBluetoothSearcher() {
        return null;
    }

    @Nullable
    public PrintSession createSerialSearcher() {
        return null;
    }

    public PrintSession createTcpSearcher() {
        return new LanPrintTask(this);
    }

    /**
     * 打印机连接状态的观察者
     */
    public interface ConnectionObserver {
        void onConnectResult(String identifier, boolean connected);
    }

    /**
     * 为打印机创建控制器；不支持该打印机时返回 null
     */
    public interface ChannelFactory {
        @Nullable
        PrinterController createSession(PrintManager manager, PrinterInfo printer);
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }
    }
}

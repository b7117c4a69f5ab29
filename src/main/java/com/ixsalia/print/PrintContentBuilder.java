/*
 * Builds print jobs for a target object and one or more usage strings by routing them through
 * registered plugins. For each usage, each plugin that supports it resolves a print type once.
 * Then, for each configured printer its filter accepts, the plugin gets settings for that printer,
 * builds contents, and turns them into jobs, either with its own job builder or as one plain job.
 * Each job is tagged with the usage's registered name and the usage string. A usage that no plugin
 * supports aborts the whole call with an exception.
 */
package com.ixsalia.print;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.settings.PrintDeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintContentBuilder {

    /**
     * Shared instance bound to the application context, created when the class is first loaded and
     * already holding the two default plugins.
     */
    public static final PrintContentBuilder INSTANCE = new PrintContentBuilder(RootApplication.getApplication());

    /**
     * Plugins are kept in registration order. That order, after usage order, decides the order of
     * the returned jobs.
     */
    List<PrintPlugin> plugins = new ArrayList<>();
    private final Context context;

    /**
     * The cash drawer plugin is registered before the order receipt plugin, so its jobs come first
     * for any usage both support.
     */
    public PrintContentBuilder(Context context) {
        this.context = context;
        registerPlugin(new com.ixsalia.print.printtype.CashDrawerPrintPlugin());
        registerPlugin(new OrderReceiptPrintPlugin(context));
    }

    /**
     * Adds without checking for duplicates. The same plugin registered twice is consulted twice
     * and contributes its jobs twice.
     */
    public void registerPlugin(@NonNull PrintPlugin provider) {
        plugins.add(provider);
    }

    /**
     * Returns jobs grouped by usage in the order given, then by plugin, then by printer
     * configuration. No usages gives an empty list. Exceptions from providers propagate to the
     * caller and discard any jobs already built.
     */
    public List<PrintJob> buildPrintContents(Object target, String... usages) throws Exception {
        List<PrintJob> jobs = new ArrayList<>();

        // The printer configurations are read once and reused for every usage and plugin in this
        // call.
        final ArrayList<PrinterUsageConfig> printers = PrintDeviceManager.getInstance(context)
                .getPrinterUsageConfigs();


        // Plugins are matched on the target's runtime class, not on the declared type of the
        // argument.
        final Class targetClass = target.getClass();

        for (String usage : usages) {
            // Tracks whether any plugin claimed this usage. It only proves support, not that a job
            // was built.
            boolean match = false;

            for (PrintPlugin plugin : plugins) {
                if (!plugin.supports(targetClass, usage)) {
                    continue;
                }

                // Set before any printer is filtered, so a supported usage with no accepting
                // printer returns no jobs for it and does not throw.
                match = true;

                // The print type depends only on class and usage, so it is resolved once per
                // plugin rather than once per printer.
                final com.ixsalia.print.printtype.PrintTypeMarker printType =
                        plugin.getPrintTypeProvider()
                                .provide(new PrintTypeProvider.PrintTypeRequest(targetClass, usage))
                                .printType;

                final PrintFilter printFilter = plugin.getPrintFilter();

                for (PrinterUsageConfig printer : printers) {
                    if (!printFilter.accepts(printer, targetClass, usage)) {
                        continue;
                    }

                    // Settings are requested per printer, so copies and ignore lists can differ
                    // between printers for the same usage.
                    final PrintTypeSetting settings = plugin.getSettingsProvider()
                            .provide(new PrintSettingsProvider.PrintSettingsRequest(usage, printer))
                            .settings;

                    // Contents are rebuilt for every accepted printer because they depend on that
                    // printer's settings.
                    final List<PrintContent> printContents = plugin.getContentProvider()
                            .provideContents(target, usage, settings, printType);

                    final PrintPlugin.PrintPluginJobBuilder jobBuilder = plugin.getJobBuilder(targetClass, usage);
                    // With no plugin job builder, all contents go into a single job on the
                    // printer's own controller.
                    if (jobBuilder == null) {
                        final PrinterController controller = PrintManager.INSTANCE.getController(printer.getPrinter());
                        final PrintJob printJob = controller.createJob(printContents);
                        printJob.setUsage(com.ixsalia.print.printtype.PrintTypeRegistry.getPrintType(usage).name());
                        printJob.setDeviceInfo(usage);
                        jobs.add(printJob);
                    } else {
                        // The plugin builder may return any number of jobs. Each is tagged below
                        // exactly like the single-job case.
                        List<PrintJob> jobList = jobBuilder.buildJobs(printer, settings, printContents);
                        PrintUsage printType1 = com.ixsalia.print.printtype.PrintTypeRegistry.getPrintType(usage);
                        for (PrintJob printJob : jobList) {
                            printJob.setUsage(printType1.name());
                            printJob.setDeviceInfo(usage);
                        }
                        jobs.addAll(jobList);
                    }
                }
            }

            // Reached only after all plugins were tried, so jobs from earlier usages in the same
            // call are discarded with the exception.
            if (!match) {
                throw new RuntimeException("not match for "
                        + targetClass.getSimpleName()
                        + ", "
                        + usage
                        + ", did you register plugin?");
            }

        }

        return jobs;
    }

    public interface PrintContentProviderHolder {
        PrintContentProvider getContentProvider();
    }

    public interface PrintSettingsProviderHolder {
        PrintSettingsProvider getSettingsProvider();
    }

    public interface PrintPluginHolder {
        PrintFilter getPrintFilter();
    }

    public interface PrintTypeProviderHolder {
        PrintTypeProvider getPrintTypeProvider();
    }

    /**
     * Bundles everything the builder needs from one plugin: support check, optional job builder,
     * print type, printer filter, settings and contents.
     */
    public interface PrintPlugin extends PrintSettingsProviderHolder, PrintTypeProviderHolder, PrintContentProviderHolder, PrintPluginHolder {

        boolean supports(Class targetClass, String print_type);

        /**
         * Returning null selects the default single-job path in buildPrintContents.
         */
        @Nullable
        PrintPluginJobBuilder getJobBuilder(Class targetClass, String print_type);

        interface PrintPluginJobBuilder {
            List<PrintJob> buildJobs(PrinterUsageConfig printer, PrintTypeSetting settings, List<PrintContent> printContents);
        }
    }

    public interface PrintContentProvider {
        List<PrintContent> provideContents(Object target, String usage, PrintTypeSetting settings, com.ixsalia.print.printtype.PrintTypeMarker printType);
    }

    public interface PrintTypeSetting {
        int getCopies();
    }

    public interface PrintTypeMarker {

    }

    /**
     * Plain settings for copies and a delay in seconds. DefaultPrintJobBuilder splits copies into
     * separate jobs spaced by this delay.
     */
    public static class NormalPrintTypeSetting implements PrintTypeSetting {
        public final int copies;
        /**
         * Left mutable, unlike copies. It defaults to 0 through the one-argument constructor.
         */
        public int delay;

        public NormalPrintTypeSetting(int copies) {
            this(copies, 0);
        }

        public NormalPrintTypeSetting(int copies, int delay) {
            this.copies = copies;
            this.delay = delay;
        }

        @Override
        public int getCopies() {
            return copies;
        }

        @Override
        public String toString() {
            // Only copies is printed; delay does not appear.
            return "NormalPrintTypeSetting{" +
                    "copies=" + copies +
                    '}';
        }
    }

    /**
     * Settings for kitchen printing with copies and two id lists to ignore. The same object also
     * serves as a print type marker and job marker.
     */
    public static class KitchenPrintTypeSetting implements PrintTypeSetting, PrintTypeMarker, PrintJobMarker {
        private final int copies;
        private final List<Long> productTypeIgnoreList;
        private final List<Long> openTableAreaIgnoreList;

        public KitchenPrintTypeSetting(int copies, List<Long> productTypeIgnoreList, List<Long> openTableAreaIgnoreList) {
            this.copies = copies;
            // Both lists are wrapped read-only but not copied, so changes made by the caller to
            // the source lists still show through. Collections.unmodifiableList throws on a null
            // list.
            this.productTypeIgnoreList = Collections.unmodifiableList(productTypeIgnoreList);
            this.openTableAreaIgnoreList = Collections.unmodifiableList(openTableAreaIgnoreList);
        }

        @Override
        public int getCopies() {
            return copies;
        }

        public List<Long> getOpenTableAreaIgnoreList() {
            return openTableAreaIgnoreList;
        }

        public List<Long> getProductTypeIgnoreList() {
            return productTypeIgnoreList;
        }

        @Override
        public String toString() {
            return "KitcenPrintTypeSetting{" +
                    "copies=" + copies +
                    ", productTypeIgnoreList=" + productTypeIgnoreList +
                    ", openTableAreaIgnoreList=" + openTableAreaIgnoreList +
                    '}';
        }
    }

    public interface PrintJobMarker {
    }

    /**
     * Tag printing settings with copies and one read-only list of product type ids to ignore.
     */
    public static class TagPrintTypeSetting implements PrintTypeSetting, PrintTypeMarker {
        private final int copies;
        private final List<Long> productTypeIgnoreList;

        public TagPrintTypeSetting(int copies, List<Long> productTypeIgnoreList) {
            this.copies = copies;
            this.productTypeIgnoreList = Collections.unmodifiableList(productTypeIgnoreList);
        }

        @Override
        public int getCopies() {
            return copies;
        }

        public List<Long> getProductTypeIgnoreList() {
            return productTypeIgnoreList;
        }

        @Override
        public String toString() {
            return "TagPrintTypeSetting{" +
                    "copies=" + copies +
                    ", productTypeIgnoreList=" + productTypeIgnoreList +
                    '}';
        }
    }

    /**
     * Decides per printer configuration whether a plugin prints a given class and usage. Rejected
     * printers are skipped with no settings or contents built.
     */
    public interface PrintFilter {
        boolean accepts(PrinterUsageConfig printer, Class targetClass, String usage);
    }

    /**
     * Use case resolving the print type for a target class and usage. Its result is the marker
     * passed to the content provider.
     */
    public static abstract class PrintTypeProvider extends common.framework.base.usecase.UseCase<PrintTypeProvider.PrintTypeRequest, PrintTypeProvider.PrintTypeResponse> {
        public static class PrintTypeRequest implements Request {
            public final Class targetClass;
            public final String type;

            public PrintTypeRequest(Class targetClass, String type) {
                this.targetClass = targetClass;
                this.type = type;
            }
        }

        public static class PrintTypeResponse implements Response {
            /**
             * This field uses the marker type from the printtype package, not the nested
             * PrintTypeMarker interface above.
             */
            public final com.ixsalia.print.printtype.PrintTypeMarker printType;

            public PrintTypeResponse(com.ixsalia.print.printtype.PrintTypeMarker printType) {
                this.printType = printType;
            }
        }
    }

    /**
     * Use case resolving settings for one usage on one printer configuration. It is called once
     * per accepted printer.
     */
    public static abstract class PrintSettingsProvider extends common.framework.base.usecase.UseCase<PrintSettingsProvider.PrintSettingsRequest, PrintSettingsProvider.PrintSettingsResponse> {
        public static class PrintSettingsRequest implements Request {
            public final String type;
            public final PrinterUsageConfig printer;

            public PrintSettingsRequest(String type, PrinterUsageConfig printer) {
                this.type = type;
                this.printer = printer;
            }
        }

        public static class PrintSettingsResponse implements Response {
            public final PrintTypeSetting settings;

            public PrintSettingsResponse(PrintTypeSetting settings) {
                this.settings = settings;
            }
        }
    }
}

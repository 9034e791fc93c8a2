/*
 * Collects optional download components through the nested Builder and resolves each one to the
 * caller's choice or to a built-in default. Each getter on DownloadComponents falls back to a
 * default when no Builder was given or the matching field is null. Otherwise it logs the custom
 * value when DownloadLogger.enabled is set and returns that value. Defaults are created fresh on
 * every call, so two calls without a custom value return separate instances. The Builder checks
 * two settings as they are set: thread counts below one are ignored, and an output stream without
 * seek support is rejected unless DownloadDefaults turns off file pre-allocation.
 */
package unnamed;

public class DownloadComponents {

    public static class Builder {

        /**
         * Holds a creator, not a database; getDatabase calls createDatabase on it each time it
         * runs, so each call can yield a new database.
         */
        public AppContextHolder.DatabaseCreator database;

        public AppContextHolder.ConnectionCreator connectionCreator;

        public AppContextHolder.ConnectionCountAdapter connectionCountAdapter;

        public AppContextHolder.OutputStreamCreator outputStream;

        public ForegroundServiceConfig foregroundServiceConfig;

        public AppContextHolder.IdGenerator idGenerator;

        /**
         * Boxed so that null can mean unset, which makes getMaxNetworkThreadCount fall back to the
         * DownloadDefaults value.
         */
        public Integer maxNetworkThreadCount;

        /**
         * Optional, Specify the customize connection count adapter.
         */
        public Builder connectionCountAdapter(AppContextHolder.ConnectionCountAdapter adapter) {
            this.connectionCountAdapter = adapter;
            return this;
        }

        /**
         * Optional, Specify the customize connection factory.
         */
        public Builder connectionCreator(AppContextHolder.ConnectionCreator creator) {
            this.connectionCreator = creator;
            return this;
        }

        /**
         * Optional, Specify the customize database for downloader.
         */
        public Builder database(AppContextHolder.DatabaseCreator database) {
            this.database = database;
            return this;
        }

        /**
         * Optional, Specify the customize id generator for Download task.
         */
        public Builder idGenerator(AppContextHolder.IdGenerator idGenerator) {
            this.idGenerator = idGenerator;
            return this;
        }

        /**
         * Optional, Specify the foreground service configuration.
         */
        public Builder foregroundServiceConfig(ForegroundServiceConfig config) {
            this.foregroundServiceConfig = config;
            return this;
        }

        /**
         * Optional, Specify the max network thread count of downloader.
         */
        public Builder maxNetworkThreadCount(int count) {
            // A count of 0 or -3 leaves the field as it was, either null or an earlier positive
            // value, and raises no error.
            if (count > 0) {
                this.maxNetworkThreadCount = count;
            }
            return this;
        }

        /**
         * Optional, Specify the customize output stream. A stream without seek support
         * is only accepted when file pre-allocation is turned off.
         */
        public Builder outputStream(AppContextHolder.OutputStreamCreator stream) {
            this.outputStream = stream;
            // A null stream passes this check and clears the choice, so getOutputStream uses the
            // default. The flag is read from DownloadDefaults when this method runs, so it must be
            // set before the builder is used.
            if (stream != null && !stream.supportSeek() && !DownloadDefaults.getImpl().fileNonPreAllocation) {
                throw new IllegalArgumentException("Since the provided FileDownloadOutputStream does not " +
                        "support the seek function, if FileDownloader pre-allocates file size at " +
                        "the beginning of the download, it will can not be resumed from the " +
                        "breakpoint. If you need to ensure that the resumption is available, " +
                        "please add and set the value of 'file.non-pre-allocation' field to 'true' in the 'filedownloader.properties' file which is in your " +
                        "application assets folder manually for resolving this problem.");
            }
            return this;
        }

        @Override
        public String toString() {
            // Only five fields are printed; foregroundServiceConfig and idGenerator do not appear
            // in this text.
            return ConfigMessages.format(
                    "component: database[%s], maxNetworkCount[%s], outputStream[%s], connection[%s], connectionCountAdapter[%s]",
                    this.database, this.maxNetworkThreadCount, this.outputStream,
                    this.connectionCreator, this.connectionCountAdapter);

        }

        public void reset() {

        }
    }

    /**
     * Null when the no-argument constructor was used, which is why every getter tests it before
     * reading a field.
     */
    private final Builder config;

    private DownloadDatabase defaultDatabase() {
        return new DefaultDatabase();
    }

    private AppContextHolder.OutputStreamCreator defaultOutputStream() {
        return new DefaultOutputStreamFactory.Creator();
    }

    private AppContextHolder.ConnectionCreator defaultConnectionCreator() {
        return new ConnectionCreators.Creator();
    }

    private AppContextHolder.ConnectionCountAdapter defaultConnectionCountAdapter() {
        return new DefaultConnectionCountAdapter();
    }

    private ForegroundServiceConfig defaultForegroundServiceConfig() {
        // The default configuration is built with enabled set to true.
        return new ForegroundServiceConfig.Builder().setEnabled(true).build();
    }

    private AppContextHolder.IdGenerator defaultIdGenerator() {
        return new DefaultIdGenerator();
    }

    private int defaultMaxNetworkThreadCount() {
        return DownloadDefaults.getImpl().maxNetworkThreadCount;
    }

    public DownloadComponents() {
        this.config = null;
    }

    public DownloadComponents(Builder config) {
        this.config = config;
    }

    public DownloadDatabase getDatabase() {
        final DownloadDatabase target;
        // There are three fallbacks: no config, no creator, or a creator that returns null. The
        // assignment inside the condition runs createDatabase only after the first two tests pass,
        // so the creator is called once per getDatabase call.
        if (config == null || config.database == null || (target = config.database.createDatabase()) == null) {
            return defaultDatabase();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this, "initial FileDownloader manager with the customize database: "
                    + "%s", target);
        }
        return target;
    }

    public AppContextHolder.OutputStreamCreator getOutputStream() {
        if (config == null || config.outputStream == null) {
            return defaultOutputStream();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this, "initial FileDownloader manager with the customize"
                    + " " + "output stream: %s", config.outputStream);
        }

        return config.outputStream;
    }

    public AppContextHolder.ConnectionCreator getConnectionCreator() {
        if (config == null || config.connectionCreator == null) {
            return defaultConnectionCreator();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this, "initial FileDownloader manager with the customize " +
                    "connection creator: %s", config.connectionCreator);
        }
        return config.connectionCreator;
    }

    public AppContextHolder.ConnectionCountAdapter getConnectionCountAdapter() {
        if (config == null || config.connectionCountAdapter == null) {
            return defaultConnectionCountAdapter();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this, "initial FileDownloader manager with the customize connection" +
                    " count adapter: %s", config.connectionCountAdapter);
        }
        return config.connectionCountAdapter;
    }

    public AppContextHolder.IdGenerator getIdGenerator() {
        if (config == null || config.idGenerator == null) {
            return defaultIdGenerator();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this, "initial FileDownloader manager with the customize id " +
                    "generator: %s", config.idGenerator);
        }
        return config.idGenerator;
    }

    public ForegroundServiceConfig getForegroundServiceConfig() {
        if (config == null || config.foregroundServiceConfig == null) {
            return defaultForegroundServiceConfig();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this,
                    "initial FileDownloader manager with the customize foreground service config: " +
                            "%s", config.foregroundServiceConfig);
        }
        return config.foregroundServiceConfig;
    }

    public int getMaxNetworkThreadCount() {
        // Through the Builder method only positive counts arrive here, but the fields are public,
        // so a value assigned directly skips that filter.
        if (config == null || config.maxNetworkThreadCount == null) {
            return defaultMaxNetworkThreadCount();
        }

        if (DownloadLogger.enabled) {
            DownloadLogger.log(this,
                    "initial FileDownloader manager with the customize maxNetworkThreadCount: %d",
                    config.maxNetworkThreadCount);
        }
        // Only the custom count goes through validNetworkThreadCount; the default path returns the
        // DownloadDefaults value as it is. For example, maxNetworkThreadCount(4) gets logged and
        // then comes back as validNetworkThreadCount(4).
        return DownloadDefaults.validNetworkThreadCount(config.maxNetworkThreadCount);
    }
}

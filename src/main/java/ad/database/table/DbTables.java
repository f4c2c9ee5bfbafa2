/*
 * Holds one Lazy wrapper per database table, each typed by the record interface that table serves,
 * and exposes them through a shared instance. Each field pairs a Lazy with a Supplier that
 * constructs the concrete table class, and the getters return what that Lazy's get yields. The
 * shared instance lives in the nested Holder and is reached through getInstance.
 */
package ad.database.table;

import dao.AdRecordDao;
import dao.ConfigRecordDao;
import dao.CounterRecordDao;
import dao.FlagRecordDao;
import dao.GroupRecordDao;
import dao.HistoryRecordDao;
import dao.ItemRecordDao;
import dao.KeyRecordDao;
import dao.PageRecordDao;
import dao.TimeRecordDao;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;

public final class DbTables {


    /**
     * Each supplier builds a new table object whenever it is called; how often Lazy calls it, and
     * what the true flag selects, is decided inside Lazy, not here.
     */
    public Lazy<PageRecordDao> adContentTable = new Lazy<>(true,
            new Supplier<PageRecordDao>() {
                @Override
                public PageRecordDao get() {
                    return new AdContentTable();
                }
            });

    /**
     * The field's type argument is the record interface, not the concrete class, so callers see
     * only AdRecordDao; AdPlacementTable must implement that interface for this to compile, and
     * the same holds for every other field.
     */
    public Lazy<AdRecordDao> adPlacementTable = new Lazy<>(true,
            new Supplier<AdRecordDao>() {
                @Override
                public AdRecordDao get() {
                    return new AdPlacementTable();
                }
            });

    public Lazy<GroupRecordDao> advertisementTable = new Lazy<>(true,
            new Supplier<GroupRecordDao>() {
                @Override
                public GroupRecordDao get() {
                    return new AdvertisementTable();
                }
            });


    public Lazy<HistoryRecordDao> freqControlTable = new Lazy<>(true,
            new Supplier<HistoryRecordDao>() {
                @Override
                public HistoryRecordDao get() {
                    return new FreqControlTable();
                }
            });

    public Lazy<FlagRecordDao> monitorCacheTable = new Lazy<>(true,
            new Supplier<FlagRecordDao>() {
                @Override
                public FlagRecordDao get() {
                    return new MonitorCacheTable();
                }
            });

    public Lazy<TimeRecordDao> monitorTable = new Lazy<>(true,
            new Supplier<TimeRecordDao>() {
                @Override
                public TimeRecordDao get() {
                    return new MonitorTable();
                }
            });


    public Lazy<CounterRecordDao> transmitRequestTable = new Lazy<>(true,
            new Supplier<CounterRecordDao>() {
                @Override
                public CounterRecordDao get() {
                    return new TransmitRequestTable();
                }
            });


    public Lazy<KeyRecordDao> appIconTable = new Lazy<>(true,
            new Supplier<KeyRecordDao>() {
                @Override
                public KeyRecordDao get() {
                    return new AppIconTable();
                }
            });


    /**
     * locationTable has no getter in this class, unlike the other nine fields; callers reach it
     * through the public field.
     */
    public Lazy<ConfigRecordDao> locationTable = new Lazy<>(true,
            new Supplier<ConfigRecordDao>() {
                @Override
                public ConfigRecordDao get() {
                    return new LocationTable();
                }
            });
    public Lazy<ItemRecordDao> pushAppTable = new Lazy<>(true,
            new Supplier<ItemRecordDao>() {
                @Override
                public ItemRecordDao get() {
                    return new PushAppTable();
                }
            });

    /**
     * Delegates to Holder, so the shared DbTables is created when the JVM first initializes
     * Holder, on the first call here or other first use of Holder, not when DbTables itself loads.
     */
    public static DbTables getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        /**
         * The JVM runs this initializer once under its class-initialization lock, so concurrent
         * first callers cannot build two objects here.
         */
        public static DbTables instance = new DbTables();

        public static DbTables getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is public and empty, so new DbTables() creates its own set of Lazy fields,
     * not shared with the Holder instance.
     */
    public DbTables() {
    }


    public PageRecordDao getAdContentTable() {
        // Each getter calls get on its field every time; any caching of the table object is left
        // to Lazy.
        return adContentTable.get();
    }

    public AdRecordDao getAdPlacementTable() {
        return adPlacementTable.get();
    }

    public GroupRecordDao getAdvertisementTable() {
        return advertisementTable.get();
    }

    public HistoryRecordDao getFreqControlTable() {
        return freqControlTable.get();
    }

    public FlagRecordDao getMonitorCacheTable() {
        return monitorCacheTable.get();
    }

    public TimeRecordDao getMonitorTable() {
        return monitorTable.get();
    }

    public CounterRecordDao getTransmitRequestTable() {
        return transmitRequestTable.get();
    }

    public KeyRecordDao getAppIconTable() {
        return appIconTable.get();
    }

    public ItemRecordDao getPushAppTable() {
        return pushAppTable.get();
    }
}

/*
 * Builds the app's Room database by hand and keeps one shared instance. The constructor picks a
 * journal mode from the device's memory class and creates the database configuration. It then
 * loads Room's generated implementation class by reflection and initialises it with that
 * configuration. getInstance creates the holder on the first call and returns that same holder
 * afterwards.
 */
package app.db;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.quavovik.securekeygens.db.AppDatabase;

import java.util.concurrent.Executor;

public class AppDatabaseHolder {

    /**
     * Set only by getInstance; being public and non-final, other code could also overwrite it.
     */
    public static AppDatabaseHolder instance;
    public AppDatabase database;

    public AppDatabaseHolder(Context context){
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // TRUNCATE is the fallback if the ActivityManager service cannot be obtained.
        RoomDatabase.JournalMode mode = RoomDatabase.JournalMode.TRUNCATE;
        if(context == null){ throw new IllegalArgumentException("Cannot provide null context for the database."); }
        Executor executor = ArchTaskExecutor.getIOThreadExecutor(); FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Low-RAM devices keep TRUNCATE; all others get write-ahead logging.
        if (manager != null) { mode = manager.isLowRamDevice() ? RoomDatabase.JournalMode.TRUNCATE : RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING; }

        // One I/O executor serves both query and transaction work, and the database file is named
        // BSEKeygen.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "BSEKeygen", factory, migrationContainer, null, true, mode, executor
        , executor, false, false, true, null, null, null);

        // Load the generated "<Name>_Impl" database class by reflection
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // Strips the package prefix, so a class AppDatabase yields "AppDatabase", while a nested
        // Outer.Inner would become "Outer_Inner_Impl" on the next line.
        final String className = packageName.isEmpty() ? canonicalName
                : canonicalName.substring(packageName.length() + 1);
        String implName = className.replace('.', '_') + "_Impl";
        Class<?> cls;
        Object obj;
        try {
            if (packageName.isEmpty()) {
                cls = Class.forName(implName);
            } else {
                cls = Class.forName(packageName + "." + implName);
            }
            // Needs an accessible no-argument constructor; otherwise one of the RuntimeExceptions
            // below is thrown.
            obj = cls.newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for "
                    + AppDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor"
                    + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of "
                    + AppDatabase.class.getCanonicalName());
        }
        RoomDatabase db = (RoomDatabase) obj;
        // init must run before any DAO is used, because it attaches the configuration and opens
        // the helper.
        db.init(configuration);

        this.database = (AppDatabase)db;
    }

    /**
     * Synchronized so concurrent first calls build one holder; the context is used only on that
     * first call, and later contexts are ignored.
     */
    public static synchronized AppDatabaseHolder getInstance(Context context){
        if(instance == null){
            instance = new AppDatabaseHolder(context);
        }
        return instance;
    }

}

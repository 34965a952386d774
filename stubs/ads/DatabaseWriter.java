// Stand-in for the ad SDK's database writer: the database its rows go to.
package ads;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWriter {
    public final SQLiteDatabase database;

    public DatabaseWriter(SQLiteDatabase database) {
        this.database = database;
    }
}

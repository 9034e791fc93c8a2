/*
 * Holds the table names, column-name constants and the SQL that creates four cleanup tables. Each
 * create method returns a "create table if not exists" statement, so running it against a database
 * that already has that table changes nothing. The column constants match the columns of the
 * basepath and junk tables, while the applist and games tables spell their columns only inside
 * their SQL.
 */
package unnamed;

public class CleanDbSchema {

  public static final String TABLE_APPLIST = "clean_applist";
  public static final String TABLE_APP_BASEPATH = "clean_app_basepath";
  public static final String TABLE_APP_JUNK = "clean_app_junk";
  public static final String TABLE_GAMESLIST = "clean_gameslist";

  public static interface Columns {

    String COLUMN_PACKAGE_NAME = "packagename";
    String COLUMN_APP_NAME = "appname";
    String COLUMN_APP_ICON = "appicon";
    String COLUMN_VERSION_CODE = "versioncode";

    String COLUMN_CONTENT = "content";
    String COLUMN_BASEPATH = "basepath";
    String COLUMN_JUNK_TYPE = "junktype";
  }

  public static String createAppListSql() {
    return "create table if not exists " + TABLE_APPLIST + " (id long primary key, name text, path text)";
  }

  public static String createAppBasepathSql() {
    return "create table if not exists " + TABLE_APP_BASEPATH + " (id long primary key, appname text, appicon text, packagename text, basepath text)";
  }

  public static String createAppJunkSql() {
    return "create table if not exists " + TABLE_APP_JUNK + " (id long primary key, appname text, packagename text, junktype int, content text)";
  }

  public static String createGamesListSql() {
    // Unlike the other three tables, id here is an autoincrementing integer key, so inserts may
    // leave it out and SQLite assigns it.
    String SQL_CREATE_TABLE = "create table if not exists " + TABLE_GAMESLIST + " (id INTEGER PRIMARY KEY AUTOINCREMENT, pakName TEXT, appName TEXT, openTimes INTEGER)";
    return SQL_CREATE_TABLE;
  }
}

/*
 * Stores file records (name, type, path, time, size) in a single SQLite table and exposes insert,
 * update, delete and query calls on it. open() has to come first: it builds the helper and a
 * writable database, and the helper's onCreate makes the table when the database file is new. If
 * open fails, the runtime exception is dropped and crudDatabase is left unset, so every later data
 * call fails. close() releases the helper and clears both fields, so open() is needed again before
 * further use. The list queries return cursors ordered by _id descending, newest row first, and
 * the caller must close them.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteManager {
	public static final String NAMA_DATABASE = "filehelper.db";
	public static final String NAMA_TABEL = "fileInfo";
	public static final int VERSI_DATABASE = 1;
	public static final String FIELD_ID = "_id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_TYPE = "filetype";
	public static final String FIELD_PATH = "path";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_SIZE = "size";

	/**
	 * The projection has no _id, so the cursors returned here carry no _id column.
	 */
	public static final String[] FIELD_TABEL = new String[]{FIELD_NAME,FIELD_TYPE, FIELD_PATH,
			FIELD_TIME, FIELD_SIZE};

	private SQLiteDatabase crudDatabase;
	private SqliteManagerHelper crudHelper;
	private Context crudContext;

	public SqliteManager(Context context){
		crudContext = context;
	}
	/**
	 * Any RuntimeException is caught and dropped, and android.database.SQLException is one, so the
	 * declared throws never reaches the caller.
	 */
	public void open() throws SQLException{
		try {
			crudHelper = new SqliteManagerHelper(crudContext);
			crudDatabase = crudHelper.getWritableDatabase();
		}catch (RuntimeException  e){

		}
	}

	/**
	 * Needs a prior successful open(); afterwards every data method needs another open().
	 */
	public synchronized void close() {
		crudHelper.close();
		crudHelper = null ;
		crudDatabase = null ;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails, such as a null path, time or
	 * size hitting a NOT NULL column.
	 */
	public long insertData(String name,int filetype, String path,
						   String time, String size) {
		ContentValues nilai = ambilData(name, filetype, path, time, size);
		return insertData(nilai);
	}

	private long insertData(ContentValues nilai) {
		return crudDatabase.insert(NAMA_TABEL, null, nilai);
	}

	/**
	 * The id is joined into the WHERE text; the result is true when at least one row changed.
	 */
	public boolean updateData(long id, ContentValues nilai) {
		return crudDatabase.update(NAMA_TABEL, nilai, FIELD_ID + "=" + id,
				null) > 0;
	}
	public boolean deleteById(long id) {
		return crudDatabase.delete(NAMA_TABEL, FIELD_ID + "=" + id, null) > 0;
	}
	public boolean deleteByName(String name) {
		// The name is bound as an argument, and every row carrying that name is deleted.
		return crudDatabase.delete(NAMA_TABEL, FIELD_NAME + "= ?", new String[]{name} ) > 0;
	}

	public Cursor queryAll() {
		return crudDatabase.query(NAMA_TABEL, FIELD_TABEL, null, null, null,
				null, FIELD_ID + " DESC");
	}

	/**
	 * moveToFirst lets the caller read the row at once; for an unknown id the cursor is empty and
	 * the false result is ignored.
	 */
	public Cursor queryById(long id) throws SQLException {
		Cursor crudCursor = crudDatabase.query(true, NAMA_TABEL, FIELD_TABEL,
				 FIELD_ID+ "=" + id, null, null, null, null, null);
		crudCursor.moveToFirst();
		return crudCursor;
	}
	/**
	 * A DISTINCT query; the type is bound as text, so 3 is bound as "3", and the column's integer
	 * affinity makes it match a stored 3.
	 */
	public Cursor queryByType(int type) throws SQLException {
		Cursor crudCursor = crudDatabase.query(true, NAMA_TABEL, FIELD_TABEL,
				FIELD_TYPE+ "= ?", new String[]{type+""}, null, null, FIELD_ID + " DESC", null);

		return crudCursor;
	}

	/**
	 * The keys must match the column names in CREATE_TABEL.
	 */
	private ContentValues ambilData(String name, int filetype, String path,
			String time, String size ) {
		ContentValues nilai = new ContentValues();
		nilai.put(FIELD_NAME, name);
		nilai.put(FIELD_TYPE, filetype);
		nilai.put(FIELD_PATH, path);
		nilai.put(FIELD_TIME, time);
		nilai.put(FIELD_SIZE, size);
		return nilai;
	}

	private  static class SqliteManagerHelper extends SQLiteOpenHelper {
		/**
		 * name, path, time and size are NOT NULL, while filetype may be null.
		 */
		private static final String CREATE_TABEL = "create table "
				+ NAMA_TABEL
				+ " (_id integer primary key autoincrement, name text not null, filetype integer,path text not null , time text not null , size text not null );";

		public SqliteManagerHelper(Context context) {
			super(context, NAMA_DATABASE, null, VERSI_DATABASE);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABEL);
		}
		/**
		 * Raising VERSI_DATABASE only runs this empty method, so existing databases keep their old
		 * table.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersi,
				int newVersi) {

		}
	}
}

/*
 * Wraps a local SQLite database with four tables: product types, products, addresses keyed by user
 * id, and applications. The nested helper creates the tables and seeds five types and twenty
 * products when the database file is first made. Callers construct the adapter, call open() before
 * any query or insert, and call close() when done, because every method works through the db field
 * that open() sets. Reads copy cursor columns by position into beans, and inserts build
 * ContentValues and throw on failure.
 */
package com.renvino.haojievv.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvino.haojievv.bean.Addr;
import com.renvino.haojievv.bean.Apply;
import com.renvino.haojievv.bean.ProType;
import com.renvino.haojievv.bean.Product;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "DefaultLocale"})
public class DBAdapter {
	protected static final String TAG = "DBAdapter";
	protected static final String DATABASE_NAME = "jie_new.db";
	protected static final int MAX_NUMBER = 200;
	// Raising this number makes the helper call onUpgrade on an existing database, and that method
	// here only logs.
	protected static final int DATABASE_VERSION = 1;

	protected Context mContext = null;
	protected DBHelper dbHelper;
	// Null until open() runs, and every query and insert dereferences it, so calling them first
	// throws NullPointerException.
	protected SQLiteDatabase db;

	public static final String CREATE_TABLE_PROTYPE = "CREATE TABLE t_protype ("
			+ " id integer primary key autoincrement,"
			+ "name varchar(20) , desc varchar(60) , img varchar(30) ); ";

	public static final String CREATE_TABLE_PRODUCT = "CREATE TABLE t_product ("
			+ " id integer primary key autoincrement,"
			+ "tid integer , name varchar(20) , desc varchar(80) , img varchar(30) ); ";

	public static final String CREATE_TABLE_ADDR = "CREATE TABLE t_addr ("
			+ " id integer primary key autoincrement," + "uid integer , "
			+ "name varchar(20) , phone varchar(20) , addr varchar(100) ); ";

	public static final String CREATE_TABLE_APPLY = "CREATE TABLE t_apply ("
			+ " id integer primary key autoincrement," + "uid integer , "
			+ "pid integer , adid integer , " + "stardate date , "
			+ "enddate date , remark varchar(50) ); ";

	public DBAdapter(Context context) {
		this.mContext = context;
		// Building the helper does not touch the file; the database is created or opened only when
		// open() asks for a handle.
		this.dbHelper = new DBHelper(this.mContext, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	/**
	 * 打开数据库会话
	 * 
	 * @throws SQLException
	 */
	public void open() throws SQLException {
		// getWritableDatabase creates the file and runs onCreate on first use; if it throws
		// SQLiteException, a read-only handle is tried instead, and on that handle later inserts
		// fail.
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	public void close() {
		// The null check lets close() run before open() without error; the field still holds the
		// closed handle, so the adapter must be opened again before reuse.
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 获取表格所有数据
	 * @return
	 */
	public List<ProType> getTypeList() {
		List<ProType> ptList = new ArrayList<ProType>();
		// Columns are read by position, so the select order id,name,desc,img must match the
		// indexes 0 to 3 used below.
		String sql = "select id,name,desc,img from t_protype ";
		Cursor Cur = db.rawQuery(sql, null);

		// On an empty table moveToNext returns false at once, so the result is an empty list,
		// never null.
		while (Cur.moveToNext()) {
			ProType pt = new ProType();
			pt.setId(Cur.getInt(0));
			pt.setName(Cur.getString(1));
			pt.setDesc(Cur.getString(2));
			pt.setImg(Cur.getString(3));
			ptList.add(pt);
		}
		Cur.close();
		return ptList;
	}
	
	/**
	 * 按类型获取产品
	 * @param tid
	 * @return
	 */
	public List<Product> getProByTid(int tid) {
		List<Product> proList = new ArrayList<Product>();
		// tid is an int joined straight into the SQL, so no quoting is needed; for example tid 3
		// gives where tid = 3 and returns seeded products 9 to 12.
		String sql = "select id,tid,name,desc,img from t_product where tid = "+tid;
		Cursor Cur = db.rawQuery(sql, null);
		while (Cur.moveToNext()) {
			Product pro = new Product();
			pro.setId(Cur.getInt(0));
			pro.setTid(Cur.getInt(1));
			pro.setName(Cur.getString(2));
			pro.setDesc(Cur.getString(3));
			pro.setImg(Cur.getString(4));
			proList.add(pro);
		}
		Cur.close();
		return proList;
	}
	
	/**
	 * 获取用户的地址列表
	 * @param uid
	 * @return
	 */
	public List<Addr> getMyAddrList(int uid) {
		List<Addr> adList = new ArrayList<Addr>();
		// Ordering by id desc puts the highest autoincrement id, the row inserted last, at index
		// 0.
		String sql = "select id,uid,name,phone,addr from t_addr where uid = "+uid+" order by id desc";
		Cursor Cur = db.rawQuery(sql, null);
		while (Cur.moveToNext()) {
			Addr ad = new Addr();
			
			ad.setId(Cur.getInt(0));
			ad.setUid(Cur.getInt(1));
			ad.setName(Cur.getString(2));
			ad.setPhone(Cur.getString(3));
			ad.setAddr(Cur.getString(4));
			
			adList.add(ad);
		}
		Cur.close();
		return adList;
	}
	
	/**
	 * 添加地址
	 * @param ad
	 */
	public void addAddr(Addr ad){
		// id is left out so SQLite assigns the next autoincrement value.
		ContentValues values = new ContentValues();
		values.put("uid", ad.getUid());
		values.put("name", ad.getName());
		values.put("phone", ad.getPhone());
		values.put("addr", ad.getAddr());
		
		// insertOrThrow raises SQLException on failure, where insert would return -1 instead.
		db.insertOrThrow("t_addr", null, values);
	}
	
	/**
	 * 添加申请
	 * @param apply
	 */
	public void addApply(Apply apply){
		// uid, pid and adid are stored as plain integers; the schema declares no foreign keys, so
		// nothing checks that the referenced rows exist.
		ContentValues values = new ContentValues();
		values.put("uid", apply.getUid());
		values.put("pid", apply.getPid());
		values.put("adid", apply.getAdid());
		values.put("stardate", apply.getStardate());
		values.put("enddate", apply.getEnddate());
		values.put("remark", apply.getRemark());
		
		db.insertOrThrow("t_apply", null, values);
	}

	// Static, so it keeps no reference to the enclosing adapter.
	protected static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file is first created, so the seed rows below
			// are inserted once; their explicit ids let each product's tid point at type ids 1 to
			// 5.
			db.execSQL(CREATE_TABLE_ADDR);
			db.execSQL(CREATE_TABLE_APPLY);
			db.execSQL(CREATE_TABLE_PRODUCT);
			db.execSQL(CREATE_TABLE_PROTYPE);
			
			db.execSQL("insert into t_protype(id,name,desc,img) values(1,'动漫服装','海盗服系列，动漫COSPLAY系列，卡通人偶系列','type1_img')");
			db.execSQL("insert into t_protype(id,name,desc,img) values(2,'古装剧装','唐风汉服男、女装，公子小姐员外，京剧大靠盔甲，包公官服衙役等系类','type3_img')");
			db.execSQL("insert into t_protype(id,name,desc,img) values(3,'少数民族','少数民族精品服装系列，主要包括蒙古族、苗族、藏族等','type2_img')");
			db.execSQL("insert into t_protype(id,name,desc,img) values(4,'演出服','合唱及指挥服，伴舞服装，民乐服装，大摆裙开场舞服装等系列','type4_img')");
			db.execSQL("insert into t_protype(id,name,desc,img) values(5,'正装礼服','主持人 西装礼服，大礼服 晚礼服，演出马甲衬衫套装等高档礼服系列','type5_img')");
			
			// Products are seeded in groups of four that share one tid, giving each of the five
			// types four products.
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(1,1,'刀剑神域-桐人','押金100,10-20元/天','pro1_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(2,1,'火影忍者-佐助','押金100,10-20元/天','pro2_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(3,1,'美少女-水冰月','押金100,10-20元/天','pro3_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(4,1,'犬夜叉-桔梗','押金100,10-20元/天','pro4_img')");
			
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(5,2,'红色汉服','押金300,30-40元/天','pro5_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(6,2,'清新汉服','押金200,20-30元/天','pro6_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(7,2,'书生服','押金100,10-20元/天','pro7_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(8,2,'侠客服','押金100,10-20元/天','pro8_img')");
			
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(9,3,'蒙古蓝色','押金150,10-20元/天','pro9_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(10,3,'蒙古流苏','押金150,10-20元/天','pro10_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(11,3,'苗族大裙','押金150,10-20元/天','pro11_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(12,3,'新疆渐变','押金150,10-20元/天','pro12_img')");
			
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(13,4,'黑白古典','押金100,10-20元/天','pro13_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(14,4,'黑白嘻哈','押金100,10-20元/天','pro14_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(15,4,'狂放书生','押金200,10-20元/天','pro15_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(16,4,'水墨古典','押金100,10-20元/天','pro16_img')");
			
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(17,5,'V领渐变','押金500,50-80元/天','pro17_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(18,5,'白色双排扣','押金800,70-80元/天','pro18_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(19,5,'荷叶裙摆','押金400,50-70元/天','pro19_img')");
			db.execSQL("insert into t_product(id,tid,name,desc,img) values(20,5,'黑色流线','押金800,70-80元/天','pro20_img')");
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
		}
	}	
	
}

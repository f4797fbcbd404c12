/*
 * Holds the server's static configuration, read from a properties file: the JDBC databases, a
 * font-family-to-folder table and two encoded-database flags. init(String) loads the file through
 * getProperties, and init(Map) registers databases with JDBCConnection, fills _fontpath and sets
 * the flags. getFontPath depends on init having run first, since _fontpath starts null. The state
 * is static and shared by every servlet in the application.
 */
package garvedor.server;

import garvedor.GarvedorLogger;
import garvedor.Global;
import garvedor.server.connection.JDBCConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * 讀取 init.properties 初始化資訊<br>
 * Server 端專用。
 *
 */
public class InitSetup {
	private static final String PROP_FILE = "init.properties";
	
	private static boolean mUsePhoneticEncodedDB = false;
	private static boolean mUseChangjeiEncodedDB = false;
	private static Hashtable _fontpath = null;
      
    /**
     * Public and mutable, so any class can change it.
     */
    public static int ImageHints=4;
    
    public static String getFontPath(String FontFamily) {
    	// Unknown families resolve to the "default" folder, which can also be null if no such key
    	// exists.
    	String r=(String)_fontpath.get(FontFamily);
    	if(r==null) r=(String)_fontpath.get("default");
    	GarvedorLogger.info("查詢自行路徑："+FontFamily+":"+r);
    	return r;
    }
	
    public static boolean isUsePhoneticEncodedDB() {
    	return mUsePhoneticEncodedDB;
    }
    
    public static void setUsePhoneticEncodedDB(boolean b) {
    	mUsePhoneticEncodedDB=b;
    }
    
    public static boolean isUseChangjeiEncodedDB() {
        return mUseChangjeiEncodedDB;
    }
    
    public static void setUseChangjeiEncodedDB(boolean b) {
    	mUseChangjeiEncodedDB=b;
    }

    public InitSetup() {
    }

    public static void init() {
      init(PROP_FILE);
    }

    public static void init(String propFile) {
      Map map = getProperties(propFile);
      init(map);
    }

    public static void init(Map map) {
	// A non-empty db_Count selects the multi-database format: for example, db_Count=2 and
	// db_Name1=cns_db reads keys such as cns_db_Driver and cns_db_Url.
	String db_count=(String)map.get("db_Count");
	if(db_count!=null && !"".equals(db_count)) {
		GarvedorLogger.info("資料庫使用新版");
		// One catch covers the whole loop, so a failure on one database skips the databases after
		// it.
		try {
			int count=Integer.parseInt(db_count);
			for(int i=1;i<=count;i++) {
				String name=(String)map.get("db_Name"+Integer.toString(i));
				if(name!=null && name.length()>0) {
					String jdbc_Driver = (String) map.get(name+"_Driver");
					String jdbc_Url = (String) map.get(name+"_Url");
					String jdbc_User = (String) map.get(name+"_User");
					String jdbc_Pwd = (String) map.get(name+"_Pwd");
					String jdbc_PoolSize = (String) map.get(name+"_PoolSize");
					String jdbc_CharSet = (String) map.get(name+"_CharSet");
					
					// Without a charset, ISO-8859-1 is used for both formats.
					if(jdbc_CharSet == null || "".equals(jdbc_CharSet)) {
						jdbc_CharSet = "ISO-8859-1";
					}
					
					JDBCConnection.addDatabase(name,jdbc_Driver,jdbc_Url,jdbc_CharSet,jdbc_User,jdbc_Pwd,jdbc_PoolSize);
				}
			}		
		}catch(Exception e) {
	    	GarvedorLogger.error("InitSetup:Error reading database setup.");
		}
	}else {
		//舊版單一資料庫
		GarvedorLogger.info("資料庫使用舊版");
	      String jdbc_Driver = (String) map.get("jdbc_Driver");
	      String jdbc_Url = (String) map.get("jdbc_Url");
	      String jdbc_User = (String) map.get("jdbc_User");
	      String jdbc_Pwd = (String) map.get("jdbc_Pwd");
	      String jdbc_PoolSize = (String) map.get("jdbc_PoolSize");
	      String jdbc_CharSet = (String) map.get("jdbc_CharSet");
	      
	      if(jdbc_CharSet == null || "".equals(jdbc_CharSet))
	    	  jdbc_CharSet = "ISO-8859-1";
	    		  
	      // The single database from the old format is always registered under the name "cns_db".
	      JDBCConnection.addDatabase("cns_db",jdbc_Driver,jdbc_Url,jdbc_CharSet,jdbc_User,jdbc_Pwd,jdbc_PoolSize);
	}
	
	// The table is created only once, so a later init adds to earlier entries and replaces those
	// with the same name.
	if(_fontpath==null)
		_fontpath=new Hashtable();
	  
	// font_Count is parsed without a default, so the file must contain it.
	String fontcount=(String)map.get("font_Count");
	int count=Integer.parseInt(fontcount);
	for(int i=1;i<=count;i++)
		{
		String name=(String)map.get("font_Name"+Integer.toString(i));
	    String path=(String)map.get("font_Path"+Integer.toString(i));
	    GarvedorLogger.info("FontPath:"+name+":"+path);
	    _fontpath.put(name,path);
	  }
	    
	//check phonetic for use
    String encodedPhonetic = (String) map.get("usePhoneticEncodedDB");
    // The flag is reset to false on every init unless the value is "true" in any case.
    if(encodedPhonetic!=null && encodedPhonetic.toLowerCase().equals("true"))
    	mUsePhoneticEncodedDB = true;
    else
    	mUsePhoneticEncodedDB = false;

    //check changjei for use
    String encodedChangjei = (String) map.get("useChangjeiEncodedDB");
    if(encodedChangjei!=null && encodedChangjei.toLowerCase().equals("true"))
    	mUseChangjeiEncodedDB = true;
    else
    	mUseChangjeiEncodedDB = false;
  }

  protected static Map getProperties(String propFile) {
    Properties properties = new Properties();
    Map map = new HashMap();
    try {
      // A bare file name is resolved against the JVM's working directory, while any path with a
      // separator is used as given.
      if (propFile.indexOf(File.separator) == -1) {
    	  String curDir = System.getProperty("user.dir");
    	  propFile = curDir + File.separator + propFile;
      }
      GarvedorLogger.info(propFile);
      try (FileInputStream in = new FileInputStream(propFile)) {
        properties.load(in);
      }
      for (Enumeration e = properties.propertyNames(); e.hasMoreElements(); ) {
    	  String key = (String) e.nextElement();
    	  //ISO-8859-1 -> Big5
    	  String value = properties.getProperty(key);
    	  // Properties.load reads bytes as ISO-8859-1, so each value is turned back into its bytes
    	  // and decoded as Big5, keeping the Chinese text in the file.
    	  value = new String(value.getBytes("ISO-8859-1"),"Big5");
    	  if (value != null) {
    		  map.put(key, value);
    	  }
      }
      return map;
    }
    catch (IOException e) {
      GarvedorLogger.error("InitSetup:getProperties:IOException");
      if (Global.IsShowError)
        e.printStackTrace();
      // On a read failure the caller receives null instead of a map.
      return null;
    }
  }	
}

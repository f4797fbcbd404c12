/*
 * Static entry point to one shared ConnectionPoolManager: addDatabase registers named pools from
 * configuration strings, and the query methods borrow a connection from a named pool, run SQL,
 * turn rows into Java values and return the connection in a finally block. Overloads without a
 * name use the "cns_db" pool, and the IME, keyboard and character queries use "ime_db", so those
 * names must be registered with addDatabase before the queries run. When a registered pool gives
 * no connection, most queries return an empty result and queryImes returns null.
 */
package garvedor.server.connection;

import garvedor.GarvedorLogger;
import garvedor.CnsChar;
import garvedor.CnsString;
import garvedor.Global;
import garvedor.tools.MathTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class JDBCConnection {

    private static ConnectionPoolManager _pools = new ConnectionPoolManager();
    public static final String CLASS_NAME = "JDBCConnection";

    
    public static Connection getConnection(String DBName) {
        return _pools.getConnection(DBName);
    }

    public static Connection getConnection() {
        return _pools.getConnection("cns_db");
    }

    /**
     * Throws NullPointerException when no pool is registered under the name, since getPool then
     * returns null.
     */
    public static String getCharSet() {
        return _pools.getPool("cns_db").getCharSet();
    }

    public static String getCharSet(String DBName) {
        return _pools.getPool(DBName).getCharSet();
    }

    public static void releaseConnection(String DBName, Connection conn) {
        _pools.releaseConnection(DBName, conn);
    }

    public static void releaseConnection(Connection conn) {
        _pools.releaseConnection("cns_db", conn);
    }

    public static void addDatabase(String Name, String DB_Driver, String DB_URL, String DB_CharSet, String DB_Name, String DB_Password, String PoolSize) {
        // Default pool size, kept when PoolSize is missing, empty or not a number.
        int poolsize = 10;
        if (Name == null || Name.length() == 0) {
            GarvedorLogger.info("JDBCConnection:No Database Name");
            return;
        }
        if (DB_URL == null || DB_URL.length() == 0) {
            GarvedorLogger.info("JDBCConnection:No Database URL found");
            return;
        }
        // derive the driver from the URL scheme, e.g. jdbc:mysql:...
        if (DB_Driver == null) {
            int i = DB_URL.indexOf(':');
            int j = DB_URL.indexOf(':', i + 1);
            if (i > 0 && j > 0) {
                DB_Driver = DB_URL.substring(i + 1, j);
                if ("mysql".equals(DB_Driver)) {
                    DB_Driver = "org.gjt.mm.mysql.Driver";
                } else if ("odbc".equals(DB_Driver)) {
                    DB_Driver = "sun.jdbc.odbc.JdbcOdbcDriver";
                }
            }
        }
        if (DB_Driver == null) {
            GarvedorLogger.info("JDBCConnection:No Database Driver found");
            return;
        }
        // The empty password only matters for pools with a user name, since the URL-only branch
        // does not pass it on.
        if (DB_Password == null) {
            DB_Password = "";
        }
        if (PoolSize != null && PoolSize.length() > 0) {
            try {
                poolsize = Integer.parseInt(PoolSize);
            } catch (Exception ee) {
                poolsize = 10;
            }
        }
        GarvedorLogger.info("Name=" + Name + " Driver=" + DB_Driver + " URL=" + DB_URL + " CharSet=" + DB_CharSet + " UserName=" + DB_Name + " PWD=****" + " PoolSize=" + Integer.toString(poolsize));
        // An empty or missing user name picks the URL-only pool; registering an existing Name
        // replaces its pool.
        if (DB_Name == null || DB_Name.length() == 0) {
            _pools.Add(Name, DB_Driver, DB_URL, DB_CharSet, poolsize);
        } else {
            _pools.Add(Name, DB_Driver, DB_URL, DB_CharSet, DB_Name, DB_Password, poolsize);
        }
    }

    /**
     * Returns one Hashtable per row of the IME master table, ordered by show_index, or null when
     * the pool gives no connection; on a query error the rows read so far are returned.
     */
    public static Vector queryImes() {
        Vector entries = new Vector();
        Connection conn = getConnection("ime_db");
        // Read before the null check, so an unregistered "ime_db" makes this call throw.
        String charset = getCharSet("ime_db");
        if (conn == null) {
            return null;
        }
        String query = "Select name,displayname,id,kb_id,show_index,tb_name,trigger from t_cns_ime_master order by show_index";
        try (Statement st = conn.createStatement()) {
            Hashtable entry;
            ResultSet rs = st.executeQuery(query);
            while (rs.next()) {
                entry = new Hashtable();
                // Text is turned back into bytes with the pool's charset and read again as MS950,
                // so the names come out in that encoding; numeric columns are stored as decimal
                // strings.
                entry.put("name", new String(rs.getString("name").getBytes(charset), "MS950"));
                entry.put("display", new String(rs.getString("displayname").getBytes(charset), "MS950"));
                entry.put("ime_id", Integer.toString(rs.getInt("id")));
                entry.put("kb_id", Integer.toString(rs.getInt("kb_id")));
                entry.put("tb_name", rs.getString("tb_name"));
                entry.put("trigger", Integer.toString(rs.getInt("trigger")));
                entries.addElement(entry);
            }
            // The statement is closed by try-with-resources and the connection is returned in
            // finally, even when a row fails.
            rs.close();
        } catch (Exception e) {
            GarvedorLogger.error("JDBCConnection：queryImes：Exception.");
            if (Global.IsShowError) {
                e.printStackTrace();
            }
        } finally {
            releaseConnection("ime_db", conn);
        }
        return entries;
    }

    /**
     * TableName comes from the request, so only a tb_name of the IME list is queried; any other
     * name gives an empty string.
     */
    public static CnsString queryCnsString(String radix, String TableName) {
        if (!isImeTable(TableName)) {
            return new CnsString();
        }
        // Only the "ime_db" pool and the "content" column are used on this path.
        return queryCnsString(radix, "ime_db", TableName, "content");
    }

    /**
     * Borrows and releases its own connection before the character query borrows another; returns
     * false also when no connection is available or the lookup throws.
     */
    private static boolean isImeTable(String TableName) {
        boolean r = false;
        Connection conn = getConnection("ime_db");
        if (conn != null) {
            try (PreparedStatement st = conn.prepareStatement("select 1 from t_cns_ime_master where tb_name=?")) {
                st.setString(1, TableName);
                r = st.executeQuery().next();
            } catch (Exception e) {
                GarvedorLogger.error("JDBCConnection：isImeTable：Exception.");
                if (Global.IsShowError) {
                    e.printStackTrace();
                }
            } finally {
                releaseConnection("ime_db", conn);
            }
        }
        return r;
    }

    /**
     * radix must not be null. Returns an empty CnsString when no connection is available, and
     * keeps the characters read before any error.
     */
    public static CnsString queryCnsString(String radix, String Database, String TableName, String ContentName) {
        CnsString r = new CnsString();
        Connection conn = getConnection(Database);
        // map ? and * wildcards to SQL LIKE wildcards
        radix = radix.replace('?', '_');
        // For example "a?b*" becomes "a_b%".
        radix = radix.replace('*', '%');
        if (conn != null) {
            // Only the pattern is bound as a parameter. Table and column names go straight into
            // the SQL text, so callers pass only names of their own or of the IME list.
            String query = "select page_n,number," + ContentName + " from " + TableName + " where " + ContentName + " like ?";
            GarvedorLogger.info(query);
            try (PreparedStatement st = conn.prepareStatement(query)) {
                st.setString(1, radix);
                ResultSet rs = st.executeQuery();
                byte[] cs;
                String hex;
                int page, number;
                CnsChar ch;
                while (rs.next()) {
                    page = rs.getInt("page_n");
                    number = rs.getInt("number");
                    // The page is cast to a byte, so only its low 8 bits count (page 300 gives
                    // 44); the hex text, led by "00", is turned into the bytes of one CnsChar.
                    hex = "00" + MathTools.byteToHex((byte) page) + MathTools.intToHex(number, 4);
                    cs = MathTools.hexToBytes(hex);
                    ch = new CnsChar(cs);
                    r.add(ch);
                }
                rs.close();
            } catch (Exception e) {
                GarvedorLogger.error("JDBCConnection：queryCnsString：Exception.");
                if (Global.IsShowError) {
                    e.printStackTrace();
                }
            } finally {
                releaseConnection(Database, conn);
            }
        }
        return r;
    }

    /**
     * Builds a map from kb_key to root for one keyboard; kbID is an int, so the SQL text only gets
     * its decimal form. A later row with the same kb_key overwrites an earlier one, and roots are
     * re-decoded as MS950 as in queryImes.
     */
    public static Hashtable queryRadixTable(int kbID) {
        Hashtable r = new Hashtable();
        String s;
        String charset = getCharSet("ime_db");
        String query = "Select kb_id,kb_key,root from t_keyboard_detail where kb_id=" + Integer.toString(kbID);
        Connection conn = getConnection("ime_db");
        if (conn != null) {
            try (Statement st = conn.createStatement()) {
                ResultSet rs = st.executeQuery(query);
                while (rs.next()) {
                    s = new String(rs.getString("root").getBytes(charset), "MS950");
                    r.put(rs.getString("kb_key"), s);
                }
                rs.close();
            } catch (Exception e) {
                GarvedorLogger.error("JDBCConnection：queryRadixTable：Exception.");
                if (Global.IsShowError) {
                    e.printStackTrace();
                }
            } finally {
                releaseConnection("ime_db", conn);
            }
        }
        return r;
    }

    /**
     * Returns the keyboard's send_key prefixed with one space, e.g. " x" for send_key "x"; with no
     * row, no connection or a query error the result is a single space.
     */
    public static String querySendKey(int kbID) {
        String r = " ";
        String query = "Select id,send_key from t_keyboard_master where id=" + Integer.toString(kbID);
        Connection conn = getConnection("ime_db");
        if (conn != null) {
            try (Statement st = conn.createStatement()) {
                ResultSet rs = st.executeQuery(query);
                if (rs.next()) {
                    r += rs.getString("send_key");
                }
                rs.close();
            } catch (Exception e) {
                GarvedorLogger.error("JDBCConnection：querySendKey：Exception.");
                if (Global.IsShowError) {
                    e.printStackTrace();
                }
            } finally {
                releaseConnection("ime_db", conn);
            }
        }
        GarvedorLogger.info("kbid=" + Integer.toString(kbID) + " SendKey=" + r);
        return r;
    }

}

/*
 * Keeps named ConnectionPool instances in a Hashtable and routes connection requests and returns
 * to the pool registered under a database name; unknown names yield null or are ignored.
 */
package garvedor.server.connection;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;

public class ConnectionPoolManager {

    private Map _pools = new Hashtable();

    /**
     * Replaces any pool already stored under the same name; Hashtable rejects a null name or pool
     * with NullPointerException.
     */
    public void Add(String DBName, ConnectionPool Pool) {
        _pools.put(DBName, Pool);
    }

    public void Add(String DBName, String Driver, String URL, String CharSet, String UserName, String Password, int PoolSize) {
        ConnectionPool pool = new ConnectionPool(Driver, URL, CharSet, UserName, Password, PoolSize);
        _pools.put(DBName, pool);
    }

    public void Add(String DBName, String Driver, String URL, String CharSet, int PoolSize) {
        ConnectionPool pool = new ConnectionPool(Driver, URL, CharSet, PoolSize);
        _pools.put(DBName, pool);
    }

    /**
     * Fixed driver class names; these pools connect without a user name.
     */
    public void AddMySql(String DBName, String URL, String CharSet, int PoolSize) {
        Add(DBName, "org.gjt.mm.mysql.Driver", URL, CharSet, PoolSize);
    }

    public void AddOdbc(String DBName, String URL, String CharSet, int PoolSize) {
        Add(DBName, "sun.jdbc.odbc.JdbcOdbcDriver", URL, CharSet, PoolSize);
    }

    public ConnectionPool getPool(String DBName) {
        return (ConnectionPool) _pools.get(DBName);
    }

    public Connection getConnection(String DBName) {
        ConnectionPool pool = getPool(DBName);
        return (pool == null) ? null : pool.getConnection();
    }

    /**
     * For an unknown name nothing is done with the connection.
     */
    public void releaseConnection(String DBName, Connection conn) {
        ConnectionPool pool = getPool(DBName);
        if (pool != null) {
            pool.releaseConnection(conn);
        }
    }
}

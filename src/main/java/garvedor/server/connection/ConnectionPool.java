/*
 * Lends JDBC connections for one database under the instance lock, keeping idle ones in _unUsed
 * and lent ones it will take back in _inUse. When no idle connection exists, getConnection opens
 * an extra one, and _outCount with the _update timestamp decide whether it is tracked, which grows
 * the pool. releaseConnection keeps a tracked connection, closes an untracked one, and after a
 * quiet spell closes surplus ones to shrink back toward _size.
 */
package garvedor.server.connection;

import garvedor.GarvedorLogger;
import garvedor.Global;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

public class ConnectionPool {

    /**
     * Time of the last grow or shrink decision; both getConnection and releaseConnection compare
     * against it and reset it.
     */
    protected long _update = System.currentTimeMillis();
    /**
     * Number of extra connections opened while no idle one was available, counted since the last
     * reset.
     */
    protected int _outCount = 0;
    protected int _size = 10;
    protected Vector _unUsed = new Vector();
    protected Vector _inUse = new Vector();
    protected String _driver = null;
    protected String _url = null;
    protected String _name = null;
    protected String _password = null;
    protected String _charset;

    /**
     * Opens PoolSize connections at once without a user name; any that fail to open are skipped,
     * so _unUsed may start smaller than PoolSize.
     */
    public ConnectionPool(String Driver, String URL, String CharSet, int PoolSize) {
        _size = PoolSize;
        _driver = Driver;
        _url = URL;
        _charset = CharSet;
        Connection conn;
        for (int i = 0; i < PoolSize; i++) {
            conn = createConnection();
            if (conn != null) {
                _unUsed.addElement(conn);
            }
        }
    }

    public ConnectionPool(String Driver, String URL, String CharSet, String Name, String Password, int PoolSize) {
        _size = PoolSize;
        _driver = Driver;
        _url = URL;
        _name = Name;
        _password = Password;
        _charset = CharSet;
        Connection conn;
        for (int i = 0; i < PoolSize; i++) {
            conn = createConnection();
            if (conn != null) {
                _unUsed.addElement(conn);
            }
        }
    }

    public String getCharSet() {
        return _charset;
    }

    /**
     * Returns null when driver or URL is missing, or when loading the driver class or connecting
     * throws; the error is logged, not rethrown. A null user name selects the URL-only
     * DriverManager call.
     */
    private Connection createConnection() {
        if (_driver == null || _url == null) {
            return null;
        }
        Connection con = null;
        try {
            Class.forName(_driver).newInstance();
            con = (_name == null) ? DriverManager.getConnection(_url) : DriverManager.getConnection(_url, _name, _password);
        } catch (Exception e) {
            GarvedorLogger.error("ConnectionPool：getConnection：Exception.");
            if (Global.IsShowError) {
                e.printStackTrace();
            }
        }
        return con;
    }

    private void closeConnection(Connection conn) {
        try {
            if (conn != null && (!conn.isClosed())) {
                conn.close();
            }
        } catch (SQLException e) {
            GarvedorLogger.error("ConnectionPool：releaseConnection：Exception.");
            if (Global.IsShowError) {
                e.printStackTrace();
            }
        }
    }

    public synchronized Connection getConnection() {
        Connection conn = null;
        if (_unUsed.size() > 0) {
            // Takes the oldest idle connection; one found closed, or whose state check throws, is
            // replaced by a new one before being tracked.
            conn = (Connection) _unUsed.remove(0);
            try {
                if (conn == null || conn.isClosed()) {
                    conn = createConnection();
                }
            } catch (Exception ee) {
                conn = createConnection();
            } finally {
                _inUse.addElement(conn);
            }
        } else {
            // These overflow connections are counted, but apart from the one that pushes _outCount
            // past 10 within a minute they are not put in _inUse, so releaseConnection closes
            // them.
            conn = createConnection();
            _outCount++;
            // grow the pool only when many extra connections were requested within a minute
            if (_outCount > 10) {
                long now = System.currentTimeMillis();
                long bTime = now - _update;
                if (bTime < 60 * 1000) {
                    _inUse.addElement(conn);
                }
                _update = now;
                _outCount = 0;
            }
        }
        return conn;
    }

    public synchronized void releaseConnection(Connection conn) {
        boolean closeFlag = true;
        int i = _inUse.indexOf(conn);
        if (i >= 0) { // is in use

            _inUse.removeElementAt(i);
            closeFlag = false; // default keep connection
            long now = System.currentTimeMillis();
            // The released connection is already out of _inUse and not yet in _unUsed, so with
            // _size 10 it is closed only when 11 or more others are tracked.
            if (_outCount == 0 && now - _update > 10 * 60 * 1000) { // only shrink after busy time
                if (_inUse.size() + _unUsed.size() > _size) { // need to shrink pool
                    closeFlag = true;
                }
                _update = now;
            }
        }
        if (closeFlag == true) {
            closeConnection(conn);
        } else { // keeps connection

            _unUsed.addElement(conn);
        }
    }
}

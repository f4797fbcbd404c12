package garvedor.tools;

import java.util.Calendar;
import java.util.Vector;

/*
 * Define cache item
 */
public class CacheItem {
    /**
     * A new item holds no day entries, so its weight is 0.0 until access is called.
     */
    public CacheItem(Object item) {
        _chahe = item;
    }

    /*
     * Get this item weight, this weight value base on access times
     * when access an item, this method will count last five days access times
     * each day adds its access times divided by the days passed since that day, counting that day
     */
    public double getWeight() {
        Calendar now = Calendar.getInstance();
        int ib = _count.size();
        double r = 0.0;
        for (int i = 0; i < ib; i++) {
            TimeStamp ts = (TimeStamp) _count.elementAt(i);
            r += (double) ts._access_times / (now.get(Calendar.DAY_OF_YEAR) - ts._time.get(Calendar.DAY_OF_YEAR) + 1);
        }
        return r;
    }

    /*
     * Access item add one to access counter
     * only the last five days are kept
     */
    public void access() {
        // Keeps at most five day entries, oldest at index 0. A day not yet seen is appended with a
        // count of 1, and that count includes this access.
        Calendar now = Calendar.getInstance();
        int ib = _count.size();
        int i;
        for (i = 0; i < ib; i++) {
            TimeStamp ts = (TimeStamp) _count.elementAt(i);
            if (ts.equal(now)) {
                ts._access_times++;
                break;          //  already access today
            }
        }

        if (i >= ib) {
            if (ib == 5)
                _count.removeElementAt(0);

            TimeStamp ts = new TimeStamp();
            _count.addElement(ts);
        }
    }

    protected Vector _count = new Vector(); //  save day's access time
    public Object _chahe; //  cache data

    class TimeStamp {

        public TimeStamp() {
        }

        /**
         * Days match on day of year only, so the same date in different years compares equal.
         */
        public boolean equal(TimeStamp ts) {
            return (_time.get(Calendar.DAY_OF_YEAR) ==
                    ts._time.get(Calendar.DAY_OF_YEAR));
        }

        public boolean equal(Calendar c) {
            return (_time.get(Calendar.DAY_OF_YEAR) ==
                    c.get(Calendar.DAY_OF_YEAR));
        }

        public Calendar _time = Calendar.getInstance();
        /**
         * Starts at 1 so the entry created by access already counts that access.
         */
        public int _access_times = 1;
    }
}

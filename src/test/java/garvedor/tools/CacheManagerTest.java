/*
 * Checks that adding to a full CacheManager keeps the entry that find has read and drops the one
 * never read.
 */
package garvedor.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheManagerTest {
	@Test
	public void fullCacheKeepsWhatWasUsedTodayAndDropsTheRest() {
		CacheManager cache = new CacheManager(1);
		cache.Add("used", "a");
		cache.Add("unused", "b");
		assertEquals("a", cache.find("used"));
		cache.Add("new", "c");
		assertEquals("a", cache.find("used"));
		assertNull(cache.find("unused"));
	}
}

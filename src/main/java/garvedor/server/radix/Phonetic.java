/*
 * Looks up a CnsString for a phonetic radix: getRadixForQuery returns the radix as given, then
 * JDBCConnection queries the p_content column of t_phonetic in cns_db.
 */
package garvedor.server.radix;

import garvedor.CnsString;
import garvedor.server.InitSetup;
import garvedor.server.connection.JDBCConnection;

/**
 * 根据注音查询符号
 */
public class Phonetic implements RadixInterface {
    @Override
    public CnsString RadixToString(String Radix) {
        String t = getRadixForQuery(Radix);

        // 查询字库
        return JDBCConnection.queryCnsString(t, "cns_db", "t_phonetic", "p_content");
    }

    // 适用编码字库的过渡处理
    public String getRadixForQuery(String radix) {
        if (InitSetup.isUsePhoneticEncodedDB()) {
        }

        return radix;
    }
}

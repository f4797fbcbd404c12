/*
 * Contract for turning a radix string into a CnsString.
 */
package garvedor.server.radix;

import garvedor.CnsString;

/**
 * 根据×执行×查询符号
 */
public interface RadixInterface {
    public CnsString RadixToString(String Radix);
}

/*
 * Empty class with no fields or methods.
 */
package com.lanvofen.cns;

public class Stock2004Oct
{
}

/*
 * Static host name and image path shared process-wide, null until assigned.
 */
package com.lanvofen.cnseditor;


public class Information
{
	static String host;
	static String IMG_Path;
}

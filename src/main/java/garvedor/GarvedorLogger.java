/*
 * Prints tagged console messages, info and warring only when Global.IsDebug is true and error only
 * when Global.IsShowError is true, each returning whether it printed.
 */
package garvedor;

public class GarvedorLogger {

	public static boolean info(String message) {
		if (Global.IsDebug==true) {
			System.out.println("GarvedorLogger[訊息]:" + message);
			return true;
		}
		return false;
	}

	public static boolean warring(String message) {
		if (Global.IsDebug==true) {
			System.out.println("GarvedorLogger[警告]:" + message);
			return true;
		}
		return false;
	}

	public static boolean error(String message) {
		if (Global.IsShowError==true) {
			System.out.println("GarvedorLogger[錯誤]:" + message);
			return true;
		}
		return false;
	}

}

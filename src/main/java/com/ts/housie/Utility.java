/*
 * Holds static, changeable settings: server host names, a support id, a store flag and the
 * database file name.
 */
package com.ts.housie;

public class Utility {
	public static String adURL = "http://www.ad.studio.example/ads.aspx?type=2&id=vidpok";
	public static String gameName = "housie";
	
	public static int DownloadStore = 1;
	public static String dbName = "score1.sqlite";
	/**
	 * dbPath is built from dbName once, when the class is first loaded, so a later change to
	 * dbName does not change dbPath.
	 */
	public static String dbPath = "/data/data/com.ts.housie/databases/" + dbName;
	public static String supportID = "227145";
	public static String chatServer = "games.studio.example";
	public static String restServer = "rest.example";
	
}

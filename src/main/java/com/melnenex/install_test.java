/*
 * Holds only public static strings with no logic; editing or reordering a piece changes the joined
 * address for everything that reads it.
 */
package com.melnenex;

// The database's address in parts; f_link.link joins them. It is the stand-in database on this machine (stubs/).
public class install_test {

    public static String link1="http";
    public static String link2="://";
    public static String link3="local";
    public static String link4="host";
    public static String link5=":5000";
    public static String link6="/";
}

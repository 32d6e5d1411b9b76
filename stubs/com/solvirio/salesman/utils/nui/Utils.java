/*
 * Stands for the speech SDK sample's file helper that the project copied into com.solvirio.salesman.utils.nui:
 * makes the folder the speech engine writes its debug files to.
 */
package com.solvirio.salesman.utils.nui;

import java.io.File;

public class Utils {

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}

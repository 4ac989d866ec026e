/*
 * Manages .txt files in one fixed folder at the external storage root. Each name becomes
 * "<folder>/<name>.txt" by string concatenation. createFile must make the folder before create can
 * make a file in it, and the other helpers only look up, size or delete such files.
 */
package com.syvovik.parent.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    private static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/bszhParentData";

    public static boolean createFile(){
        File dir = new File(filePath);
        try {
            if(!dir.exists()){
                return dir.mkdirs();
            }
            return true;
        }catch (Exception e){
            LogUtil.INSTANCE.i("e: " + e.getMessage());
            return false;
        }
    }

    /**
     * If the folder is missing, createNewFile throws; the error is logged and this returns false.
     */
    public static boolean create(Object name){
        File file = new File(filePath+"/"+name+".txt");
        if(!file.exists()){
            try {
                return file.createNewFile();
            }catch (Exception e){
                LogUtil.INSTANCE.i("create file error: " + e);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a File for the path whether or not it exists; nothing is created on disk.
     */
    public static File file(Object name){
        String pathName = filePath+"/"+name+".txt";
        File file = new File(pathName);
        if(file.exists()){
            return file;
        }
        file = new File(pathName);
        return file;
    }

    public static boolean hasFile(Object name){
        String pathName = filePath+"/"+name+".txt";
        File file = new File(pathName);
        return file.exists();
    }

    public static void deleteFile(int name){
        String pathName = filePath+"/"+name+".txt";
        File file = new File(pathName);
        if(file.exists()){
            file.delete();
        }
    }

    public static int fileSize(Object name){
        String pathName = filePath+"/"+name+".txt";
        File file = new File(pathName);
        if(file.exists()){
            // The long length is narrowed to int, and a missing file reads as 0, the same as an
            // empty one.
            return (int) file.length();
        }
        return 0;
    }
}

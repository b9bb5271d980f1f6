/*
 * Small file helpers: creating a folder if it is absent, and picking a file name that does not
 * clash with an existing file.
 */
package com.example.fypdfserver.utils;

import java.io.File;

/**
 * 文件管理工具
 */
public class FileUtils {

    // 判断文件夹是否存在，若不存在则创建文件夹
    public static void createFolder(String savePath){
        File path = new File(savePath);
        if(!path.exists()){
            path.mkdirs();
        }
    }
    // 返回不与已有文件重名的文件路径，重名时追加序号
    public static String checkFile(String filePath, String fileName, String format) {
        String outputFile = filePath + File.separator + fileName + '.' + format;
        File newFile = new File(outputFile);
        int num = 1;
        while (newFile.exists()) {
            // Numbering starts at 1: if report.pdf exists this gives report(1).pdf, then
            // report(2).pdf.
            outputFile = filePath + File.separator + fileName + '(' + num + ')' + '.' + format;
            newFile = new File(outputFile);
            num ++;
        }
        return outputFile;
    }
}

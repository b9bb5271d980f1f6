/*
 * Helpers around the PDFNet library and output paths. PDFInstall and PDFClose bracket each use of
 * PDFNet, and getPath plans an output location that does not clash with existing files, next to
 * the input file or under a given savePath.
 */
package com.example.fypdfserver.utils;

import com.pdftron.pdf.PDFNet;

import java.io.File;
import java.util.HashMap;

import org.springframework.util.StringUtils;

public class FieYUtil {

    //初始化PDFNet
    public static void PDFInstall(){
        PDFNet.initialize("YOUR_PDFNET_LICENSE_KEY");
        String property = System.getProperty("user.dir");
        // Extra resources are looked up under resources/extraResources in the process working
        // directory.
        PDFNet.addResourceSearchPath(property + File.separator + "resources" + File.separator + "extraResources");

    }

    //关闭PDFNet
    public static void PDFClose(){
        PDFNet.terminate();
    }

    //获取保存路径
    public static HashMap getPath(HashMap<String, String> param, boolean dir, boolean pdf){
        String format = param.get("format");
        String inputFile = param.get("inputFile");
        String savePath = param.get("savePath");
        if(!StringUtils.hasLength(savePath)){
            // Without a savePath the input file's folder is used; the input path must contain
            // File.separator and its name a dot, or substring throws.
            savePath = inputFile.substring(0, inputFile.lastIndexOf(File.separator));
        }
        String name = inputFile.substring(inputFile.lastIndexOf(File.separator) + 1);
        name = name.substring(0, name.lastIndexOf("."));
        // With dir=true this names a folder; otherwise the extension is .pdf when pdf is true,
        // else the format. For example /data/doc.pdf with format docx gives /data/doc.docx, then
        // doc(1).docx, doc(2).docx while those exist.
        File file = new File(savePath + File.separator + name + (dir ? "" : pdf ? ".pdf" : "." + format));
        int num = 1;
        while (file.exists()) {
            file = new File(savePath + File.separator + name + (dir ? ("(" + num++ + ")") : ("(" + num++ + ")" + (pdf ? ".pdf" : "." + format))));
        }

        HashMap<String,String> paths = new HashMap<>();
        paths.put("savePath",file.getPath());
        paths.put("name",name);

        // For a file path only its parent folder is created; with dir=true the folder itself is
        // created.
        if(!dir){
            file = new File(file.getParent());
        }
        if (!(file.exists())) {
            file.mkdirs();
        }
        return paths;
    }
}

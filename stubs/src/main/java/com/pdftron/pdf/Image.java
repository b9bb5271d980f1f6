// PDFNet SDK 替身（stand-in for the PDFNet SDK）：用 ImageIO 导出 PDFBox 图片
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class Image {

    private final PDImageXObject image;

    public Image(PDXObject xObject) {
        image = (PDImageXObject) xObject;
    }

    public void exportAsPng(String path) {
        write("png", path);
    }

    public void exportAsTiff(String path) {
        write("tiff", path);
    }

    // 按图片自身格式导出，并加上其扩展名
    public void export(String path) {
        String suffix = image.getSuffix();
        write(suffix, path + "." + suffix);
    }

    private void write(String format, String path) {
        try {
            // JPEG 不能带透明通道
            if (!ImageIO.write("jpg".equals(format) ? image.getOpaqueImage() : image.getImage(), format, new File(path))) {
                throw new PDFNetException("No writer for image format " + format);
            }
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }
}

// PDFNet SDK 替身（stand-in for the PDFNet SDK）：页面绘制的图片或表单
package com.pdftron.pdf;

import org.apache.pdfbox.pdmodel.graphics.PDXObject;

public class Element {

    public static final int e_image = 6;
    public static final int e_inline_image = 7;
    public static final int e_form = 9;

    private final int type;
    private final PDXObject xObject;
    // 绘制时的宽度（用户空间单位，1/72 英寸）
    final double width;

    Element(int type, PDXObject xObject, double width) {
        this.type = type;
        this.xObject = xObject;
        this.width = width;
    }

    public int getType() {
        return type;
    }

    public PDXObject getXObject() {
        return xObject;
    }
}

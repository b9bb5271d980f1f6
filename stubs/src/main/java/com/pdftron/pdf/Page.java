// PDFNet SDK 替身（stand-in for the PDFNet SDK）：PDFBox 页面及其页码
package com.pdftron.pdf;

import org.apache.pdfbox.pdmodel.PDPage;

public class Page {

    final PDPage page;
    private final int index;

    Page(PDPage page, int index) {
        this.page = page;
        this.index = index;
    }

    // 页码，从 1 开始
    public int getIndex() {
        return index;
    }
}

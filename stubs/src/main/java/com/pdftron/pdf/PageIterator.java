// PDFNet SDK 替身（stand-in for the PDFNet SDK）：按顺序遍历 PDFBox 文档的页面
package com.pdftron.pdf;

import java.util.Iterator;

import org.apache.pdfbox.pdmodel.PDPageTree;

public class PageIterator implements Iterator<Page> {

    private final PDPageTree pages;
    private int index;

    PageIterator(PDPageTree pages) {
        this.pages = pages;
    }

    @Override
    public boolean hasNext() {
        return index < pages.getCount();
    }

    @Override
    public Page next() {
        return new Page(pages.get(index), ++index);
    }
}

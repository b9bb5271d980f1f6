// PDFNet SDK 替身（stand-in for the PDFNet SDK）：基于 PDFBox 的 PDDocument
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.SDFDoc;
import com.pdftron.sdf.SecurityHandler;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public class PDFDoc {

    public enum InsertBookmarkMode { NONE }

    private File file;
    // 需要密码的文件在 initStdSecurityHandler 打开之前为 null
    PDDocument doc;

    public PDFDoc() {
        doc = new PDDocument();
    }

    public PDFDoc(String path) {
        file = new File(path);
        try {
            doc = PDDocument.load(file);
        } catch (InvalidPasswordException e) {
            doc = null;
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    // 无需密码即可打开时为 true
    public boolean initSecurityHandler() {
        return doc != null;
    }

    // 密码能打开文件时为 true
    public boolean initStdSecurityHandler(String password) {
        try {
            doc = PDDocument.load(file, password);
            return true;
        } catch (InvalidPasswordException e) {
            return false;
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    public void removeSecurity() {
        doc.setAllSecurityToBeRemoved(true);
    }

    public void setSecurityHandler(SecurityHandler handler) {
        try {
            doc.protect(handler.policy());
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    public int getPageCount() {
        return doc.getNumberOfPages();
    }

    public PageIterator getPageIterator() {
        return new PageIterator(doc.getPages());
    }

    // 将 src 的第 start 至 end 页插入到第 before 页之前（1 及以下插在最前，超出页数则追加）
    public void insertPages(int before, PDFDoc src, int start, int end, InsertBookmarkMode mode, Object progress) {
        PDPageTree pages = doc.getPages();
        for (int i = start; i <= end; i++) {
            PDPage from = src.doc.getPage(i - 1);
            PDPage page = new PDPage(new COSDictionary(from.getCOSObject()));
            page.setMediaBox(from.getMediaBox());
            page.setCropBox(from.getCropBox());
            page.setRotation(from.getRotation());
            page.setResources(from.getResources());
            int at = Math.max(before, 1) + i - start;
            if (at <= pages.getCount()) {
                pages.insertBefore(page, pages.get(at - 1));
            } else {
                pages.add(page);
            }
        }
    }

    public void save(String path, SDFDoc.SaveMode mode, Object progress) {
        try {
            doc.save(path);
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    public void close() {
        try {
            doc.close();
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }
}

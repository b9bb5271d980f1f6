// PDFNet SDK 替身（stand-in for the PDFNet SDK），由 PDFBox 实现；PDFBox 的 IOException 以此异常抛出
package com.pdftron.common;

public class PDFNetException extends RuntimeException {

    public PDFNetException(String message) {
        super(message);
    }

    public PDFNetException(Throwable cause) {
        super(cause);
    }
}

// PDFNet SDK 替身（stand-in for the PDFNet SDK）：许可证检查始终有效，拒绝任何密钥
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

public class PDFNet {

    // 许可证检查：替身不能验证密钥，一律拒绝
    public static void initialize(String key) {
        throw new PDFNetException("A valid PDFNet licence key is required: this PDFNet stand-in accepts none");
    }

    public static void addResourceSearchPath(String path) {
    }

    public static void terminate() {
    }
}

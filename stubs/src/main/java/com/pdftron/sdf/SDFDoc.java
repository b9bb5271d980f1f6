// PDFNet SDK 替身（stand-in for the PDFNet SDK）：各保存模式均为 PDFBox 的普通保存
package com.pdftron.sdf;

public class SDFDoc {

    public enum SaveMode { NO_FLAGS, REMOVE_UNUSED, LINEARIZED, INCREMENTAL }
}

// PDFNet SDK 替身（stand-in for the PDFNet SDK）：用 PDFBox 的 PDFStreamEngine 读出页面或表单绘制的图片和表单
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.apache.pdfbox.contentstream.PDContentStream;
import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class ElementReader extends PDFStreamEngine {

    private final Deque<Iterator<Element>> levels = new ArrayDeque<>();
    private List<Element> found;
    private Element current;
    private PDPage page;

    public ElementReader() {
        addOperator(new Save());
        addOperator(new Restore());
        addOperator(new Concatenate());
    }

    public void begin(Page page) {
        this.page = page.page;
        read(this.page);
    }

    // 读取当前表单元素的内容，以 end() 结束
    public void formBegin() {
        read((PDFormXObject) current.getXObject());
    }

    public Element next() {
        Iterator<Element> level = levels.peek();
        current = level.hasNext() ? level.next() : null;
        return current;
    }

    public void end() {
        levels.pop();
    }

    private void read(PDContentStream stream) {
        found = new ArrayList<>();
        try {
            if (stream instanceof PDPage) {
                processPage((PDPage) stream);
            } else {
                processChildStream(stream, page);
            }
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
        levels.push(found.iterator());
    }

    @Override
    protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
        if ("Do".equals(operator.getName())) {
            PDXObject xObject = getResources().getXObject((COSName) operands.get(0));
            if (xObject instanceof PDImageXObject) {
                add(Element.e_image, xObject);
            } else if (xObject instanceof PDFormXObject) {
                add(Element.e_form, xObject);
            }
        } else if ("BI".equals(operator.getName())) {
            add(Element.e_inline_image, null);
        } else {
            super.processOperator(operator, operands);
        }
    }

    // 记录元素及其绘制宽度
    private void add(int type, PDXObject xObject) {
        found.add(new Element(type, xObject, getGraphicsState().getCurrentTransformationMatrix().getScalingFactorX()));
    }
}

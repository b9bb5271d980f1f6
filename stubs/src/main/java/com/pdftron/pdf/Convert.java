// PDFNet SDK 替身（stand-in for the PDFNet SDK）：PDF 与 Office 文件的简单转换，由 PDFBox 与 POI 实现
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class Convert {

    // .docx：每行文字一个段落，页与页之间分页
    public static void toWord(String in, String out) {
        try (PDDocument pdf = PDDocument.load(new File(in)); XWPFDocument word = new XWPFDocument();
             OutputStream stream = new FileOutputStream(out)) {
            for (int p = 1; p <= pdf.getNumberOfPages(); p++) {
                if (p > 1) {
                    word.createParagraph().createRun().addBreak(BreakType.PAGE);
                }
                for (String line : lines(pdf, p)) {
                    word.createParagraph().createRun().setText(line);
                }
            }
            word.write(stream);
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    // .pptx：每页一张幻灯片，显示该页渲染后的图片
    public static void toPowerPoint(String in, String out) {
        try (PDDocument pdf = PDDocument.load(new File(in)); XMLSlideShow ppt = new XMLSlideShow();
             OutputStream stream = new FileOutputStream(out)) {
            PDFRenderer renderer = new PDFRenderer(pdf);
            for (int p = 0; p < pdf.getNumberOfPages(); p++) {
                PDRectangle box = pdf.getPage(p).getCropBox();
                if (p == 0) {
                    ppt.setPageSize(new Dimension(Math.round(box.getWidth()), Math.round(box.getHeight())));
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(renderer.renderImageWithDPI(p, 150), "png", png);
                PictureData picture = ppt.addPicture(png.toByteArray(), PictureData.PictureType.PNG);
                ppt.createSlide().createPicture(picture).setAnchor(new Rectangle2D.Double(0, 0, box.getWidth(), box.getHeight()));
            }
            ppt.write(stream);
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    // .xlsx：每页一个工作表，每行文字一行
    public static void toExcel(String in, String out) {
        try (PDDocument pdf = PDDocument.load(new File(in)); XSSFWorkbook excel = new XSSFWorkbook();
             OutputStream stream = new FileOutputStream(out)) {
            for (int p = 1; p <= pdf.getNumberOfPages(); p++) {
                XSSFSheet sheet = excel.createSheet("Page " + p);
                String[] lines = lines(pdf, p);
                for (int i = 0; i < lines.length; i++) {
                    sheet.createRow(i).createCell(0).setCellValue(lines[i]);
                }
            }
            excel.write(stream);
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    // Office 文件的文字按行排入 doc 的页面，使用标准字体 Helvetica，字体不能显示的文字使转换失败
    public static void officeToPdf(PDFDoc doc, String in, Object options) {
        PDFont font = PDType1Font.HELVETICA;
        float size = 12, margin = 50;
        PDRectangle box = PDRectangle.A4;
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(new File(in))) {
            PDPageContentStream contents = null;
            float y = 0;
            for (String line : extractor.getText().replace('\t', ' ').split("\\r?\\n")) {
                do {
                    // 一行放不下时在空格处折行
                    int n = 0;
                    float width = 0;
                    while (n < line.length() && (width += font.getStringWidth(line.substring(n, n + 1)) * size / 1000) <= box.getWidth() - 2 * margin) {
                        n++;
                    }
                    int space = line.lastIndexOf(' ', n);
                    n = n < line.length() && space > 0 ? space + 1 : Math.max(n, Math.min(1, line.length()));
                    if (contents == null || y < margin) {
                        if (contents != null) {
                            contents.close();
                        }
                        PDPage page = new PDPage(box);
                        doc.doc.addPage(page);
                        contents = new PDPageContentStream(doc.doc, page);
                        contents.setFont(font, size);
                        y = box.getHeight() - margin;
                    }
                    contents.beginText();
                    contents.newLineAtOffset(margin, y);
                    contents.showText(line.substring(0, n));
                    contents.endText();
                    y -= size * 1.2f;
                    line = line.substring(n);
                } while (!line.isEmpty());
            }
            if (contents != null) {
                contents.close();
            }
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    private static String[] lines(PDDocument pdf, int page) throws IOException {
        PDFTextStripper stripper = new PDFTextStripper();
        stripper.setStartPage(page);
        stripper.setEndPage(page);
        return stripper.getText(pdf).split("\\r?\\n");
    }
}

/*
 * Converts between PDF and other formats. office() turns the PDF at param "inputFile" into
 * per-page PNG images rendered with PDFBox, or into a docx, pptx or xlsx file through PDFNet
 * Convert. pdf() builds one PDF from one or more images, or converts an office file to PDF. Both
 * get output locations from FieYUtil.getPath, which also creates the target folder, and run
 * between PDFInstall and a finally-block PDFClose. Results come back through ResultUtil.ok with
 * the output path, or ResultUtil.err(500) on any exception.
 */
package com.example.fypdfserver.service.impl;

import com.example.fypdfserver.service.TransitionService;
import com.example.fypdfserver.utils.FieYUtil;
import com.example.fypdfserver.utils.ResultUtil;
import com.pdftron.pdf.Convert;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.sdf.SDFDoc;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class TransitionServiceImpl implements TransitionService {

    @Override
    public ResultUtil office(HashMap<String, String> param) {
        try {
            FieYUtil.PDFInstall();
            String format = param.get("format");
            // A null "format" throws here and ends in the 500 error result.
            if (format.equals("image")) {
                // dir=true makes savePath a folder named after the input file, so the page images
                // land inside it.
                HashMap<String, String> paths = FieYUtil.getPath(param, true, false);
                PDDocument document = PDDocument.load(new File(param.get("inputFile")));
                PDFRenderer renderer = new PDFRenderer(document);
                int pageCount = document.getNumberOfPages();
                for (int i = 0; i < pageCount; i++) {
                    // PDFBox pages are zero-based; at 300 DPI an A4 page of 595x842 points renders
                    // to about 2479x3508 pixels.
                    BufferedImage image = renderer.renderImageWithDPI(i, 300, ImageType.RGB);
                    // Output names are 1-based: for input report.pdf the pages become
                    // report_1.png, report_2.png and so on.
                    ImageIO.write(image, "png", new File(paths.get("savePath") + File.separator + paths.get("name") + "_" + (i + 1) + ".png"));
                }
                document.close();
                // The result carries the path of the first page image, not the folder.
                return ResultUtil.ok(paths.get("savePath") + File.separator + paths.get("name") + "_1.png", "处理完成");
            } else {
                // dir=false and pdf=false give a file path ending in the requested format, with
                // (n) added when that name is taken.
                HashMap<String, String> paths = FieYUtil.getPath(param, false, false);
                FieYUtil.PDFInstall();
                if (format.equals("docx")) {
                    Convert.toWord(param.get("inputFile"), paths.get("savePath"));
                } else if (format.equals("pptx")) {
                    Convert.toPowerPoint(param.get("inputFile"), paths.get("savePath"));
                } else if (format.equals("xlsx")) {
                    Convert.toExcel(param.get("inputFile"), paths.get("savePath"));
                }
                FieYUtil.PDFClose();
                return ResultUtil.ok(paths.get("savePath"), "处理完成");
            }
        } catch (Exception e) {
            // Every failure, including a missing format or unreadable input, maps to the same 500
            // result.
            System.out.println(e);
            return ResultUtil.err(500, "处理失败");
        } finally {
            // 关闭 PDFNet 库
            FieYUtil.PDFClose();
        }
    }

    @Override
    public ResultUtil pdf(HashMap<String, String> param) {
        try {
            FieYUtil.PDFInstall();
            String format = param.get("format");
            // pdf=true forces a .pdf extension whatever format says.
            HashMap<String, String> paths = FieYUtil.getPath(param, false, true);
            if (format.equals("image")) {
                PDDocument document = new PDDocument();
                String path = param.get("inputFile");
                // Further images come from keys inputFile1, inputFile2 and so on; the loop stops
                // at the first missing or empty key, so a gap ends the list.
                int i = 1;
                do {
                    PDImageXObject pdImage = PDImageXObject.createFromFile(path, document);
                    // Each page is sized to the image's pixel size taken as points, so an 800x600
                    // image gives an 800x600 point page with the image drawn at the origin
                    // unscaled.
                    PDPage page = new PDPage(new PDRectangle(pdImage.getWidth(), pdImage.getHeight()));
                    document.addPage(page);
                    PDPageContentStream contents = new PDPageContentStream(document, page);
                    contents.drawImage(pdImage, 0, 0, pdImage.getWidth(), pdImage.getHeight());
                    // The content stream has to be closed before the document is saved.
                    contents.close();
                    path = param.get("inputFile" + i++);
                } while (StringUtils.hasLength(path));
                document.save(paths.get("savePath"));
                document.close();

                return ResultUtil.ok(paths.get("savePath"), "处理完成");
            } else {
                PDFDoc pdfdoc = new PDFDoc();
                // The office file's pages are converted into the new empty PDFDoc; the null
                // argument passes no conversion options.
                Convert.officeToPdf(pdfdoc, param.get("inputFile"), null);
                pdfdoc.save(paths.get("savePath"), SDFDoc.SaveMode.INCREMENTAL, null);
                pdfdoc.close();
                FieYUtil.PDFClose();
                return ResultUtil.ok(paths.get("savePath"), "处理完成");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.err(500, "处理失败");
        } finally {
            // 关闭 PDFNet 库
            FieYUtil.PDFClose();
        }
    }
}

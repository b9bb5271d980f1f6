package com.example.fypdfserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.PDFNet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class FyPdfServerApplicationTests {

    @Autowired
    MockMvc mockMvc;

    @TempDir
    File dir;

    @Test
    void tranGetAnswersConversionModulePath() throws Exception {
        assertEquals(System.getProperty("user.dir") + File.separator + "resources\\extraResources\\StructuredOutput.exe",
                call(get("/tran/get")).get("data").asText());
    }

    @Test
    void fileInitCreatesFolder() throws Exception {
        File folder = new File(dir, "a" + File.separator + "b");
        assertEquals(folder.getPath(), ok("/file/init", "path", folder.getPath()));
        assertTrue(folder.isDirectory());
    }

    @Test
    void pdfToImagesWritesPngPerPage() throws Exception {
        String first = ok("/tran/office", "inputFile", pdf("doc.pdf", "P1", "P2"), "format", "image");
        assertEquals(new File(dir, "doc" + File.separator + "doc_1.png").getPath(), first);
        assertEquals(2480, ImageIO.read(new File(first)).getWidth());
        assertTrue(new File(dir, "doc" + File.separator + "doc_2.png").isFile());
    }

    @Test
    void pdfToOfficeFiles() throws Exception {
        String input = pdf("doc.pdf", "Page one", "Page two");
        String docx = ok("/tran/office", "inputFile", input, "format", "docx");
        assertTrue(officeText(docx).matches("(?s).*Page one.*Page two.*"));
        assertTrue(officeText(ok("/tran/office", "inputFile", input, "format", "xlsx")).matches("(?s)Page 1.*Page one.*Page 2.*Page two.*"));
        try (XMLSlideShow ppt = new XMLSlideShow(new FileInputStream(ok("/tran/office", "inputFile", input, "format", "pptx")))) {
            assertEquals(2, ppt.getSlides().size());
            assertEquals(1, ppt.getSlides().get(1).getShapes().size());
        }
    }

    @Test
    void imagesToPdfPagePerImage() throws Exception {
        String first = image("a.png", 200, 100);
        String out = ok("/tran/pdf", "inputFile", first, "inputFile1", image("b.png", 50, 80), "format", "image");
        try (PDDocument doc = PDDocument.load(new File(out))) {
            assertEquals(2, doc.getNumberOfPages());
            assertEquals(100, doc.getPage(0).getMediaBox().getHeight());
            assertEquals(50, doc.getPage(1).getMediaBox().getWidth());
        }
    }

    @Test
    void officeToPdfLaysOutText() throws Exception {
        File docx = new File(dir, "letter.docx");
        try (XWPFDocument word = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            word.createParagraph().createRun().setText("Dear reader");
            word.createParagraph().createRun().setText("Kind regards");
            word.write(out);
        }
        assertEquals(List.of("Dear reader\nKind regards"), texts(ok("/tran/pdf", "inputFile", docx.getPath(), "format", "docx")));
    }

    @Test
    void pdfSplitByCountAndByRanges() throws Exception {
        String input = pdf("doc.pdf", "P1", "P2", "P3", "P4", "P5");
        File byCount = new File(ok("/disp/pdfSplit", "inputFile", input, "pageNumber", "2")).getParentFile();
        assertEquals(List.of("P1", "P2"), texts(new File(byCount, "doc_1.pdf").getPath()));
        assertEquals(List.of("P5"), texts(new File(byCount, "doc_3.pdf").getPath()));
        assertEquals(3, byCount.list().length);
        File byRanges = new File(ok("/disp/pdfSplit", "inputFile", input, "pageNumber", "1-2,4")).getParentFile();
        assertEquals(List.of("P1", "P2"), texts(new File(byRanges, "doc_1.pdf").getPath()));
        assertEquals(List.of("P4"), texts(new File(byRanges, "doc_2.pdf").getPath()));
        assertEquals(2, byRanges.list().length);
    }

    @Test
    void pdfMergeKeepsOrder() throws Exception {
        String out = ok("/disp/pdfMerge", "inputFile", pdf("a.pdf", "A1", "A2"), "inputFile1", pdf("b.pdf", "B1"));
        assertEquals(List.of("A1", "A2", "B1"), texts(out));
    }

    @Test
    void pdfEncryptAndDecrypt() throws Exception {
        String plain = pdf("doc.pdf", "P1", "P2");
        String encrypted = ok("/disp/pdfEncrypt", "inputFile", plain, "password", "secret");
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(encrypted)).close());
        try (PDDocument doc = PDDocument.load(new File(encrypted), "secret")) {
            assertTrue(doc.getCurrentAccessPermission().canPrint());
            assertFalse(doc.getCurrentAccessPermission().canExtractContent());
        }
        assertEquals("密码错误", call(body("/disp/pdfDecrypt", "inputFile", encrypted, "password", "wrong")).get("msg").asText());
        assertEquals("该文件未加密", call(body("/disp/pdfDecrypt", "inputFile", plain, "password", "secret")).get("msg").asText());
        assertEquals(List.of("P1", "P2"), texts(ok("/disp/pdfDecrypt", "inputFile", encrypted, "password", "secret")));
    }

    @Test
    void pdfExtractImagesWritesEachImage() throws Exception {
        String input = imagePdf("pic.pdf");
        String png = ok("/disp/pdfExtractImages", "inputFile", input, "imageFormat", "png");
        assertEquals(new File(dir, "pic" + File.separator + "pic_1.png").getPath(), png);
        assertEquals(600, ImageIO.read(new File(png)).getWidth());
        ok("/disp/pdfExtractImages", "inputFile", input, "imageFormat", "tif");
        assertEquals(600, ImageIO.read(new File(dir, "pic(1)" + File.separator + "pic_1.tif")).getWidth());
    }

    @Test
    void pdfStamperWatermarksEveryPage() throws Exception {
        String input = pdf("doc.pdf", "P1", "P2", "P3");
        List<String> texts = texts(ok("/disp/pdfStamper", "inputFile", input, "text", "DRAFT"));
        assertEquals(3, texts.size());
        for (int p = 0; p < 3; p++) {
            assertTrue(texts.get(p).contains("P" + (p + 1)) && texts.get(p).contains("DRAFT"), texts.get(p));
        }
        // 标准字体显示不了的文字
        assertTrue(texts(ok("/disp/pdfStamper", "inputFile", input, "text", "Черновик")).get(0).replace("\n", "").contains("Черновик"));
    }

    @Test
    void pdfPageExtractInGivenOrder() throws Exception {
        String out = ok("/disp/pdfPageExtract", "inputFile", pdf("doc.pdf", "P1", "P2", "P3"), "pageNumber", "3,1-2");
        assertEquals(List.of("P3", "P1", "P2"), texts(out));
    }

    @Test
    void pdfPageDeleteRemovesPages() throws Exception {
        String out = ok("/disp/pdfPageDelete", "inputFile", pdf("doc.pdf", "P1", "P2", "P3", "P4", "P5"), "pageNumber", "2,4-5");
        assertEquals(List.of("P1", "P3"), texts(out));
    }

    @Test
    void pdfFileCompressRecompressesAsJpeg() throws Exception {
        String out = ok("/disp/pdfFileCompress", "inputFile", imagePdf("pic.pdf"), "quality", "5");
        try (PDDocument doc = PDDocument.load(new File(out))) {
            PDImageXObject image = (PDImageXObject) doc.getPage(0).getResources().getXObject(COSName.getPDFName("Im1"));
            assertEquals(COSName.DCT_DECODE, image.getCOSObject().getDictionaryObject(COSName.FILTER));
            assertEquals(96, image.getWidth());
        }
    }

    @Test
    void pdfPageRotateSetsEveryPage() throws Exception {
        String out = ok("/disp/pdfPageRotate", "inputFile", pdf("doc.pdf", "P1", "P2"), "angle", "90");
        try (PDDocument doc = PDDocument.load(new File(out))) {
            assertEquals(90, doc.getPage(0).getRotation());
            assertEquals(90, doc.getPage(1).getRotation());
        }
    }

    @Test
    void pdfJobRefusedWithoutLicence() {
        Exception e = assertThrows(Exception.class, () -> mockMvc.perform(body("/disp/pdfMerge", "inputFile", pdf("a.pdf", "A1"))));
        assertInstanceOf(PDFNetException.class, e.getCause());
    }

    // 调用成功，返回结果的 data
    private String ok(String url, String... body) throws Exception {
        JsonNode result = call(body(url, body));
        assertEquals(200, result.get("code").asInt(), result.toString());
        return result.get("data").asText();
    }

    // 由测试自己越过许可证检查调用接口
    private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        try (MockedStatic<PDFNet> ignored = Mockito.mockStatic(PDFNet.class)) {
            return new ObjectMapper().readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray());
        }
    }

    private MockHttpServletRequestBuilder body(String url, String... body) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < body.length; i += 2) {
            map.put(body[i], body[i + 1]);
        }
        return post(url).contentType(MediaType.APPLICATION_JSON).content(new ObjectMapper().writeValueAsBytes(map));
    }

    // 每页一行文字的 PDF
    private String pdf(String name, String... pages) throws IOException {
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream contents = new PDPageContentStream(doc, page)) {
                    contents.beginText();
                    contents.setFont(PDType1Font.HELVETICA, 12);
                    contents.newLineAtOffset(50, 700);
                    contents.showText(text);
                    contents.endText();
                }
            }
            doc.save(file);
        }
        return file.getPath();
    }

    // 一页，一张 600 像素宽的图片画在一英寸宽处（600 DPI）
    private String imagePdf(String name) throws IOException {
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream contents = new PDPageContentStream(doc, page)) {
                contents.drawImage(LosslessFactory.createFromImage(doc, ImageIO.read(new File(image("pic.png", 600, 600)))), 100, 500, 72, 72);
            }
            doc.save(file);
        }
        return file.getPath();
    }

    private String image(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x * 255 / width << 16 | y * 255 / height << 8 | (x ^ y) & 255);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    // 每页的文字
    private List<String> texts(String path) throws IOException {
        List<String> texts = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(new File(path))) {
            PDFTextStripper stripper = new PDFTextStripper();
            for (int p = 1; p <= doc.getNumberOfPages(); p++) {
                stripper.setStartPage(p);
                stripper.setEndPage(p);
                texts.add(stripper.getText(doc).trim().lines().collect(Collectors.joining("\n")));
            }
        }
        return texts;
    }

    private String officeText(String path) throws IOException {
        return ExtractorFactory.createExtractor(new File(path)).getText();
    }
}

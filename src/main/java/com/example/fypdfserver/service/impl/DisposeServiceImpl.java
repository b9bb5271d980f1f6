package com.example.fypdfserver.service.impl;

import com.example.fypdfserver.service.DisposeService;
import com.example.fypdfserver.utils.FieYUtil;
import com.example.fypdfserver.utils.ResultUtil;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Element;
import com.pdftron.pdf.ElementReader;
import com.pdftron.pdf.Image;
import com.pdftron.pdf.Optimizer;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.PageIterator;
import com.pdftron.sdf.SDFDoc;
import com.pdftron.sdf.SecurityHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.FontMapping;
import org.apache.pdfbox.pdmodel.font.FontMappers;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Each operation calls FieYUtil.PDFInstall first and FieYUtil.PDFClose in its finally block, so
 * the close runs whether the try block succeeds or fails. In the calls here, getPath with first
 * flag true yields a folder "savePath" plus a base "name"; with false, "savePath" is the output
 * file itself.
 */
@Service
public class DisposeServiceImpl implements DisposeService {

    @Override
    public ResultUtil pdf(HashMap<String, String> param) {
        return null;
    }

    /**
     * @apiNote PDF页面分割
     */
    @Override
    public ResultUtil pdfSplit(HashMap<String, String> param) {
        //初始化
        FieYUtil.PDFInstall();

        HashMap<String, String> paths = FieYUtil.getPath(param,true, true);
        try {
            // A plain integer in "pageNumber" means that many pages per output file. Any exception
            // in this block, not only a parse failure, falls through to reading "pageNumber" as a
            // comma list such as "1-3,5".
            try {
                //获取参数，页面分割数
                splitPerPage(param.get("inputFile"),paths,Integer.parseInt(param.get("pageNumber")));
            }catch (Exception e){
                // E.g. "1-3,5" becomes ["1-3","5"], and each entry yields one output file.
                List<String> pageNumber = (List<String>) CollectionUtils.arrayToList(param.get("pageNumber").split(","));
                //自定义页面分割
                PDFDoc in_doc = new PDFDoc(param.get("inputFile"));
                //分割份数
                int page_num = pageNumber.size();
                int start;
                int end;
                // The inner loop advances i once per entry, so a single pass writes name_1 to
                // name_n in list order. i then exceeds page_num and the outer loop ends.
                for(int i=1;i<=page_num;++i){
                    for (String s : pageNumber) {
                        // An entry without '-' is a single page, so start and end are equal.
                        if (!s.contains("-")) {
                            start = Integer.parseInt(s);
                            end = Integer.parseInt(s);
                        } else {
                            start = Integer.parseInt(s.substring(0, s.indexOf("-")));
                            end = Integer.parseInt(s.substring(s.indexOf("-") + 1));
                        }
                        PDFDoc new_doc = new PDFDoc();
                        // Copies pages start..end inclusive, 1-based, into the fresh document.
                        new_doc.insertPages(0, in_doc, start, end, PDFDoc.InsertBookmarkMode.NONE, null);
                        // REMOVE_UNUSED drops objects the copied pages no longer reference,
                        // keeping each part small.
                        new_doc.save(paths.get("savePath") + "//" + paths.get("name") + "_" + i + ".pdf", SDFDoc.SaveMode.REMOVE_UNUSED, null);
                        new_doc.close();
                        i++;
                    }
                }
                in_doc.close();
             }
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.err(500,"页面分割失败");
        }finally {
            //关闭
            FieYUtil.PDFClose();
        }
        // Only the path of the first part, name_1.pdf, is returned.
        return ResultUtil.ok(paths.get("savePath")+File.separator+paths.get("name") +"_1.pdf","页面分割成功");
    }

    /**
     * @apiNote PDF文件合并
     */
    @Override
    public ResultUtil pdfMerge(HashMap<String, String> param) {
        //初始化
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        try {
            PDFDoc new_doc = new PDFDoc();
            new_doc.initSecurityHandler();
            // 合并后插入页面的位置
            int PageCount=1;
            //待合并的pdf路径
            String path = param.get("inputFile");
            // Inputs come from "inputFile", then "inputFile1", "inputFile2" and so on. The loop
            // stops at the first missing or empty key, so the numbering must have no gaps.
            int i = 1;
            do {
                PDFDoc in_doc = new PDFDoc(path);
                // PageCount is the 1-based insert position. A first file of 3 pages goes in at 1,
                // PageCount becomes 4, and the next file lands after page 3.
                int in_doc_page_count = in_doc.getPageCount();
                //插入页面
                new_doc.insertPages(PageCount, in_doc, 1, in_doc_page_count, PDFDoc.InsertBookmarkMode.NONE, null);
                //插入页面位置
                PageCount += in_doc_page_count;
                // Post-increment, so the first key read after "inputFile" is "inputFile1".
                path = param.get("inputFile"+i++);
            } while (StringUtils.hasLength(path));

            //保存
            new_doc.save(paths.get("savePath"), SDFDoc.SaveMode.REMOVE_UNUSED, null);
        }catch (Exception e){
                e.printStackTrace();
                return ResultUtil.err(500,"合并失败");
        }finally {
            //关闭
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"合并成功");
    }

    /**
     * @apiNote PDF 文件加密
     */
    @Override
    public ResultUtil pdfEncrypt(HashMap<String, String> param) {
        //初始化
        FieYUtil.PDFInstall();
        // Only PDFNetException is caught below. Other runtime exceptions reach the caller, with
        // PDFClose still run by finally.
        try {
            //生成文件路径
            HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
            //加密文件
            PDFDoc doc = new PDFDoc(param.get("inputFile"));
            // Existing security on the input is opened first so its content can be read before the
            // new handler replaces it.
            doc.initSecurityHandler();
            // 新建标准安全处理程序
            SecurityHandler new_handler = new SecurityHandler();
            // 设置密码
            new_handler.changeUserPassword(param.get("password"));
            // 允许打印，禁止提取内容
            new_handler.setPermission(SecurityHandler.e_print, true);
            new_handler.setPermission(SecurityHandler.e_extract_content, false);
            // Set the security handler.
            doc.setSecurityHandler(new_handler);
            doc.save(paths.get("savePath"), SDFDoc.SaveMode.NO_FLAGS, null);
            doc.close();
            return ResultUtil.ok(paths.get("savePath"),"加密成功");
        } catch (PDFNetException e) {
            e.printStackTrace();
            return ResultUtil.err(500,"加密失败");
        }finally {
            FieYUtil.PDFClose();
        }
    }

    /**
     * @apiNote PDF 文件解密
     */
    @Override
    public ResultUtil pdfDecrypt(HashMap<String, String> param) {
        //初始化
        FieYUtil.PDFInstall();
        //生成文件路径
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        try {
            //解密文件
            PDFDoc doc = new PDFDoc(param.get("inputFile"));
            // A true result means the file opened without a password, which is reported as not
            // encrypted. Otherwise the given password is tried with the standard handler.
            if (!doc.initSecurityHandler()){
                if (doc.initStdSecurityHandler(param.get("password"))) {
                    // Strips encryption so the saved copy opens without a password.
                    doc.removeSecurity();
                    doc.save(paths.get("savePath"), SDFDoc.SaveMode.NO_FLAGS, null);
                    doc.close();
                }else{
                    return ResultUtil.err(500,"密码错误");
                }
            } else {
                return ResultUtil.err(500,"该文件未加密");
            }
        } catch (PDFNetException e) {
            e.printStackTrace();
            return ResultUtil.err(500,"解密失败");
        } finally {
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"解密成功");
    }

    /**
     * @apiNote PDF图片提取
     */
    @Override
    public ResultUtil pdfExtractImages(HashMap<String, String> param) {
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,true, false);
        try {
            PDFDoc doc = new PDFDoc(param.get("inputFile"));
            doc.initSecurityHandler();
            ElementReader reader = new ElementReader();
            Element element;
            int i=1;
            for (PageIterator itr = doc.getPageIterator(); itr.hasNext();) {
                // 读取页面内容
                Page page = itr.next();
                int index = page.getIndex();
                // Pages outside index 1..999 are skipped, so only the first 999 pages are scanned.
                if (index<1||index>999) {
                    continue;
                }
                reader.begin(page);
                // Read page contents
                while ((element = reader.next()) != null) {
                    switch (element.getType()) {
                        case Element.e_image:
                        // Both image kinds share this case, but only e_image, which has an
                        // XObject, is exported. Inline images are passed over.
                        case Element.e_inline_image: {
                            System.out.println("e_inline_image===7");
                            if (element.getType() == Element.e_image) {
                                // Export Image
                                Image image = new Image(element.getXObject());
                                // The counter runs across the whole document and grows only on
                                // export, giving name_1, name_2 and so on in reading order.
                                String path= paths.get("savePath")+File.separator+paths.get("name")+"_"+(i++);
                                if ("tif".equals(param.get("imageFormat"))) {
                                    path+=".tif";
                                    image.exportAsTiff(path);
                                }else if ("png".equals(param.get("imageFormat"))) {
                                    path+=".png";
                                    image.exportAsPng(path);
                                }else{
                                    // For any other imageFormat, export chooses the file format
                                    // itself.
                                    image.export(path);
                                }
                            }
                            break;
                        }
                        case Element.e_form: // Process form XObjects
                            // The form is not opened, so this loop does not reach images inside
                            // form XObjects.
                            System.out.println("e_form===9");
                        default:
                            break;
                    }
                }
                reader.end();
            }

        } catch (PDFNetException e) {
            e.printStackTrace();
            return ResultUtil.err(500,"图片提取失败");
        } finally {
            //关闭
            FieYUtil.PDFClose();
        }
        // Returns the path of the first image, with imageFormat as its extension.
        return ResultUtil.ok(paths.get("savePath")+File.separator+paths.get("name") +"_1."+ param.get("imageFormat"),"图片提取完成");
    }

    private void ImageExtract(ElementReader reader,String outputFile, String imageFormat,String name) throws PDFNetException {
        //递归调用
        System.out.println("@@@@@@@@@@@@@@");
        Element element;
        while ((element = reader.next()) != null) {
            switch (element.getType()) {
                case Element.e_image:
                case Element.e_inline_image: {
                    System.out.println("e_inline_image===7");
                    if (element.getType() == Element.e_image) {
                        // Export Image
                        Image image = new Image(element.getXObject());
                        String path= outputFile+File.separator+name+"_";
                        if ("jpg".equals(imageFormat)) {
                            path+=".jpg";
                            image.exportAsTiff(path);
                        }else if ("png".equals(imageFormat)) {
                            path+=".png";
                            image.exportAsPng(path);
                        }else{
                            image.export(path);
                        }
                    }
                    break;
                }
                case Element.e_form: // Process form XObjects
                    System.out.println("e_form===9");
                    reader.formBegin();
                    ImageExtract(reader, outputFile, imageFormat, name);
                    reader.end();

                default:
                    break;
            }
        }
    }

    /**
     * @apiNote PDF添加水印
     */
    @Override
    public ResultUtil pdfStamper(HashMap<String, String> param) {
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        try {
            PDDocument document = PDDocument.load(new File(param.get("inputFile")));
            String text = param.get("text");
            float fontSize = 48;
            PDFont font = PDType1Font.HELVETICA;
            try {
                // encode throws IllegalArgumentException when Helvetica has no glyph for a
                // character. The first system font that can show the whole text and maps to a
                // real, non-fallback TrueType font is then embedded as a subset. If none
                // qualifies, Helvetica stays and showText fails into the generic error.
                font.encode(text);
            } catch (IllegalArgumentException e) {
                //标准字体只能显示西文，中文等文字改用系统中能显示它的字体
                for (Font systemFont : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
                    // canDisplayUpTo is negative only when every character can be shown.
                    if (systemFont.canDisplayUpTo(text) < 0) {
                        FontMapping<TrueTypeFont> mapping = FontMappers.instance().getTrueTypeFont(systemFont.getPSName(), null);
                        if (!mapping.isFallback()) {
                            font = PDType0Font.load(document, mapping.getFont(), true);
                            break;
                        }
                    }
                }
            }
            // Glyph widths are in thousandths of an em, e.g. width 2500 at size 48 is 120 points.
            float textWidth = font.getStringWidth(text) / 1000 * fontSize;
            //浅灰色，30%不透明度
            PDExtendedGraphicsState state = new PDExtendedGraphicsState();
            // The text is filled, not stroked, so only the non-stroking alpha needs setting.
            state.setNonStrokingAlphaConstant(0.3f);
            for (PDPage page : document.getPages()) {
                PDRectangle box = page.getMediaBox();
                // APPEND draws over the existing content. The last true resets the graphics state
                // first, so the page's own transforms cannot shift the watermark.
                PDPageContentStream contents = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true);
                contents.setGraphicsStateParameters(state);
                contents.setNonStrokingColor(Color.LIGHT_GRAY);
                contents.beginText();
                contents.setFont(font, fontSize);
                //以页面中心为原点旋转45度，文字居中
                contents.setTextMatrix(Matrix.getRotateInstance(Math.toRadians(45), box.getLowerLeftX() + box.getWidth() / 2, box.getLowerLeftY() + box.getHeight() / 2));
                // Moving back half the width and down a third of the font size puts the middle of
                // the text, not its baseline start, on the page centre.
                contents.newLineAtOffset(-textWidth / 2, -fontSize / 3);
                contents.showText(text);
                contents.endText();
                contents.close();
            }
            document.save(paths.get("savePath"));
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.err(500,"添加水印失败");
        } finally {
            //关闭
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"添加水印成功");
    }

    /**
     * @apiNote PDF页面提取
     */
    @Override
    public ResultUtil pdfPageExtract(HashMap<String, String> param) {
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        // Listed pages and ranges are copied in list order, repeats included, e.g. "3,1-2" gives
        // pages 3,1,2.
        try {
            //待提取文件
            PDFDoc in_doc = new PDFDoc(param.get("inputFile"));
            //生成的新文件
            PDFDoc new_doc = new PDFDoc();
            //页面编号
            String[] pageNumber = param.get("pageNumber").split(",");
            //执行提取
            customExtract((List<String>) CollectionUtils.arrayToList(pageNumber),in_doc,new_doc);

            new_doc.save(paths.get("savePath"), SDFDoc.SaveMode.REMOVE_UNUSED, null);

        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.err(500,"页面提取失败");
        } finally {
            //关闭
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"页面提取成功");
    }

    /**
     * @apiNote PDF页面删除
     */
    @Override
    public ResultUtil pdfPageDelete(HashMap<String, String> param) {
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        // Deletion is done by copying the remaining pages, e.g. 10 pages with "2,5-7" keeps
        // 1,3,4,8,9,10.
        try {
            PDFDoc in_doc = new PDFDoc(param.get("inputFile"));
            PDFDoc new_doc = new PDFDoc();
            //获取总页数
            int pageCount = in_doc.getPageCount();
            String[] pageNumber = param.get("pageNumber").split(",");
            //取出剩余的页码
            List<String> pageList = getMissingPages(pageNumber, pageCount);
            //执行提取
            customExtract(pageList,in_doc,new_doc);

            new_doc.save(paths.get("savePath"), SDFDoc.SaveMode.REMOVE_UNUSED, null);

        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.err(500,"页面删除失败");
        } finally {
            //关闭
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"页面删除成功");
    }

    /**
     * @apiNote PDF文件压缩
     */
    @Override
    public ResultUtil pdfFileCompress(HashMap<String, String> param) {
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        try {

            PDFDoc doc = new PDFDoc(param.get("inputFile"));
            doc.initSecurityHandler();

            // One settings object serves both color and grayscale images: JPEG at the given
            // quality, and images above 144 DPI resampled to 96 DPI. A non-numeric "quality"
            // throws NumberFormatException, which the catch below does not handle.
            Optimizer.ImageSettings image_settings = new Optimizer.ImageSettings();
            // 将颜色和灰度图像重新压缩为JPEG

            image_settings.setCompressionMode(Optimizer.ImageSettings.e_jpeg);

            // 设置jpeg压缩的质量
            image_settings.setQuality(Long.parseLong(param.get("quality")));

            // 图像下采样分辨率设置
            image_settings.setImageDPI(144, 96);

            // 使用新的压缩/图像下采样设置重新压缩所有图像
            image_settings.forceRecompression(true);

            // 除彩色和灰度设置外的所有设置均为默认值
            Optimizer.OptimizerSettings opt_settings = new Optimizer.OptimizerSettings();

            opt_settings.setColorImageSettings(image_settings);
            opt_settings.setGrayscaleImageSettings(image_settings);

            Optimizer.optimize(doc, opt_settings);

            // LINEARIZED writes a linearized file, which viewers can show page by page before the
            // whole file arrives.
            doc.save(paths.get("savePath"), SDFDoc.SaveMode.LINEARIZED, null);

        } catch (PDFNetException e) {
            e.printStackTrace();
            return ResultUtil.err(500,"压缩失败");
        } finally {
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"压缩成功");
    }

    /**
     * @apiNote PDF页面旋转
     */
    @Override
    public ResultUtil pdfPageRotate(HashMap<String, String> param) {
        FieYUtil.PDFInstall();
        //获取目录
        HashMap<String, String> paths = FieYUtil.getPath(param,false, true);
        try {
            PDDocument document = PDDocument.load(new File(param.get("inputFile")));
            // PDFBox pages are 0-based, unlike the 1-based PDFNet page numbers elsewhere in this
            // class.
            int number = document.getNumberOfPages();
            for (int i = 0; i < number; i++) {
                PDPage page = document.getPage(i);
                // setRotation replaces each page's /Rotate rather than adding to it, so "90" on a
                // page already at 90 leaves it at 90. PDF expects a multiple of 90.
                page.setRotation(Integer.parseInt(param.get("angle")));
            }
            document.save(paths.get("savePath"));
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.err(500,"旋转失败");
        } finally {
            //关闭
            FieYUtil.PDFClose();
        }
        return ResultUtil.ok(paths.get("savePath"),"旋转成功");
    }

    /**
     * @param inputFile 待分割文件
     * @param savePath 保存路径
     * @param pageNumber 分页规则
     * @attention PDF页面拆分
     * @throws PDFNetException 异常
     */
    private void customSplit(String inputFile,String savePath, List<String> pageNumber) throws PDFNetException {

        PDFDoc in_doc = new PDFDoc(inputFile);
        //分割份数
        int page_num = pageNumber.size();
        int start;
        int end;
        for(int i=1;i<=page_num;i++){
            for (String s : pageNumber) {
                if (s.length() == 1) {
                    start = Integer.parseInt(s);
                    end = Integer.parseInt(s);
                } else {
                    start = Integer.parseInt(s.substring(0, s.indexOf("-")));
                    end = Integer.parseInt(s.substring(s.indexOf("-") + 1));
                }
                PDFDoc new_doc = new PDFDoc();
                new_doc.insertPages(0, in_doc, start, end, PDFDoc.InsertBookmarkMode.NONE, null);
                new_doc.save("C:\\Users\\Administrator\\Desktop\\How["+ i +"].pdf", SDFDoc.SaveMode.REMOVE_UNUSED, null);
                new_doc.close();
                System.out.println("Done. Result saved in " + savePath);
                i++;
            }
        }
        in_doc.close();
    }

    /**
     * 页面分割
     * @param inputFile 待分割文件
     * @param paths 不同路径信息
     * @param perPage 分割规则
     * @throws PDFNetException 异常
     */
    private void splitPerPage(String inputFile,HashMap<String,String> paths, int perPage) throws PDFNetException {
        // Writes consecutive chunks of perPage pages: 10 pages with perPage 4 become 1-4, 5-8 and
        // 9-10, saved as name_1 to name_3.
        int start;
        int end;

        PDFDoc in_doc = new PDFDoc(inputFile);
        // 初始化安全处理程序
        in_doc.initSecurityHandler();
        // 原文件总页数
        int page_num = in_doc.getPageCount();
        start = 1;
        // 按照规则分割
        end = perPage + start - 1;
        int num=1;
        for(int i=1;i<=page_num;i++){
            PDFDoc new_doc = new PDFDoc();
            new_doc.insertPages(0, in_doc, start, end, PDFDoc.InsertBookmarkMode.NONE, null);
            new_doc.save(paths.get("savePath")+"//"+paths.get("name")+"_"+num++ +".pdf", SDFDoc.SaveMode.REMOVE_UNUSED, null);
            new_doc.close();
            // i jumps to the last page written, so the loop step lands on the next chunk's first
            // page.
            i=end;
            start = start + perPage;
            // The last chunk is cut at the page count.
            if (end + perPage <= page_num) {
                end = end + perPage;
            }else{
                end=page_num;
            }
        }
        in_doc.close();
    }

    /**
     * PDF每页提取
     * @param in_doc 待提取文件
     * @param new_doc 生成的新文件
     * @throws PDFNetException 异常
     */
    private void extractPerPage(PDFDoc in_doc,PDFDoc new_doc) throws PDFNetException {
        //原文件总页数
        int page_num = in_doc.getPageCount();
        //逐页提取
        for(int i=page_num;i>=1;i--){
            new_doc.insertPages(0, in_doc, i, i, PDFDoc.InsertBookmarkMode.NONE, null);
        }
    }

    /**
     * PDF部分提取
     * @param pageNumber 分割规则
     * @param in_doc 待提取文件
     * @param new_doc 生成的新文件
     * @throws PDFNetException 异常
     */
    private void customExtract(List<String> pageNumber,PDFDoc in_doc,PDFDoc new_doc) throws PDFNetException {
        int start;
        int end;

        //根据页数提取
        int size = pageNumber.size();
        // Entries are walked last to first and each is inserted at the front, so the result keeps
        // list order: "1,4-5" gives pages 1,4,5.
        for(int i=size;i>=1;i--){
            String num = pageNumber.get(i - 1);
            if (!num.contains("-")) {
                start = Integer.parseInt(num);
                end = Integer.parseInt(num);
            } else {
                // Split at the first '-', so "3-7" gives start 3 and end 7.
                start = Integer.parseInt(num.substring(0, num.indexOf("-")));
                end = Integer.parseInt(num.substring(num.indexOf("-") + 1));
            }
            new_doc.insertPages(0, in_doc, start, end, PDFDoc.InsertBookmarkMode.NONE, null);
        }
    }

    /**
     * 取出剩余页面
     * @param pages 要删除的页码
     * @param number PDF总页数
     * @return 剩余页码
     */
    private List<String> getMissingPages(String[] pages,int number){
        // The set collapses duplicates and overlapping ranges. Numbers outside 1..number never
        // match in the scan below.
        Set<Integer> pageSet = new HashSet<>();
        // 添加所有要删除的页面到集合中
        for (String page : pages) {
            if (page.contains("-")) {
                // Only the first two parts count, so "2-4-9" covers 2 to 4, and a reversed range
                // such as "5-3" adds nothing.
                String[] range = page.split("-");
                int start = Integer.parseInt(range[0]);
                int end = Integer.parseInt(range[1]);
                for (int i = start; i <= end; i++) {
                    pageSet.add(i);
                }
            } else {
                pageSet.add(Integer.parseInt(page));
            }
        }
        // 遍历 1 到 number，找出不在 pageSet 中的页面
        List<String> missingPages = new ArrayList<>();
        for (int i = 1; i <= number; i++) {
            if (!pageSet.contains(i)) {
                // Single pages as strings, the form customExtract accepts.
                missingPages.add(String.valueOf(i));
            }
        }
        return missingPages;
    }
}

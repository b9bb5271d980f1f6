// PDFNet SDK 替身（stand-in for the PDFNet SDK）：用 PDFBox 将彩色和灰度图片重新压缩为 JPEG，并下采样过高分辨率的图片
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.color.PDIndexed;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class Optimizer {

    public static class ImageSettings {

        public static final int e_jpeg = 1;

        private int compressionMode;
        private long quality = 5;
        private double maxDpi = Double.MAX_VALUE;
        private double resamplingDpi;
        private boolean force;

        public void setCompressionMode(int mode) {
            compressionMode = mode;
        }

        // 质量 1-10
        public void setQuality(long quality) {
            this.quality = quality;
        }

        // 高于 maximum DPI 的图片下采样到 resampling DPI
        public void setImageDPI(double maximum, double resampling) {
            maxDpi = maximum;
            resamplingDpi = resampling;
        }

        // 为 false 时，只保留比原图小的重新压缩结果
        public void forceRecompression(boolean force) {
            this.force = force;
        }
    }

    public static class OptimizerSettings {

        private ImageSettings color;
        private ImageSettings grayscale;

        public void setColorImageSettings(ImageSettings settings) {
            color = settings;
        }

        public void setGrayscaleImageSettings(ImageSettings settings) {
            grayscale = settings;
        }
    }

    public static void optimize(PDFDoc doc, OptimizerSettings settings) {
        Set<COSStream> done = new HashSet<>();
        ElementReader reader = new ElementReader();
        try {
            for (PageIterator itr = doc.getPageIterator(); itr.hasNext(); ) {
                reader.begin(itr.next());
                optimize(doc.doc, reader, 1, settings, done);
                reader.end();
            }
        } catch (IOException e) {
            throw new PDFNetException(e);
        }
    }

    // scale：所在表单绘制时的缩放
    private static void optimize(PDDocument doc, ElementReader reader, double scale, OptimizerSettings settings,
                                 Set<COSStream> done) throws IOException {
        Element element;
        while ((element = reader.next()) != null) {
            if (element.getType() == Element.e_form) {
                reader.formBegin();
                optimize(doc, reader, scale * element.width, settings, done);
                reader.end();
            } else if (element.getType() == Element.e_image) {
                PDImageXObject image = (PDImageXObject) element.getXObject();
                if (done.add(image.getCOSObject()) && !image.isStencil() && image.getBitsPerComponent() > 1) {
                    boolean gray = image.getColorSpace().getNumberOfComponents() == 1 && !(image.getColorSpace() instanceof PDIndexed);
                    ImageSettings s = gray ? settings.grayscale : settings.color;
                    if (s != null && s.compressionMode == ImageSettings.e_jpeg) {
                        recompress(doc, image, gray, scale * element.width / 72, s);
                    }
                }
            }
        }
    }

    // inches：图片在页面上绘制的宽度（英寸）
    private static void recompress(PDDocument doc, PDImageXObject image, boolean gray, double inches, ImageSettings s)
            throws IOException {
        double dpi = image.getWidth() / inches;
        double ratio = dpi > s.maxDpi ? s.resamplingDpi / dpi : 1;
        int width = (int) Math.max(1, Math.round(image.getWidth() * ratio));
        int height = (int) Math.max(1, Math.round(image.getHeight() * ratio));
        BufferedImage scaled = new BufferedImage(width, height, gray ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image.getImage(), 0, 0, width, height, Color.WHITE, null);
        g.dispose();
        COSStream jpeg = JPEGFactory.createFromImage(doc, scaled, s.quality / 10f).getCOSObject();
        COSStream stream = image.getCOSObject();
        if (!s.force && jpeg.getLength() >= stream.getLength()) {
            return;
        }
        // 原图片流就地改写，引用它的页面和表单随之更新
        try (InputStream in = jpeg.createRawInputStream(); OutputStream out = stream.createRawOutputStream()) {
            in.transferTo(out);
        }
        for (COSName key : List.of(COSName.FILTER, COSName.WIDTH, COSName.HEIGHT, COSName.BITS_PER_COMPONENT, COSName.COLORSPACE)) {
            stream.setItem(key, jpeg.getItem(key));
        }
        stream.removeItem(COSName.DECODE_PARMS);
        stream.removeItem(COSName.DECODE);
    }
}

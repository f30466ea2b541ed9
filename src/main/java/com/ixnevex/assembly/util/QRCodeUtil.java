/*
 * Renders a string as a QR code bitmap with ZXing, crops it to the symbol's bounds and can draw a
 * logo over its centre. createQRImage drives the steps: it encodes to a BitMatrix, trims it with
 * deleteWhite, maps set modules to opaque black and the rest to opaque white, then passes the
 * bitmap to addLogo. Null or empty input and encoding failures return null, and the bitmap is
 * often smaller than the requested size because of the trim.
 */
package com.ixnevex.assembly.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
    public static Bitmap createQRImage(String url, final int widthPix, final int heightPix, Bitmap logo) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is ZXing's highest error correction level, the one most tolerant of modules hidden
            // under a centred logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1); // 设置二维码边的空度，非负数

            // 获得二维矩阵数据
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix comes back at widthPix x heightPix with the symbol centred inside;
            // deleteWhite then cuts away the padding outside the symbol.
            BitMatrix m = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            m = deleteWhite(m);
            // 像素点阵数据
            int w = m.getWidth();
            int h = m.getHeight();
            // Row-major layout: the pixel at (x, y) sits at y * w + x, matching setPixels with
            // stride w.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (m.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            // 生成原始二维码图片
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            // 加logo处理
            if (null != logo) {
                bitmap = addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二维码插入图片
     * logo放在二维码正中心
     *
     * @param src  二维码bitmap
     * @param logo logo的bitmap
     * @return
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (null == src) {
            return null;
        }

        if (null == logo) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // The logo is scaled so that its width becomes a fifth of the code's width, e.g. a 300px
        // code and a 120px logo give scaleSize 0.5 and a 60px-wide logo; the height scales by the
        // same factor.
        float sx = 1.0f / 5;
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // 缩放比例scaleFactor
        float scaleSize = srcWidth * 1.0f * sx / logoWidth;
        Bitmap dst = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(dst);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre and then drawing the logo centred in unscaled coordinates
            // keeps it centred after the scale.
            canvas.scale(scaleSize, scaleSize, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // On a drawing failure the caller gets null, not the plain code.
            dst = null;
            e.getStackTrace();
        }

        return dst;
    }

    /**
     * 去白处理
     *
     * @param matrix
     * @return
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // The rectangle holds the left, top, width and height of the set modules, and each size
        // gains one more column or row, so e.g. {10, 10, 200, 200} copies the 201x201 region that
        // starts at (10, 10).
        int[] rec = matrix.getEnclosingRectangle();
        rec[2] = rec[2] + 1;
        rec[3] = rec[3] + 1;
        int resWidth = rec[2];
        int resHeight = rec[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}

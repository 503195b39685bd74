/*
 * Encodes text with ZXing into a QR code or Code 128 bit matrix and paints it black on white into
 * a Bitmap. It can also add a strip below the code with the text centred in it.
 */
package com.mitario.gxgq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码/二维码图片（ZXing）
 */
public class BarcodeCreater {

    /**
     * @param barcodeFormat 2 二维码，其它 CODE_128 条形码
     * @param displayCode   是否在图下方写出内容
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode, int barcodeFormat) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps the quiet zone around the code narrow.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new MultiFormatWriter().encode(contents, barcodeFormat == 2 ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, width, height, hints);
            // The pixel buffer follows the matrix's own dimensions and is row-major, with index y
            // * width + x.
            int[] pixels = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            Bitmap bitmap = Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            if (!displayCode) return bitmap;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 14);
            paint.setTextAlign(Paint.Align.CENTER);
            // The extra strip is 1.5 font spacings tall for 14sp text, which is 42px at
            // scaledDensity 3. The text baseline sits one font spacing below the code.
            int textHeight = (int) (paint.getFontSpacing() * 1.5f);
            Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawText(contents, out.getWidth() / 2f, bitmap.getHeight() + paint.getFontSpacing(), paint);
            return out;
        } catch (WriterException e) {
            // Encoding failures return null, so callers must check the result.
            return null;
        }
    }
}

/*
 * Stands for the backend's QR code pictures: twoDimensionalCodeController.do?getTwoDimensionalCode draws the QR
 * code of "content" as a PNG of width x height pixels (at most 1000; 200 when not given).
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class TwoDimensionalCodeController {
    static final String PATH = "/twoDimensionalCodeController.do?getTwoDimensionalCode";

    public void register(Routes routes) {
        routes.add(PATH, req -> {
            String content = req.param("content", "");
            if (content.isEmpty()) {
                return null;
            }
            int width = Math.max(1, Math.min(1000, req.intParam("width", 200)));
            int height = Math.max(1, Math.min(1000, req.intParam("height", 200)));
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }
}

/*
 * Stands for the backend's QR code pictures: twoDimensionalCodeController.do?getTwoDimensionalCode draws the QR
 * code of "content" as a PNG of width x height pixels (at most 1000; 200 when not given). By "type": a store code
 * (merchant, content = the merchant id) holds the store's page a customer opens, a pay code (merchant_scan_code_url)
 * the page a customer pays the merchant on, an order code (order) the order id; type pay answers the merchant's pay
 * page as {success, obj: {url}}.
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
            String type = req.param("type", "");
            if ("pay".equals(type)) {
                return Reply.form(true, "", AuthController.row("url", "https://pay.example/pay/" + req.param("merchantId", "")));
            }
            String content = ("merchant".equals(type) ? "https://pay.example/store/" : "merchant_scan_code_url".equals(type)
                    ? "https://pay.example/pay/" : "") + req.param("content", "");
            if (req.param("content", "").isEmpty()) {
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

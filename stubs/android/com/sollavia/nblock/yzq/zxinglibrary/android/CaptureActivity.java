// Stand-in for the yzq zxing scanner library's CaptureActivity, which Maven Central does not serve. The camera
// is a device: its stand-in is the picture file named by the system property "nblock.camera.picture". The QR code
// in it is decoded with the real zxing core (pixels read with the JDK's ImageIO, as Robolectric's graphics give
// none) and returned as RESULT_OK with the String extra "codedContent"; no picture or no code gives RESULT_CANCELED.
package com.sollavia.nblock.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

public class CaptureActivity extends Activity {
    public static final String PICTURE_PROPERTY = "nblock.camera.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("扫描中");
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        String text = decode(System.getProperty(PICTURE_PROPERTY));
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The QR text in the picture file, or null if there is no file or no code. */
    public static String decode(String path) {
        try {
            BufferedImage image = path == null ? null : ImageIO.read(new File(path));
            if (image == null) {
                return null;
            }
            int w = image.getWidth(), h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new QRCodeReader().decode(bitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}

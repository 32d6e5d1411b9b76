/*
 * Stand-in for the Bluetooth printer base (the device at the other end of the SPP link that the driver's PrintThread
 * and ReceiptPrintManager talk to): it reads the driver's framed commands (5A 5A 5A BF, 2-byte length, command and
 * data, A5, checksum) and answers each as a ready base does (command echoed with status 0; a full battery; a
 * finished print), and it keeps the receipt data it was sent (the F2 data frames) as what it printed.
 */
package com.ralrorio.s600.common.print;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrinterBase implements Runnable {
    private final DataInputStream fromApp;
    private final OutputStream toApp;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int finished;

    /** Serves the link on a thread of its own until it closes. */
    public PrinterBase(InputStream fromApp, OutputStream toApp) {
        this.fromApp = new DataInputStream(fromApp);
        this.toApp = toApp;
        Thread t = new Thread(this, "printer base");
        t.setDaemon(true);
        t.start();
    }

    /** The receipt data of every print so far. */
    public synchronized byte[] printed() {
        return printed.toByteArray();
    }

    /** How many prints have finished (the driver stopped the printer after a print). */
    public synchronized int finished() {
        return finished;
    }

    @Override
    public void run() {
        byte[] header = new byte[6];
        boolean printing = false;
        try {
            while (true) {
                fromApp.readFully(header);
                int len = ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
                byte[] body = new byte[len];
                fromApp.readFully(body);
                fromApp.readFully(new byte[2]);
                int cmd = body[0] & 0xFF;
                switch (cmd) {
                    case 0xFB:
                        // battery: OK, external 8.0 V, switches on, not charging, base at 8.0 V
                        answer(0xFB, 0x00, 0x40, 0x1F, 1, 1, 0, 0, 0x40, 0x1F);
                        break;
                    case 0xF0:
                        if (len > 1 && body[1] == 0 && printing) {
                            synchronized (this) {
                                finished++;
                            }
                            printing = false;
                        }
                        answer(0xF0, 0x00);
                        break;
                    case 0xF2:
                        synchronized (this) {
                            printed.write(body, 1, len - 1);
                        }
                        printing = true;
                        answer(0xF2, 0x00);
                        break;
                    case 0xFA:
                        answer(0xFA, 0x88);
                        break;
                    default:
                        answer(cmd, 0x00);
                        break;
                }
            }
        } catch (IOException e) {
            // the link closed
        }
    }

    private void answer(int... body) throws IOException {
        byte[] frame = new byte[body.length + 8];
        frame[0] = 0x5A;
        frame[1] = 0x5A;
        frame[2] = 0x5A;
        frame[3] = (byte) 0xBF;
        frame[4] = (byte) (body.length >> 8);
        frame[5] = (byte) body.length;
        for (int i = 0; i < body.length; i++) {
            frame[6 + i] = (byte) body[i];
        }
        frame[frame.length - 2] = (byte) 0xA5;
        byte sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = sum;
        toApp.write(frame);
        toApp.flush();
    }
}

/*
 * run waits Canvas.wait ms, takes the canvas snapshot and passes it to save. save encodes it, then
 * writes to the first numbered file that does not exist yet. encode lays out RGB rows, each
 * preceded by a filter byte, and wraps them in IHDR, IDAT and IEND chunks, each with a CRC-32.
 * zlib writes stored blocks or one fixed-Huffman block, then the Adler-32. The bit writer state
 * (bits, bitBuffer, bitCount) lives in the instance, and save uses a fresh instance for each
 * image.
 */
package teldetec.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Saves a picture of the canvas, Canvas.wait milliseconds after the capture key, as a PNG file
 * named ScreenshotConfig.path and a number. Compression 0 stores the pixels as they are; any
 * other level codes runs of equal pixels with deflate's fixed codes.
 */
final class Screenshot implements Runnable {
    /**
     * Deflate's base lengths for length symbols 257 to 285, with LENGTH_EXTRA giving each symbol's
     * count of extra bits.
     */
    private static final int[] LENGTH_BASE = {3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258};
    private static final int[] LENGTH_EXTRA = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0};
    /**
     * Shared across saves, so numbering continues within a run, and names already on the file
     * system are skipped.
     */
    private static int number;
    private final Canvas canvas;
    private ByteArrayOutputStream bits;
    private int bitBuffer;
    private int bitCount;

    Screenshot(Canvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        try {
            // Any failure here, including file errors in save, is only printed.
            Thread.sleep(Canvas.wait);
            save(this.canvas.snapshot());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes the image to the next free numbered file and returns its URL. */
    static String save(Image image) throws IOException {
        byte[] png = new Screenshot(null).encode(image, ScreenshotConfig.compression);
        FileConnection file;
        String url;
        do {
            url = ScreenshotConfig.path + (++number) + ".png";
            file = (FileConnection) Connector.open(url, Connector.READ_WRITE);
            if (file.exists()) {
                file.close();
                file = null;
            }
        } while (file == null);
        file.create();
        OutputStream out = file.openOutputStream();
        out.write(png);
        out.close();
        file.close();
        return url;
    }

    byte[] encode(Image image, int compression) throws IOException {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = new int[w];
        // Each row is one filter byte plus three bytes per pixel, so 240 x 320 gives (720 + 1) x
        // 320 = 230720 bytes.
        byte[] raw = new byte[(w * 3 + 1) * h];
        int p = 0;
        for (int y = 0; y < h; ++y) {
            image.getRGB(rgb, 0, w, 0, y, w, 1);
            // Filter type 0 on every row stores the bytes unchanged.
            raw[p++] = 0;
            for (int x = 0; x < w; ++x) {
                // Red, green and blue are taken from the 0xAARRGGBB pixel; alpha is dropped.
                raw[p++] = (byte) (rgb[x] >> 16);
                raw[p++] = (byte) (rgb[x] >> 8);
                raw[p++] = (byte) rgb[x];
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        // The fixed eight-byte PNG signature.
        data.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(w);
        headerData.writeInt(h);
        // Bit depth 8, colour type 2 (RGB), then deflate compression, standard filtering and no
        // interlace.
        headerData.write(new byte[] {8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", this.zlib(raw, compression));
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        // The CRC covers the type and the body but not the length, so both go into one array.
        byte[] typed = new byte[body.length + 4];
        System.arraycopy(type.getBytes(), 0, typed, 0, 4);
        System.arraycopy(body, 0, typed, 4, body.length);
        out.writeInt(body.length);
        out.write(typed);
        int crc = -1;
        for (int i = 0; i < typed.length; ++i) {
            crc ^= typed[i] & 255;
            for (int k = 0; k < 8; ++k) {
                // Bitwise CRC-32: -(crc & 1) is all ones only when the low bit is set, so the
                // reflected polynomial is XORed in just then; the result is inverted when written.
                crc = (crc >>> 1) ^ (0xEDB88320 & -(crc & 1));
            }
        }
        out.writeInt(~crc);
    }

    private byte[] zlib(byte[] raw, int compression) {
        this.bits = new ByteArrayOutputStream();
        // zlib header: deflate with a 32 KB window; 0x7801 = 30721 = 31 x 991, which the header
        // check requires.
        this.bits.write(0x78);
        this.bits.write(0x01);
        if (compression == 0) {
            // Stored blocks hold at most 65535 bytes each, and start == 0 still emits one empty
            // block for empty input; 230720 bytes give blocks of 65535, 65535, 65535 and 34115.
            for (int start = 0; start < raw.length || start == 0; start += 65535) {
                int len = Math.min(65535, raw.length - start);
                // The zlib header leaves output byte-aligned, so the BFINAL bit and BTYPE 00 take
                // a whole byte, and the last block sets 1.
                this.bits.write(start + len >= raw.length ? 1 : 0);
                this.bits.write(len);
                this.bits.write(len >> 8);
                // LEN and then its one's complement NLEN, each low byte first; write keeps only
                // the low 8 bits.
                this.bits.write(~len);
                this.bits.write(~len >> 8);
                this.bits.write(raw, start, len);
            }
        } else {
            // BFINAL 1, then BTYPE 01 (fixed codes), packed low bit first.
            this.put(1, 1);
            this.put(1, 2);
            int i = 0;
            while (i < raw.length) {
                int run = 0;
                // Each byte is compared with the byte three back, the same colour of the previous
                // pixel, and i >= 3 avoids looking before the start. For
                // 0,10,20,30,10,20,30,10,20,30, the run at i = 4 reaches 6 and becomes one copy.
                while (i >= 3 && i + run < raw.length && run < 258 && raw[i + run] == raw[i + run - 3]) {
                    ++run;
                }
                // Deflate copies need at least 3 bytes, so shorter runs go out as literals.
                if (run >= 3) {
                    this.match(run);
                    i += run;
                } else {
                    this.symbol(raw[i++] & 255);
                }
            }
            // Symbol 256 ends the block; a partial last byte is written padded with zero bits.
            this.symbol(256);
            if (this.bitCount > 0) {
                this.bits.write(this.bitBuffer);
            }
        }
        // The Adler-32 of the uncompressed bytes, sums taken mod 65521 with a starting at 1.
        int a = 1;
        int b = 0;
        for (int i = 0; i < raw.length; ++i) {
            a = (a + (raw[i] & 255)) % 65521;
            b = (b + a) % 65521;
        }
        int adler = (b << 16) | a;
        // Shifts of 24, 16, 8 and 0 write the checksum most significant byte first.
        for (int k = 24; k >= 0; k -= 8) {
            this.bits.write(adler >> k);
        }
        return this.bits.toByteArray();
    }

    /** A run of equal pixels: a copy from one pixel (three bytes) back. */
    private void match(int length) {
        int code = 0;
        // Picks the largest code whose base does not exceed length: 20 gives code 12 (base 19), so
        // symbol 269 and extra value 1 in 2 bits; 258 gives symbol 285 with no extra bits.
        while (code < 28 && LENGTH_BASE[code + 1] <= length) {
            ++code;
        }
        this.symbol(257 + code);
        this.put(length - LENGTH_BASE[code], LENGTH_EXTRA[code]);
        // Distance code 2 in its fixed 5 bits means distance 3, with no extra bits.
        this.huffman(2, 5);
    }

    /** A literal or length symbol in deflate's fixed code. */
    private void symbol(int s) {
        // Fixed-code ranges: 0-143 in 8 bits from 0x30, 144-255 in 9 bits from 0x190, 256-279 in 7
        // bits from 0 and 280-287 in 8 bits from 0xC0. Literal 65 becomes 0x71 in 8 bits.
        if (s < 144) {
            this.huffman(0x30 + s, 8);
        } else if (s < 256) {
            this.huffman(0x190 + s - 144, 9);
        } else if (s < 280) {
            this.huffman(s - 256, 7);
        } else {
            this.huffman(0xC0 + s - 280, 8);
        }
    }

    private void huffman(int code, int length) {
        // Huffman codes are sent most significant bit first, while put packs bits low first, so
        // they go one bit at a time from the top.
        for (int k = length - 1; k >= 0; --k) {
            this.put((code >> k) & 1, 1);
        }
    }

    private void put(int value, int count) {
        for (int k = 0; k < count; ++k) {
            // Bits fill bitBuffer from bit 0 upward, and every complete byte is written out at
            // once.
            this.bitBuffer |= ((value >> k) & 1) << this.bitCount;
            if (++this.bitCount == 8) {
                this.bits.write(this.bitBuffer);
                this.bitBuffer = 0;
                this.bitCount = 0;
            }
        }
    }
}

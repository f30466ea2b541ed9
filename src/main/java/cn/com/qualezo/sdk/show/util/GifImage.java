/*
 * Decodes a whole GIF byte array into a list of frames, then serves them in a loop for playback.
 * decode drives the nested decoder: it takes the screen size from the header, then asks for the
 * next frame by index while enough bytes remain. It keeps only frames with a non-empty bitmap and
 * stops at the first exception or out-of-memory error. The decoder keeps a read cursor, color
 * tables and bit-reader state between calls, so frames must be requested in increasing index
 * order.
 */
package cn.com.qualezo.sdk.show.util;

import android.graphics.Bitmap;

import java.util.Vector;

public class GifImage {

    private int width; // full image width
    private int height; // full image height
    private Vector<GifFrame> frames = new Vector<GifFrame>(1); // frames read from current file
    private int currentIndex = 0;


    private GifImage() {
    }

    /**
     * Returns null when the header cannot be read, for example on an array shorter than ten bytes,
     * since the decoder constructor indexes it directly. An error partway through instead returns
     * the frames gathered so far.
     */
    public static GifImage decode(byte[] bytes) {
        try {
            GifImage out = new GifImage();
            GifDecoder gifDecoder = new GifDecoder(bytes);
            out.width = gifDecoder.width;
            out.height = gifDecoder.height;
            while (gifDecoder.hasNext()) {
                try {
                    GifFrame frame = gifDecoder.readNextFrame();
                    // A null result, such as when the trailer was reached, or a bitmap with zero
                    // width or height is skipped, but the index still advances.
                    if (frame != null)
                        if (frame.getBitmap().getWidth() > 0 && frame.getBitmap().getHeight() > 0)
                            out.addFrame(frame);

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    break;
                }
                // Advancing after every attempt keeps the requested index above the decoder's last
                // decoded index, which readFrame requires.
                gifDecoder.advance();
            }
            gifDecoder.release();
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recycles each stored bitmap and empties the list; an exception is swallowed and can leave
     * the list uncleared. currentIndex is untouched, so getCurrentFrame returns null until frames
     * are added again.
     */
    public void recycle2() {
        try {
            if (frames != null && frames.size() > 0) {
                for (int i = 0; i < frames.size(); i++) {
                    frames.get(i).getBitmap().recycle();
                }
            }
            frames.clear();
        } catch (Exception e) {

        }
    }

    public void addFrame(GifFrame frame) {
        frames.addElement(frame);
    }

    public int getWidth2() {
        return width;
    }

    public int getHeight2() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public GifFrame getCurrentFrame() {

        if (getFrameCount() == 0) {
            return null;
        } else {
            return frames.elementAt(currentIndex);
        }
    }

    /**
     * Cycles forward: with 3 frames the index goes 0, 1, 2, 0. With no frames it stays 0.
     */
    public void nextFrame() {
        currentIndex = (currentIndex + 1 < getFrameCount())
                ? (currentIndex + 1) : 0;
    }


    /**
     * Streaming GIF parser over an in-memory byte array. dataPos is the read cursor and
     * blockBuffer receives each read. The table, transparency, geometry and bit-reader fields
     * carry state from one block to the next.
     */
    static class GifDecoder {

        // row increment per interlace pass
        private static final int[] INTERLACE_STEP = {8, 8, 4, 2};

        // first row per interlace pass
        private static final int[] INTERLACE_START = {0, 4, 2, 1};

        private long bitBuffer;

        /**
         * lastColor, sameCount and startSameIndex track the current run of equal colors in the row
         * being decoded, so each run is written to pixels in one go when it ends.
         */
        int lastColor;

        int sameCount;

        int startSameIndex;

        private int frameX;

        private int frameY;

        private boolean endOfData;

        private int blockPos;

        private int width = 0; // full image width
        private int height = 0; // full image height

        private int delayTime = 100;

        private int lastFrameIndex = -1;

        private int[] blockBuffer = new int[280]; // max 255+1 bytes

        /**
         * Set only by a graphic control block, so its value carries over to later images that lack
         * one.
         */
        private int transparentIndex = -1; // index of transparent color (-1 - no transparent)

        private int globalColorTableSize = 0;

        private boolean globalColorTableFlag = false;

        private int[] globalColorTable = null; // read from source

        private int frameWidth = 0;// width of current frame

        private int frameHeight = 0;// height of current frame

        private int localColorTableSize = 0;

        private boolean localColorTableFlag = false;

        private boolean interlaced = false; // mode for frame reading

        private int[] localColorTable = null; // read from source

        private int blockRemaining = 0; // bytes remaining for current block

        private int bitCount = 0;

        int frameCount = 0;

        byte[] data;

        int dataLength;

        int dataPos;

        /**
         * Reads the little-endian width from bytes 6-7 and the height from bytes 8-9 with no
         * length check, so shorter input throws. dataPos stays 0, so readFrame later parses the
         * header from the start.
         */
        public GifDecoder(byte[] gif) {
            data = gif;
            dataLength = data.length;
            dataPos = 0;
            {
                byte b = data[6];
                byte c = data[7];
                width = readShort(b, c);// 读取第七和第八字节，图像宽度

                b = data[8];
                c = data[9];
                height = readShort(b, c);// 读取第九和第十字节，图像高度

            }
        }

        /**
         * Joins a low and a high byte into a little-endian 16-bit value; for example 0x40 and 0x01
         * give 64 | 256 = 320.
         */
        private static final int readShort(int a, int b) {
            return toUnsigned((byte) a) | (b << 8);
        }

        /**
         * Reads ncolors RGB triples into opaque ARGB ints; for example 0x12 0x34 0x56 becomes
         * 0xFF123456. The array becomes the global table when share is true, otherwise the local
         * one. On a short read no table is assigned and false is returned.
         */
        private boolean readColorTable(int ncolors, boolean share) {
            int[] buff = new int[ncolors];
            for (int i = 0; i < ncolors; i++) {

                if (!readBytes(3)) {
                    return false;
                }
                int r = blockBuffer[0]; // red
                int g = blockBuffer[1]; // green
                int b = blockBuffer[2]; // blue

                int a = 0xFF;

                int clr = (a << 24 | (r << 16) | (g << 8) | b);
                buff[i] = clr;
            }
            if (share) {
                globalColorTable = buff;
            } else {
                localColorTable = buff;
            }
            return true;
        }

        /**
         * Returns the next n-bit LZW code, least significant bits first, pulling bytes from
         * consecutive data sub-blocks as needed. For example, with byte 0x8C buffered, reading 3
         * bits gives 4 and leaves 0x11 with 5 bits. A zero or failed sub-block size sets
         * endOfData; the bits already buffered are still returned once, and later calls return -1.
         */
        private int readBits(int n) {
            while (bitCount < n) {
                if (endOfData) {
                    return -1;
                }
                if (blockRemaining == 0) {
                    blockRemaining = readSubBlockSize();
                    blockPos = 0;
                    if (blockRemaining <= 0) {
                        endOfData = true;
                        break;
                    }
                }
                bitBuffer += blockBuffer[blockPos] << bitCount;
                blockPos++;
                bitCount += 8;
                blockRemaining--;
            }
            int mask = (1 << n) - 1;
            int code = (int) bitBuffer & mask;
            bitBuffer >>= n;
            bitCount -= n;
            return code;
        }

        private static final boolean hasFlag(int packed, int flag) {
            return (packed & flag) == flag;
        }

        /**
         * Copies n unsigned bytes from dataPos into blockBuffer and advances dataPos. When dataPos
         * + n is at or past dataLength it returns false and consumes nothing.
         */
        private boolean readBytes(int n) {
            if (dataPos + n >= dataLength) {
                return false;
            }

            for (int i = 0; i < n; i++) {
                int o = toUnsigned(data[dataPos + i]);
                blockBuffer[i] = o;
            }
            dataPos += n;
            return true;
        }

        private static final int toUnsigned(int b) {
            return b < 0 ? b + 256 : b;
        }

        /**
         * LZW-decodes the current image into a frame-sized ARGB_4444 bitmap, using the local color
         * table when flagged, else the global one. A minimum code size above 11, or a pixel count
         * beyond int range, yields null. Other early stops (end of data, end code, out-of-range
         * code, full table or bad color index) still return a frame. That frame holds the pixels
         * decoded so far, with the rest left 0, fully transparent.
         */
        private GifFrame decodeFrame() {

            int nullCode = -1;
            int dx = frameWidth;
            int dy = frameHeight;

            int[] prefix = new int[4096];
            int[] suffix = new int[4096];
            int[] pixelStack = new int[4096 + 4096];

            if (!readBytes(1)) {
                return null;
            }
            int data_size = blockBuffer[0];
            if (data_size > 11) {
                return null;
            }
            long pixelCount = (long) frameWidth * frameHeight;
            if (pixelCount > Integer.MAX_VALUE) {
                return null;
            }
            int[] pixels = new int[(int) pixelCount];

            int[] act = globalColorTable;
            if (localColorTableFlag) {
                act = localColorTable;
            }
            int backgroundRGB = 0xFFFFFF;
            // The table is cloned before the transparent entry becomes 0xFFFFFF, whose alpha byte
            // is zero, so the shared global table stays intact for later frames.
            if (transparentIndex >= 0 && act != null && transparentIndex < act.length) {
                act = act.clone();
                act[transparentIndex] = backgroundRGB;
            }

            // For a minimum code size of 8 this gives clear code 256, end code 257, a first code
            // width of 9 bits and first free slot 258.
            int clear = 1 << data_size;
            int end_of_information = clear + 1;
            int init_code_size = data_size + 1;
            int init_available = clear + 2;

            for (int code = 0; code < clear; code++) {
                suffix[code] = code;
            }
            resetBitReader();

            int code_size = init_code_size;
            int available = init_available;
            int old_code = nullCode;
            int top = 0;
            int ypos = 0;
            int pass = 0;
            int first = -1;

            for (int row = 0; row < dy; row++) {
                int xpos = 0;
                while (xpos < dx) {
                    if (top == 0) {
                        int code = readBits(code_size);
                        if (code < 0) {
                            return new GifFrame(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_4444), frameX, frameY, delayTime);
                        }
                        if ((code > available) || (code == end_of_information)) {
                            return new GifFrame(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_4444), frameX, frameY, delayTime);
                        }
                        if (code == clear) {
                            available = init_available;
                            code_size = init_code_size;
                            old_code = nullCode;
                            continue;
                        }
                        if (old_code == nullCode) {
                            pixelStack[top] = suffix[code];
                            first = code;
                            top++;
                            old_code = first;
                            continue;
                        }
                        int expand_code;
                        // A code equal to the next free slot stands for old_code's string plus
                        // that string's first character. So that character is pushed and old_code
                        // is expanded instead.
                        if (code == available) {
                            pixelStack[top] = first;
                            top++;
                            expand_code = old_code;
                        } else {
                            expand_code = code;
                        }
                        // Walks the prefix chain pushing each suffix; pixels later pop off the
                        // stack in reverse push order, restoring string order.
                        while (expand_code > clear) {
                            pixelStack[top] = suffix[expand_code];
                            expand_code = prefix[expand_code];
                            top++;
                        }
                        first = suffix[expand_code];

                        if (available >= 4096) {
                            return new GifFrame(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_4444), frameX, frameY, delayTime);
                        }
                        pixelStack[top] = first;
                        top++;
                        prefix[available] = old_code;
                        suffix[available] = first;
                        available++;
                        // Code width grows once the next free slot reaches its limit, for example
                        // from 9 to 10 bits when available becomes 512, and never beyond 12 bits.
                        if (available >= (1 << code_size) && available < 4096) {
                            code_size++;
                        }
                        old_code = code;
                    }
                    top--;
                    int pi = pixelStack[top];

                    if (pi < 0 || act == null || pi >= act.length) {
                        return new GifFrame(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_4444), frameX, frameY, delayTime);
                    }

                    //填充颜色

                    if (xpos == 0) {
                        // A run starts at column 0 and is written only when the color changes or
                        // the row ends. For colors A A B, columns 0-1 get A when B arrives at
                        // column 2. B, being the last column, is written at once.
                        sameCount = 0;
                        lastColor = act[pi];
                        startSameIndex = 0;
                    } else if (lastColor != act[pi]) {
                        for (int idx = startSameIndex; idx <= startSameIndex + sameCount; idx++) {
                            pixels[ypos * frameWidth + idx] = lastColor;
                        }
                        sameCount = 0;
                        lastColor = act[pi];
                        startSameIndex = xpos;

                        if (xpos == dx - 1) {
                            pixels[ypos * frameWidth + xpos] = act[pi];
                        }

                    } else {
                        sameCount++;
                        if (xpos == dx - 1) {
                            for (int idx = startSameIndex; idx <= startSameIndex + sameCount; idx++) {
                                pixels[ypos * frameWidth + idx] = lastColor;
                            }
                        }
                    }

                    xpos++;
                }
                // Interlaced rows come in four passes. For a height of 10 the rows are 0, 8, then
                // 4, then 2, 6, then 1, 3, 5, 7, 9; stepping past the fourth pass ends the frame.
                if (interlaced) {
                    ypos += INTERLACE_STEP[pass];
                    while (ypos >= dy) {
                        pass++;
                        if (pass > 3) {
                            return new GifFrame(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_4444), frameX, frameY, delayTime);
                        }
                        ypos = INTERLACE_START[pass];
                    }
                } else {
                    ypos++;
                }
            }
            return new GifFrame(Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_4444), frameX, frameY, delayTime);
        }

        private void resetBitReader() {
            bitCount = 0;
            blockRemaining = 0;
            bitBuffer = 0;
            endOfData = false;
            blockPos = -1;
        }

        private boolean readSignature() {
            if (!readBytes(6)) {
                return false;
            }

            return blockBuffer[0] == 71
                    && blockBuffer[1] == 73
                    && blockBuffer[2] == 70
                    && blockBuffer[3] == 56
                    && (blockBuffer[4] == 55 || blockBuffer[4] == 57)
                    && blockBuffer[5] == 97;

        }

        /**
         * Reads the 7-byte logical screen descriptor. The packed byte's low three bits n give a
         * global table size of 2 << n, for example 2 for 0 and 256 for 7, and its top bit says
         * whether that table follows.
         */
        private boolean readScreenDescriptor() {
            if (!readBytes(7)) {
                return false;
            }

            int packed = blockBuffer[4];
            globalColorTableSize = 2 << (packed & 7);
            globalColorTableFlag = hasFlag(packed, 0x80);
            globalColorTable = null;
            if (globalColorTableFlag) {
                if (!readColorTable(globalColorTableSize, true)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Reads the 9-byte image descriptor: left, top, width and height as little-endian shorts,
         * then a packed byte. Its top bit marks a local table, the next bit interlacing, and its
         * low three bits give the table size as in the screen descriptor.
         */
        private boolean readImageDescriptor() {
            if (!readBytes(9)) {
                return false;
            }
            frameX = readShort(blockBuffer[0], blockBuffer[1]);
            frameY = readShort(blockBuffer[2], blockBuffer[3]);
            frameWidth = readShort(blockBuffer[4], blockBuffer[5]);
            frameHeight = readShort(blockBuffer[6], blockBuffer[7]);
            int packed = blockBuffer[8];

            localColorTableFlag = hasFlag(packed, 0x80);
            localColorTableSize = 2 << (packed & 7);

            interlaced = hasFlag(packed, 0x40);

            localColorTable = null;
            if (localColorTableFlag) {
                if (!readColorTable(localColorTableSize, false)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Handles an extension block after its introducer byte. Only the graphic control label
         * updates delay and transparency. The remaining sub-blocks are then skipped up to the zero
         * terminator or the end of data.
         */
        private boolean readGraphicControl() {

            if (!readBytes(1)) {
                return false;
            }
            int label = blockBuffer[0];

            if (label == 0xF9) {
                if (dataPos + 3 >= dataLength) {
                    return false;
                }
                // The delay is peeked before the block is consumed, two and three bytes past the
                // block-size byte. It is scaled by 10 from the format's hundredths of a second to
                // milliseconds, so 5 becomes 50.
                int frameDelay = (readShort(toUnsigned(data[dataPos + 2]),
                        toUnsigned(data[dataPos + 3])) * 10);//在这一帧的播放时间，在2b-3b
                delayTime = frameDelay;
                int blen = readSubBlockSize();
                if (blen < 0) {
                    return true;
                }
                // Here blockBuffer holds the block body: byte 0 is the flags, whose low bit
                // enables transparency, and byte 3 is the transparent color index.
                transparentIndex = ((blockBuffer[0] & 0x01) != 0) ? blockBuffer[3]
                        : -1;
            }
            while (readSubBlockSize() > 0) {
            }
            return true;
        }

        /**
         * Reads a length byte, then that many bytes into blockBuffer. Returns the length, 0 for a
         * terminator, or -1 when either read runs out of data.
         */
        private int readSubBlockSize() {
            if (!readBytes(1)) {
                return -1;
            }
            int len = blockBuffer[0];
            if (len != 0) {
                if (!readBytes(len)) {
                    return -1;
                }
            }
            return len;
        }

        /**
         * Scans blocks from the cursor until the image with the requested index is decoded;
         * earlier images are decoded and discarded, and the header is parsed only on the first
         * call. Returns null for an index already passed, a trailer, a failed read or the end of
         * data. Because delayTime is reset on each call, an image with no graphic control block
         * read in the same call gets 100.
         */
        public GifFrame readFrame(int frameIndex) {

            delayTime = 100;
            if (frameIndex <= lastFrameIndex) {
                return null;
            }

            if (lastFrameIndex < 0) {
                if (!readSignature()) {
                    return null;
                }

                if (!readScreenDescriptor()) {
                    return null;
                }
            }

            while (readBytes(1)) {
                int block = blockBuffer[0];

                switch (block) {
                    case 0x3B:
                        return null;
                    case 0x21:
                        if (!readGraphicControl()) {
                            return null;
                        }
                        continue;
                    case 0x2C:
                        if (!readImageDescriptor()) {
                            return null;
                        }
                        GifFrame frame = decodeFrame();
                        // The count advances even when decodeFrame returned null, so a failed
                        // image still uses up its index.
                        lastFrameIndex += 1;

                        if (lastFrameIndex < frameIndex) {
                            continue;
                        }
                        return frame;
                    default:
                        continue;
                }
            }

            return null;
        }

        public boolean hasNext() {
            return (dataLength - dataPos) >= 16;
        }

        public void advance() {
            frameCount++;
        }

        public GifFrame readNextFrame() {
            return readFrame(frameCount);
        }

        public void release() {
            data = null;
            blockBuffer = null;
            globalColorTable = null;
            localColorTable = null;
        }

    }
}

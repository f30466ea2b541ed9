/*
 * Turns strings into compact stored forms and back: compress gzips UTF-8 text into an ISO-8859-1
 * string, decompress reverses it, and packString and unpackString add Crypto with the shared
 * Config.cipherKey around those steps. Unpacking must mirror packing in reverse order. encode is a
 * separate path through Cipher2.
 */
package com.lanvezo.app.store;

import com.lanvezo.app.store.util.codec.Cipher2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressCodec
{
  public static String encode(String text)
    throws UnsupportedEncodingException
  {
    byte[] encoded = Cipher2.encode(text.getBytes("UTF-8"));
    return new String(encoded, "UTF-8");
  }

  public static String compress(String text)
    throws IOException
  {
    // Null or empty input yields null rather than an empty gzip stream.
    if ((text == null) || (text.length() == 0))
      return null;
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);
    gzipOut.write(text.getBytes("UTF-8"));
    // Closing flushes the last deflate data and the gzip trailer, so byteOut must not be read
    // before this.
    gzipOut.close();
    // ISO-8859-1 maps every byte to one char, so the gzip bytes survive the round trip
    String str = new String(byteOut.toByteArray(), "ISO-8859-1");
    byteOut.close();
    return str;
  }

  public static String decompress(String compressed)
    throws IOException
  {
    // A null argument throws NullPointerException here, while an empty string returns null below.
    byte[] compressedBytes = compressed.getBytes("ISO-8859-1");
    if ((compressedBytes == null) || (compressedBytes.length == 0))
      return null;
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    ByteArrayInputStream byteIn = new ByteArrayInputStream(compressedBytes);
    GZIPInputStream gzipIn = new GZIPInputStream(byteIn);
    byte[] buffer = new byte[256];
    int i;
    while (true)
    {
      // read gives up to 256 decompressed bytes per call and -1 at the end of the stream.
      i = gzipIn.read(buffer);
      if (i < 0)
        break;
      byteOut.write(buffer, 0, i);
    }
    String str = new String(byteOut.toByteArray(), "UTF-8");
    byteIn.close();
    byteOut.close();
    gzipIn.close();
    return str;
  }

  // Compresses, then encrypts the result
  public static String packString(String text)
    throws IOException
  {
    String str = compress(text);
    return Crypto.encrypt(Config.cipherKey, str);
  }

  public static String unpackString(String packed)
    throws IOException
  {
    // Decryption comes first, so the decrypted string must be the ISO-8859-1 gzip text that
    // compress produced.
    return decompress(Crypto.decrypt(Config.cipherKey, packed));
  }
}

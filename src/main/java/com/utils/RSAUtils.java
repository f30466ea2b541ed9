/*
 * Generates a 2048-bit RSA key pair, stores both keys as Base64 strings in a static map, and
 * encrypts or decrypts text with RSA/ECB/PKCS1Padding. encrypt takes a Base64 X.509 public key and
 * returns Base64 ciphertext, and decrypt reverses it with a Base64 PKCS#8 private key. main shows
 * the order needed: genKeyPair must run before keyMap is read, or its entries are null.
 */
package com.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * @Description: 随机生成密钥对
 */
public class RSAUtils {

    /**
     * Key 0 holds the public key and key 1 the private key; each genKeyPair call replaces both.
     */
    private static Map<Integer, String> keyMap = new HashMap(); //用于封装随机产生的公钥与私钥

    public static final String RSA = "RSA";
    /* RSA算法默认是ECB/PKCS1Padding模式，默认窗口长度是1024长度，所以最大加密字节应该是1024/8-11=117 */
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";

    public static void main(String[] args) throws Exception {
        //生成公钥和私钥
        genKeyPair();

        //加密字符串
        System.out.println("随机生成的公钥为:" + keyMap.get(0));
        System.out.println("随机生成的私钥为:" + keyMap.get(1));
        // With PKCS#1 padding the ciphertext differs on each run, even for the same text and key.
        String messageEn = encrypt("df723820", keyMap.get(0));
        System.out.println("df723820\t加密后的字符串为:" + messageEn);
        String messageDe = decrypt(messageEn, keyMap.get(1));
        System.out.println("还原后的字符串为:" + messageDe);
    }

    /**
     * 随机生成密钥对
     *
     * @throws NoSuchAlgorithmException
     */
    public static void genKeyPair() throws NoSuchAlgorithmException {
        // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA);
        // 初始化密钥对生成器，密钥大小为2048位
        keyPairGen.initialize(2048, new SecureRandom());
        // 生成一个密钥对，保存在keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        // 得到私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // 得到公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // Base64.DEFAULT inserts line breaks, which Base64.decode with DEFAULT accepts again in
        // encrypt and decrypt.
        String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        // 得到私钥字符串
        String privateKeyString = Base64.encodeToString((privateKey.getEncoded()), Base64.DEFAULT);
        // 将公钥和私钥保存到Map
        keyMap.put(0, publicKeyString);  //0表示公钥
        keyMap.put(1, privateKeyString);  //1表示私钥
    }

    /**
     * RSA公钥加密
     *
     * @param str       加密字符串
     * @param publicKey 公钥
     * @return 密文
     * @throws Exception 加密过程中的异常信息
     */
    public static String encrypt(String str, String publicKey) throws Exception {
        //base64编码的公钥
        byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
        // getEncoded on an RSA public key yields the X.509 form this spec expects.
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(decoded));
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // With 2048-bit keys one block holds at most 2048/8 - 11 = 245 bytes of UTF-8 input;
        // longer text makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * RSA私钥解密
     *
     * @param str        加密字符串
     * @param privateKey 私钥
     * @return 明文
     * @throws Exception 解密过程中的异常信息
     */
    public static String decrypt(String str, String privateKey) throws Exception {
        //64位解码加密后的字符串
        byte[] inputByte = Base64.decode(str, Base64.DEFAULT);
        //base64编码的私钥
        byte[] decoded = Base64.decode(privateKey, Base64.DEFAULT);
        // PKCS#8 matches the encoding produced by getEncoded on the generated private key.
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(decoded));
        //RSA解密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        // The bytes become text in the platform default charset, which is UTF-8 on Android and so
        // matches encrypt.
        return new String(cipher.doFinal(inputByte));
    }
}

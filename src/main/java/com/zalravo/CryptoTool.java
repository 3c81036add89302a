package com.zalravo;

/**
 * AES加解密 JNI
 */
public class CryptoTool {
    static {
        // The native methods below only work once this library has loaded. If it is missing, class
        // initialisation fails and every call throws.
        System.loadLibrary("zczy_crypto_tool");
    }

    /**
     * @param data 数据
     * @param key 密钥
     * @param iv 偏移
     * @return bytes AES加密后的字节数组
     */
    public static native byte[] aesEncryptByteArr(byte[] data, String key, byte[] iv); //加密字节数组

    /**
     * @param data 数据
     * @param key 密钥
     * @param iv 偏移
     * @return String AES加密后的字符串,Base64编码
     */
    public static native String aesEncryptStringWithBase64(String data, String key, byte[] iv); //加密字符串

    /**
     * @param src 加密字节数组
     * @param key 密钥
     * @param iv 偏移
     * @return bytes AES解密后的字节数组
     */
    public static native byte[] aesDecryptByteArr(byte[] src, String key, byte[] iv); //解密字节数组

    /**
     * @param src 加密后的字符串,Base64编码
     * @param key 密钥
     * @param iv 偏移
     * @return String AES解密后的字符串
     */
    public static native String aesDecryptStringWithBase64(String src, String key, byte[] iv); //解密字符串

}

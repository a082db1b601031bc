/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into a String. A static
 * block builds the 64-character alphabet and a reverse table over ASCII. decode maps each group of
 * four characters to up to three bytes.
 */
package unnamed;

public final class Base64 {
    public static final char[] ALPHABET;
    public static final byte[] DECODE_TABLE;

    static {
        ALPHABET = new char[64];
        int i = 0;
        char c;
        for (c = 'A'; c <= 'Z'; c++) {
            ALPHABET[i++] = c;
        }
        for (c = 'a'; c <= 'z'; c++) {
            ALPHABET[i++] = c;
        }
        for (c = '0'; c <= '9'; c++) {
            ALPHABET[i++] = c;
        }
        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';

        DECODE_TABLE = new byte[128]; //只用到 ascii
        //初始化為非法字元，表示該字串為非法 base64 字串
        for (i = 0; i < DECODE_TABLE.length; ++i) {
            DECODE_TABLE[i] = -1;
        }
        //未被賦值為 -1 的鍵為有效對照值
        for (i = 0; i < 64; ++i) {
            // Fills the reverse table from the alphabet: ALPHABET[26] is 'a', so DECODE_TABLE['a']
            // is 26. '=' is not in the alphabet and stays -1.
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    public static String decode(String data) {
        char[] chars = data.toCharArray();
        int len = chars.length;
        // Length is checked before the padding is stripped, so "QQ" is rejected while "QQ==" is
        // accepted.
        if (len % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (len > 0 && chars[len - 1] == '=') {
            --len;
        }
        // After stripping, "QQ==" has len 2 and outLen 2*3/4 = 1; "TWFu" has len 4 and outLen 3.
        int outLen = len * 3 / 4;
        byte[] out = new byte[outLen];

        for (int i = 0, j = 0; j < len; ) {
            char a = chars[j++];
            char b = chars[j++];
            // A missing c or d defaults to 'A', which decodes to 0 and adds no bits; the i <
            // outLen checks keep the unneeded bytes from being written.
            char c = 65; //A
            char d = 65; //A
            if (j < len) { //c, d 一定比 a, b 晚讀入，故只要確認 c 是否有超出字串範圍即可。
                c = chars[j++];
                if (j < len) { //同上
                    d = chars[j++];
                }
            }
            // This check must come before the table lookups; the table has 128 entries, so a
            // higher char would index out of bounds.
            if ((a > 0x7F) || (b > 0x7F) || (c > 0x7F) || (d > 0x7F)) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            //again, all ascii characters, see array size
            byte one = DECODE_TABLE[a];
            byte two = DECODE_TABLE[b];
            byte three = DECODE_TABLE[c];
            byte four = DECODE_TABLE[d];
            if (one < 0 || two < 0 || three < 0 || four < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            //4 個 base64 字元組成 3 個位元組
            int dataBit = (one << 2) | (two >>> 4);
            out[i++] = (byte) dataBit;

            if (i < outLen) {
                out[i++] = (byte) (((two & 0x0F) << 4) | (three >>> 2));
            }

            if (i < outLen) {
                out[i++] = (byte) (((three & 0x03) << 6) | four);
            }
        }

        // The bytes become a String through the platform's default charset.
        return new String(out);
    }

    /**
     * Decoder of a hidden string: not written, so it returns its input unchanged.
     */
    public static String decodeString(String data) {
        return data;
    }
}

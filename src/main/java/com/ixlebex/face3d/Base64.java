package com.ixlebex.face3d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 BASE 64 Encoder and Decoder. This class is used to encode and decode byte streams using BASE 64
 * encoding scheme as specified in RFC 1521 (Section 5.2). BASE 64 is designed to represent arbitrary sequences
 * of octets in a form that need not be humanly readable.
 * <p>
 * The Encoding Process consists of dividing the 24-bit input buffer into four 6-bit sections, and mapping each
 * 6-bit value to a printable ASCII character. When fewer
 * than 24 input-bits are available in an input group, then oct-bits with value zero are added (on the right) to
 * form an integral number of 6-bit groups.
 * <p>
 * In this implementation, padding at the end of the data is performed using the '=' character.
 * The encoder also inserts a space after every 15 full groups of output.
 * <p>
 * Since all base 64 input is an integral number of octets, only the following cases can arise:
 * <ul>
 * <li>The final quantum of encoding input is an integral multiple of 24 bits; here, the final unit of encoded
 * output will be an integral multiple of 4 printable characters with no "=" padding.
 * <li>The final quantum of encoding input is exactly 8 bits; here, the final unit of encoded output will be two
 * printable characters followed by two "=" padding characters.
 * <li>The final quantum of encoding input is exactly 16 bits; here, the final unit of encoded output will be
 * three printable characters followed by one "=" padding character.
 * </ul>
 */
public class Base64 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Encode a byte array into a Base64 string.
     *
     * @param input - Byte array to be encoded into BASE64 encoding.
     * @return Base64 encoded output string.
     */
    public static String encode(final byte[] input) {
        final int end = input.length;
        // Initial capacity only. Output is 4 chars per 3 bytes plus spaces, so the buffer may
        // grow.
        final StringBuffer buffer = new StringBuffer(input.length * 3 / 2);
        final int newNewLineCounter = 14;
        int newLineCounter = 0;

        // Full 3-byte groups run while at least three bytes remain. Empty input skips the loop and
        // returns "".
        final int c = end - 3;
        int i = 0;
        while (i <= c) {
            // The & 0xff stops negative bytes from sign-extending. The three bytes are packed into
            // 24 bits and emitted as four 6-bit indexes, e.g. "Man" gives "TWFu".
            final int j = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8 | input[i + 2] & 0xff;
            buffer.append(ALPHABET[j >> 18 & 0x3f]);
            buffer.append(ALPHABET[j >> 12 & 0x3f]);
            buffer.append(ALPHABET[j >> 6 & 0x3f]);
            buffer.append(ALPHABET[j & 0x3f]);

            i += 3;

            // A space goes in after every 15 groups (60 chars). When the input length is a
            // multiple of 45 bytes, the output ends with a space.
            if (newLineCounter++ >= newNewLineCounter) {
                buffer.append(" ");
                newLineCounter = 0;
            }
        }

        // Two bytes left give three chars and one '='. One byte left gives two chars and "==".
        if (i == end - 2) {
            final int j = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8;
            buffer.append(ALPHABET[j >> 18 & 0x3f]);
            buffer.append(ALPHABET[j >> 12 & 0x3f]);
            buffer.append(ALPHABET[j >> 6 & 0x3f]);
            buffer.append("=");
        } else if (i == end - 1) {
            final int j = (input[i] & 0xff) << 16;
            buffer.append(ALPHABET[j >> 18 & 0x3f]);
            buffer.append(ALPHABET[j >> 12 & 0x3f]);
            buffer.append("==");
        }

        return buffer.toString();
    }

    /**
     * Decode a Base64 encoded string into a byte array.
     *
     * @param input - Base64 encoded string.
     * @return Decoded byte array.
     */
    public static byte[] decode(final String input) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            // Any IOException is rethrown as an unchecked RuntimeException without a message.
            decodeTo(input, output);
        } catch (final IOException error) {
            throw new RuntimeException();
        }

        final byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (final IOException error) {
            System.err.println("Error while decoding BASE64: " + error.toString());
        }

        return result;
    }

    /**
     * Base level BASE 64 Decoding. This method implements the general BASE 64 decoding algorithm in a serialized
     * environment. Encoded data from the String is decoded into the OutputStream.
     *
     * @param input - String from where the encoded data is read.
     * @param output - OutputStream to which the decoded data is written.
     */
    private static void decodeTo(final String input, final OutputStream output) throws IOException {
        // Characters up to ' ' are skipped between groups, which removes the encoder's spaces.
        // After that, each group needs four characters.
        final int end = input.length();

        for (int i = 0; i < end;) {
            while (i < end && input.charAt(i) <= ' ') {
                i++;
            }

            if (i == end) {
                break;
            }

            // '=' decodes to 0, and its position decides how many bytes are written. Any character
            // outside the alphabet throws RuntimeException.
            final int oneChar = decodeChar(input.charAt(i)) << 18 | decodeChar(input.charAt(i + 1)) << 12
                    | decodeChar(input.charAt(i + 2)) << 6 | decodeChar(input.charAt(i + 3));

            output.write(oneChar >> 16 & 0xff);
            // Decoding stops at the first padded group, so anything after it is ignored.
            if (input.charAt(i + 2) == '=') {
                break;
            }

            output.write(oneChar >> 8 & 0xff);
            if (input.charAt(i + 3) == '=') {
                break;
            }

            output.write(oneChar & 0xff);
            i += 4;
        }
    }

    /**
     * Translate the BASE64 character to a 6-bit word.
     *
     * @param input - BASE64 character to decode.
     * @return Decoded 6-bit unsigned integer.
     */
    private static int decodeChar(final char input) {
        // Inverse of ALPHABET: A-Z are 0-25, a-z 26-51, digits 52-61, '+' 62, '/' 63.
        if (input >= 'A' && input <= 'Z') {
            return input - 'A';
        }

        if (input >= 'a' && input <= 'z') {
            return input - 'a' + 26;
        }

        if (input >= '0' && input <= '9') {
            return input - '0' + 26 + 26;
        }

        switch (input) {
            case '+':
                return 62;

            case '/':
                return 63;

            case '=':
                return 0;

            default:
                throw new RuntimeException("unexpected code: " + input);
        }
    }
}

/*
 * Turns an HTTP response body into an MVCBinaryStream holding its bytes. A missing body gives
 * null, and a read failure is logged and returns the stream without data copied.
 */
package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;

import java.util.Arrays;

/**
 * @ClassName ByteArrayResponseParser
 * @Description This class is responsible for converting the downloaded response to Byte format
 */

public abstract class ByteArrayResponseParser extends ResponseParser<MVCBinaryStream> {
  @Override
  public MVCBinaryStream parseResponse(HttpResponse response) {
    MVCBinaryStream binaryStream = new MVCBinaryStream();
    ResponseBody responseBody = response.getBody();
    if (responseBody == null) {
      return null;
    } else {
      try {
        byte[] bytes = responseBody.getBytes();
        // copyOf with the full length gives the stream its own array of the same size.
        binaryStream.data = Arrays.copyOf(bytes, bytes.length);
      } catch (Exception e) {
        AppLogger.error("Error occurred while converting downloaded data to byte");
      }

      return binaryStream;
    }
  }
}

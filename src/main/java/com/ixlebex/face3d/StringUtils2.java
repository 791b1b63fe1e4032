/*
 * Offers null-tolerant text helpers: equality of any CharSequence, an empty check, and a stack
 * trace as a string.
 */
package com.ixlebex.face3d;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class StringUtils2 {
  static boolean equals(CharSequence a, CharSequence b) {
    if (a == b) return true;
    if (a == null || b == null) return false;
    int length = a.length();
    if (length != b.length()) return false;

    // Two Strings use String.equals; any other mix is compared char by char, so "ab" and a
    // StringBuilder holding "ab" are equal.
    if (a instanceof String && b instanceof String) {
      return a.equals(b);
    } else {
      for (int i = 0; i < length; i++) {
        if (a.charAt(i) != b.charAt(i)) return false;
      }
      return true;
    }
  }

  static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  static String getStackTraceString(Throwable tr) {
    // A null throwable gives an empty string.
    if (tr == null) {
      return "";
    }

    // Skip the stack trace when the cause chain contains an UnknownHostException.
    Throwable t = tr;
    while (t != null) {
      if (t instanceof UnknownHostException) {
        return "";
      }
      t = t.getCause();
    }

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // printStackTrace also writes the cause chain.
    tr.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
  
}

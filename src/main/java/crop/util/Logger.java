/*
 * Provides a static log entry point whose body ignores the message.
 */
package crop.util;

public class Logger {

  public static void log(String message) {
  }

}

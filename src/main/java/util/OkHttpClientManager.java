/*
 * Declares a class with no members.
 */
package util;

public class OkHttpClientManager {

}

/*
 * Preference keys under which Constant stores and reads back the user id, name, password and city.
 */
package util;

public class KeyClass {
	public static final String USER_ID="user_id";
	public static final String USER_NAME="user_name";
	public static final String PASS_WORD="password";
	public static final String CITY="city";
}

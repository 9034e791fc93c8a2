/*
 * Keeps three fixed activity request codes in one place.
 */
package unnamed;

/**
 * 统一管理activity请求码
 */
public interface ActivityRequestCodes {
    int REQUEST_CODE_ONE = 0x2776;
    int REQUEST_CODE_TWO = 0x2777;
    int REQUEST_CODE_THREE = 0x2791;
}

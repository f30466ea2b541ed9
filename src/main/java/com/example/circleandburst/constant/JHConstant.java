package com.example.circleandburst.constant;

/**
 * Key names stored in preferences; changing a value stops earlier saved entries from being found.
 */
public class JHConstant {
    /**
     * logout sign
     */
    public static final String LOGOUT_RECEIVER = "logout_receiver";
    /**
     * base url preferences key
     */
    public static final String BASE_URL_KEY = "base_url";
    /**
     * upload image base url preferences key
     */
    public static final String UPLOAD_IMAGE_KEY = "upload_img";
    /**
     * GroupId preferences key
     */
    public static final String GROUP_ID_KEY = "groupId";
}

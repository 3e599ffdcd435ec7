/*
 * Holds shared constants: request codes for the main and image-viewer screens, picture-count
 * limits, and the intent keys for image lists.
 */
package com.callevo.love.utlis;

public class MainConstant {
    //主界面请求码
    public final static int REQUEST_CODE_MAIN = 10;
    /**
     * Upper limits on how many pictures may be picked in different screens: 9, 6 and 3.
     */
    public final static int MAX_SELECT_PIC_NUM = 9;
    public final static int MAX_SELECT_PIC_NUM6 = 6;
    public final static int MAX_SELECT_PIC_NUM_circle = 3;
    public final static String IMG_LIST = "img_list";
    public final static String POSITION = "position";
    public final static String delete = "delete";
    //查看大图界面请求码
    public final static int RESULT_CODE_VIEW_IMG = 11;

}

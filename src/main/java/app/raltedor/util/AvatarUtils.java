/*
 * Random helpers for an avatar index and an eight-digit number.
 */
package app.raltedor.util;

import java.util.Random;

/**
 * 随机头像和随机微信号
 */
public class AvatarUtils
{
    /*随机头像：AppConfig.avatarRes 的下标*/
    public static int randomAvatar()
    {
        // Yields 0 to length minus 1, a valid index into AppConfig.avatarRes.
        return new Random().nextInt(AppConfig.avatarRes.length);
    }
    
    /*随机号码：8 位数字，作微信号*/
    public static int randomNumber()
    {
        // Range 10000000 to 99999999, so the result always has exactly eight digits.
        return 10000000 + new Random().nextInt(90000000);
    }
}

/*
 * Static app-wide settings and helpers. Fixed pools feed random numbers, caller names, nicknames
 * and avatars. The VIP flag lives in SharedPreferences through SPUtils. There are also helpers for
 * formatting addresses, logging events and choosing a file for camera or crop output.
 */
package app.raltedor.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.R;

import java.io.File;

/**
 * 全局配置：VIP 状态、随机号码前缀、随机来电人/微信昵称、头像、地址格式、埋点。
 */
public class AppConfig {

    // 号码前缀 + 8 位随机数字 = 随机号码
    public static String[] prefixes = {"139", "138", "137", "136", "135", "158", "159", "186", "185", "188", "187", "133"};

    /**
     * Pool for picking a random caller name.
     */
    public static String[] callerNames = {"张伟", "王芳", "李娜", "刘洋", "陈静", "杨磊", "赵敏", "黄强", "周杰", "吴婷"};

    public static String[] wechatNicknames = {"小太阳", "追风少年", "柠檬不酸", "晴天", "一只小猫", "快乐星球", "慢慢来", "南风", "阿乐", "月亮不睡"};

    // 头像下标 -> 图片
    public static int[] avatarRes = {R.mipmap.ic_robot, R.mipmap.ic_robot_green, R.mipmap.ic_vip_blue, R.mipmap.ic_vip_green};

    /**
     * Reads the default SPUtils store and returns false when the key has never been written.
     */
    public static boolean isVip() {
        return SPUtils.getInstance().getBoolean("isVip", false);
    }

    public static void setVip(boolean vip) {
        SPUtils.getInstance().put("isVip", vip);
    }

    // 省市相同（如"北京北京"）只显示一次
    public static String formatAddress(String address) {
        if (address == null) {
            return "";
        }
        // Example: "北京北京" has length 4, so half is 2 and both halves match, giving "北京". An odd
        // length such as "上海市" is returned unchanged. An empty string gives half 0 and is returned
        // as is.
        int half = address.length() / 2;
        if (address.length() % 2 == 0 && half > 0 && address.substring(0, half).equals(address.substring(half))) {
            return address.substring(0, half);
        }
        return address;
    }

    // 埋点：只打日志
    public static void onEvent(Context context, String eventId) {
        Log.i("AppConfig", "onEvent: " + eventId);
    }

    // 拍照/裁剪输出的图片文件
    public static Uri getImageUri(Activity activity) {
        // getExternalCacheDir returns null when external storage is unavailable, so the app's
        // internal files folder is used instead.
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(file);
    }
}

/*
 * Resolves the channel string once per process and keeps it in a static field. getChannel first
 * decodes the asset 2.bin through readAsset, ChannelDecoder.decode and the platform charset, falls
 * back to the value saveChannel stored under the cache key channel when that is blank, and returns
 * an empty string rather than null.
 */
package com.cylaria.abroad.dongbysdk.core.framework.channel;

import android.content.Context;

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.utils.CacheHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChannelReader {

    private static String channel;

    /**
     * Reads the whole asset in 1024-byte chunks; any IOException yields an empty string.
     */
    private static String readAsset(Context context, String path) {
        String content = "";
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getResources().getAssets().open(path);
            byte[] buffer = new byte[1024];
            int length;
            baos = new ByteArrayOutputStream();
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            content = baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    private static String readAssetText(Context context, String path) {
        String result = "";
        try {
            String base64 = readAsset(context, path);
            result = new String(ChannelDecoder.decode(base64));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void saveChannel(String channel) {
        CacheHelper.put("channel", channel);
    }

    /**
     * 1.从 asset 目录下读取名为 2.bin 的文件并解码来获取渠道信息
     * 2.从缓存中读取渠道信息
     * */
    public static synchronized String getChannel() {
        if (channel == null) {
            channel = readAssetText(WelraroApplication.getApplicationInstance(), "2.bin");
        }
        // readAssetText never returns null, so a blank asset lands here. A blank result is what
        // stays cached, so later calls read the cache again; a non-blank one is kept, and later
        // saveChannel calls do not change it. Example: asset blank, cache empty gives "" now, then
        // "gp" after saveChannel("gp").
        if (channel == null || channel.trim().isEmpty()) {
            channel = (String) CacheHelper.get("channel");
        }
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

}

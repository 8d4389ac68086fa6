/*
 * Turns emoji codes in chat text into image spans. Construction builds one alternation regex from
 * the 175 codes in EmojiInputFilter.faceScr and fills the Smilies text-to-drawable maps.
 * addSmileySpans then finds each code with that regex and looks up its drawable id. notifyUpdate
 * rebuilds the regex and maps, and because the Smilies tables are static they are shared by every
 * caller.
 */
package com.weltario.sxchatapp.db;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.LogUtils;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.db.bean.Emoji;
import com.weltario.sxchatapp.utils.MyImageSpan;
import com.evlador.chatinput.EmojiInputFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser2 {

    private static List<Emoji> emojis;

    /**
     * Lazily created with the first Context passed; contexts given on later calls are ignored.
     */
    private static SmileyParser2 sInstance;
    private final Context mContext;
    private Pattern mPattern;
    private final Pattern mHtmlPattern;

    private SmileyParser2(Context context) {
        emojis = InternationalizationHelper.getEmojiList();
        mContext = context;
        mPattern = buildPattern();
        mHtmlPattern = buildHtmlPattern();

        Smilies.loadMapData();
    }

    public static SmileyParser2 getInstance(Context context) {
        if (null == sInstance) {
            synchronized (SmileyParser2.class) {
                if (null == sInstance) {
                    sInstance = new SmileyParser2(context);
                }
            }
        }
        return sInstance;
    }

    private Pattern buildHtmlPattern() {
        final String regex = "(http://(\\S+?)(\\s))|(www.(\\S+?)(\\s))";
        return Pattern.compile(regex);
    }

    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder();
        patternString.append('(');
        // Copies the first 175 codes and drawable ids into the fixed-size TEXTS and IDS arrays, so
        // faceScr and faceImagesNoDel must hold at least 175 entries.
        for (int i = 0; i < 175; i++) {
            Smilies.TEXTS[i] = EmojiInputFilter.faceScr[i];
            Smilies.IDS[i] = EmojiInputFilter.faceImagesNoDel[i];
        }

        for (int i = 0; i < Smilies.TEXTS.length; i++) {
            String text = Smilies.TEXTS[i];
            // Pattern.quote keeps regex characters inside a code literal; alternatives are tried
            // in array order, so a code that is a prefix of a later one wins at that position.
            patternString.append(Pattern.quote(text));
            patternString.append('|');
        }
        // Swaps the trailing | for ), giving e.g. (code1|code2|...|code175).
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    //通过反射取得表情资源ID
    private int getDrawableByReflect(String name) {
        // Returns the int value of the static R.drawable field with this name, or 0 when no such
        // field exists.
        Class mipmap = R.drawable.class;
        Field field = null;
        try {
            field = mipmap.getDeclaredField(name);
            int resourceId = field.getInt(mipmap);
            return resourceId;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void notifyUpdate() {
        emojis.clear();
        emojis = InternationalizationHelper.getEmojiList();
        mPattern = buildPattern();
        Smilies.loadMapData();
    }


    public CharSequence addSmileySpans(CharSequence text1, boolean emojiOnly) {
        LogUtils.d("resId===>text1=" + text1);
        SpannableStringBuilder builder = new SpannableStringBuilder(text1);
        Matcher matcher = mPattern.matcher(text1);
        while (matcher.find()) {
            LogUtils.d("resId===>text=" + text1);
            // Matches with no entry in MAPS return -1 and are left as plain text.
            int resId = Smilies.textMapId(matcher.group());
            LogUtils.d("resId===>" + resId);
            if (resId != -1) {
                MyImageSpan imageSpan = new MyImageSpan(mContext, resId);
                //设置span替换文本
                builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 取出文本中的表情名称
     *
     * @param text
     * @return
     */
    public List<String> findEmojiName(CharSequence text) {
        List<String> emojiNames = new ArrayList<String>();

        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            // Drops the first and last character of each match, so a code wrapped in brackets is
            // returned without them.
            emojiNames.add(group.substring(1, group.length() - 1));
        }

        return emojiNames;

    }


    public static class Smilies {
        private static final String[] TEXTS = new String[175];
        private static final int[] IDS = new int[175];
        private static final Map<String, Integer> MAPS = new HashMap<String, Integer>();
        private static final Map<Integer,String> MAPSNAME = new HashMap<Integer, String>();

        private static void loadMapData() {
            // Clearing first makes a reload replace the old entries; if a code repeats or two
            // codes share one id, the later index overwrites the earlier one in the maps.
            MAPS.clear();
            MAPSNAME.clear();
            for (int i = 0; i < EmojiInputFilter.faceImagesNoDel.length; i++) {
                int id = EmojiInputFilter.faceImagesNoDel[i];
                String text = EmojiInputFilter.faceScr[i];
                MAPS.put(text, id);
                MAPSNAME.put(id,text);
            }
        }

        public static int[] getIds() {
            return IDS;
        }

        public static String[] getTexts() {
            return TEXTS;
        }

        /**
         * Lookup is exact on the whole matched string and returns -1 when it is absent.
         */
        public static int textMapId(String text) {
            if (MAPS.containsKey(text))
                return MAPS.get(text);
            return -1;
        }

    }
}

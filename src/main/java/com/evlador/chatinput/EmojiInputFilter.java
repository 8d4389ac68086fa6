/*
 * Turns emoji codes entering a chat input into inline pictures, and holds the tables the emoji
 * grid reads. faceNames and faceImagesNoDel are parallel by index. The static block builds
 * faceImages and faceScr from them by adding one delete entry, so all four share indices up to the
 * last emoji. filter scans incoming text for codes and looks each up in CODES, which is faceScr
 * without the delete entry. It then uses the found index to pick the drawable from
 * faceImagesNoDel. The tables are static and shared by every filter; only context and size belong
 * to one instance.
 */
package com.evlador.chatinput;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji set and the filter that shows it in the input field. A message carries each emoji
 * as its code, "[" + name + "]" (faceScr); faceImagesNoDel holds the drawables of the 175 emoji,
 * faceImages the same followed by the delete key of the emoji grid, whose code is "[e_del]".
 * As an InputFilter it puts each emoji code that enters the text under an ImageSpan of its drawable.
 */
public class EmojiInputFilter implements InputFilter {

    /**
     * Emoji names in grid order; position i names the drawable at faceImagesNoDel[i], so an entry
     * added or moved here must be added or moved there at the same index. Names must stay
     * distinct, since lookup returns the first equal code, and must fit CODE (lowercase letters,
     * digits and underscores after e_) or the filter never matches them.
     */
    public static final String[] faceNames = {
            "e_01_smile", "e_02_joy", "e_03_heart_eyes", "e_04_sweat_smile", "e_05_laughing", "e_06_wink",
            "e_07_yum", "e_08_relieved", "e_09_fearful", "e_10_oh_yeah", "e_11_cold_sweat", "e_12_scream",
            "e_13_kissing_heart", "e_14_smirk", "e_15_angry", "e_16_sweat", "e_17_stuck", "e_18_rage",
            "e_19_etriumph", "e_20_mask", "e_21_confounded", "e_22_sunglasses", "e_23_sob", "e_24_blush",
            "e_25_hushed", "e_26_doubt", "e_27_flushed", "e_28_sleepy", "e_29_sleeping", "e_30_disappointed_relieved",
            "e_31_tire", "e_32_astonished", "e_33_button_nose", "e_34_frowning", "e_35_shut_up", "e_36_expressionless",
            "e_37_confused", "e_38_tired_face", "e_39_grin", "e_40_unamused", "e_41_persevere", "e_42_relaxed",
            "e_43_pensive", "e_44_no_mouth", "e_45_worried", "e_46_cry", "e_47_pill", "e_48_celebrate",
            "e_49_gift", "e_50_birthday", "e_51_cold", "e_52_zipper_mouth", "e_53_zany", "e_54_woozy",
            "e_55_winking", "e_56_upside_down", "e_57_star", "e_58_star_struck", "e_59_sneezing", "e_60_cool",
            "e_61_yawning", "e_62_smiling", "e_63_smile_eye", "e_64_slightly_frowning", "e_65_shushing", "e_66_saluting",
            "e_67_nauseated", "e_68_smiling_right", "e_69_smiling_left", "e_70_rolling", "e_71_clown", "e_72_cowboy",
            "e_73_exploding", "e_74_disguised", "e_75_face_head", "e_76_face_monocle", "e_77_disappointed", "e_78_drooling",
            "e_79_face_holding", "e_80_face_diagonal", "e_81_eye_hand", "e_82_spit", "e_83_face_hand", "e_84_shout",
            "e_85_eye_hands", "e_86_eyebrow", "e_87_white_eye", "e_88_cursing", "e_89_thermometer", "e_90_tongue",
            "e_91_flushed", "e_93_grinning", "e_94_hot_face", "e_95_hugging", "e_96_hushed", "e_97_relieved",
            "e_99_frowning", "e_100_knocked_out", "e_101_lying", "e_102_melting", "e_103_money_mouth", "e_104_nerd_face",
            "e_105_pleading", "e_106_pinched_fingers", "e_107_flexed_biceps", "e_108_leg_3d", "e_109_vulcan_salute", "e_120_victory_hand",
            "e_121_thumbs", "e_122_thumbs_down", "e_123_sign_of", "e_124_raised", "e_125_pinching", "e_126_palm_up",
            "e_127_oncoming", "e_128_crossed_fingers", "e_129_leftwards_hand", "e_130_love_you", "e_131_middle_finger", "e_132_ok_hand",
            "e_133_hand_fing", "e_134_handshake", "e_135_heart_hands", "e_136_pointing", "e_137_left_facing", "e_138_banana",
            "e_139_clapping", "e_140_call_me", "e_141_tophand", "e_142_righthand", "e_143_lefthand", "e_144_downhand",
            "e_145_pray", "e_146_star_star", "e_147_applause", "e_148_medal", "e_149_punch", "e_150_thumbsup",
            "e_151_thumbsdown", "e_152_muscle", "e_153_maleficeent", "e_154_broken_heart", "e_155_heart", "e_156_yen_banknote",
            "e_157_red_hz", "e_158_rose", "e_159_ghost", "e_160_fireworks", "e_161_balloon", "e_161_bell_3d",
            "e_162_bell_slash", "e_162_clasphands", "e_163_hit_target", "e_164_framed_pic", "e_165_game_die", "e_166_money_wings",
            "e_167_moon_cake", "e_168_package", "e_169_skull", "e_170_airplane", "e_171_balance_scale", "e_172_quarter_moon",
            "e_173_sun", "e_174_sun_cloud", "e_175_sun_rain", "e_176_sun_behind", "e_177_sun_large", "e_178_sunflower",
            "e_179_warning", "e_180_yin_yang", "e_181_zzz", "e_182_taxi", "e_183_btc", "e_184_usdt",
            "e_185_eth"
    };

    /**
     * Drawables in faceNames order, and the length must equal faceNames.length: faceImages gets
     * one slot more than this array, and the static block writes the delete drawable at
     * faceNames.length, which is past its end if this array is the shorter one.
     */
    public static final int[] faceImagesNoDel = {
            R.drawable.e_01_smile, R.drawable.e_02_joy, R.drawable.e_03_heart_eyes, R.drawable.e_04_sweat_smile,
            R.drawable.e_05_laughing, R.drawable.e_06_wink, R.drawable.e_07_yum, R.drawable.e_08_relieved,
            R.drawable.e_09_fearful, R.drawable.e_10_oh_yeah, R.drawable.e_11_cold_sweat, R.drawable.e_12_scream,
            R.drawable.e_13_kissing_heart, R.drawable.e_14_smirk, R.drawable.e_15_angry, R.drawable.e_16_sweat,
            R.drawable.e_17_stuck, R.drawable.e_18_rage, R.drawable.e_19_etriumph, R.drawable.e_20_mask,
            R.drawable.e_21_confounded, R.drawable.e_22_sunglasses, R.drawable.e_23_sob, R.drawable.e_24_blush,
            R.drawable.e_25_hushed, R.drawable.e_26_doubt, R.drawable.e_27_flushed, R.drawable.e_28_sleepy,
            R.drawable.e_29_sleeping, R.drawable.e_30_disappointed_relieved, R.drawable.e_31_tire, R.drawable.e_32_astonished,
            R.drawable.e_33_button_nose, R.drawable.e_34_frowning, R.drawable.e_35_shut_up, R.drawable.e_36_expressionless,
            R.drawable.e_37_confused, R.drawable.e_38_tired_face, R.drawable.e_39_grin, R.drawable.e_40_unamused,
            R.drawable.e_41_persevere, R.drawable.e_42_relaxed, R.drawable.e_43_pensive, R.drawable.e_44_no_mouth,
            R.drawable.e_45_worried, R.drawable.e_46_cry, R.drawable.e_47_pill, R.drawable.e_48_celebrate,
            R.drawable.e_49_gift, R.drawable.e_50_birthday, R.drawable.e_51_cold, R.drawable.e_52_zipper_mouth,
            R.drawable.e_53_zany, R.drawable.e_54_woozy, R.drawable.e_55_winking, R.drawable.e_56_upside_down,
            R.drawable.e_57_star, R.drawable.e_58_star_struck, R.drawable.e_59_sneezing, R.drawable.e_60_cool,
            R.drawable.e_61_yawning, R.drawable.e_62_smiling, R.drawable.e_63_smile_eye, R.drawable.e_64_slightly_frowning,
            R.drawable.e_65_shushing, R.drawable.e_66_saluting, R.drawable.e_67_nauseated, R.drawable.e_68_smiling_right,
            R.drawable.e_69_smiling_left, R.drawable.e_70_rolling, R.drawable.e_71_clown, R.drawable.e_72_cowboy,
            R.drawable.e_73_exploding, R.drawable.e_74_disguised, R.drawable.e_75_face_head, R.drawable.e_76_face_monocle,
            R.drawable.e_77_disappointed, R.drawable.e_78_drooling, R.drawable.e_79_face_holding, R.drawable.e_80_face_diagonal,
            R.drawable.e_81_eye_hand, R.drawable.e_82_spit, R.drawable.e_83_face_hand, R.drawable.e_84_shout,
            R.drawable.e_85_eye_hands, R.drawable.e_86_eyebrow, R.drawable.e_87_white_eye, R.drawable.e_88_cursing,
            R.drawable.e_89_thermometer, R.drawable.e_90_tongue, R.drawable.e_91_flushed, R.drawable.e_93_grinning,
            R.drawable.e_94_hot_face, R.drawable.e_95_hugging, R.drawable.e_96_hushed, R.drawable.e_97_relieved,
            R.drawable.e_99_frowning, R.drawable.e_100_knocked_out, R.drawable.e_101_lying, R.drawable.e_102_melting,
            R.drawable.e_103_money_mouth, R.drawable.e_104_nerd_face, R.drawable.e_105_pleading, R.drawable.e_106_pinched_fingers,
            R.drawable.e_107_flexed_biceps, R.drawable.e_108_leg_3d, R.drawable.e_109_vulcan_salute, R.drawable.e_120_victory_hand,
            R.drawable.e_121_thumbs, R.drawable.e_122_thumbs_down, R.drawable.e_123_sign_of, R.drawable.e_124_raised,
            R.drawable.e_125_pinching, R.drawable.e_126_palm_up, R.drawable.e_127_oncoming, R.drawable.e_128_crossed_fingers,
            R.drawable.e_129_leftwards_hand, R.drawable.e_130_love_you, R.drawable.e_131_middle_finger, R.drawable.e_132_ok_hand,
            R.drawable.e_133_hand_fing, R.drawable.e_134_handshake, R.drawable.e_135_heart_hands, R.drawable.e_136_pointing,
            R.drawable.e_137_left_facing, R.drawable.e_138_banana, R.drawable.e_139_clapping, R.drawable.e_140_call_me,
            R.drawable.e_141_tophand, R.drawable.e_142_righthand, R.drawable.e_143_lefthand, R.drawable.e_144_downhand,
            R.drawable.e_145_pray, R.drawable.e_146_star_star, R.drawable.e_147_applause, R.drawable.e_148_medal,
            R.drawable.e_149_punch, R.drawable.e_150_thumbsup, R.drawable.e_151_thumbsdown, R.drawable.e_152_muscle,
            R.drawable.e_153_maleficeent, R.drawable.e_154_broken_heart, R.drawable.e_155_heart, R.drawable.e_156_yen_banknote,
            R.drawable.e_157_red_hz, R.drawable.e_158_rose, R.drawable.e_159_ghost, R.drawable.e_160_fireworks,
            R.drawable.e_161_balloon, R.drawable.e_161_bell_3d, R.drawable.e_162_bell_slash, R.drawable.e_162_clasphands,
            R.drawable.e_163_hit_target, R.drawable.e_164_framed_pic, R.drawable.e_165_game_die, R.drawable.e_166_money_wings,
            R.drawable.e_167_moon_cake, R.drawable.e_168_package, R.drawable.e_169_skull, R.drawable.e_170_airplane,
            R.drawable.e_171_balance_scale, R.drawable.e_172_quarter_moon, R.drawable.e_173_sun, R.drawable.e_174_sun_cloud,
            R.drawable.e_175_sun_rain, R.drawable.e_176_sun_behind, R.drawable.e_177_sun_large, R.drawable.e_178_sunflower,
            R.drawable.e_179_warning, R.drawable.e_180_yin_yang, R.drawable.e_181_zzz, R.drawable.e_182_taxi,
            R.drawable.e_183_btc, R.drawable.e_184_usdt, R.drawable.e_185_eth
    };

    /**
     * Copy of faceImagesNoDel with one extra trailing slot, left at 0 until the static block
     * stores the delete drawable there; the grid's last index is the delete key.
     */
    public static final int[] faceImages = Arrays.copyOf(faceImagesNoDel, faceImagesNoDel.length + 1);

    /**
     * Codes by grid index, sized like faceImages so the delete key has a code too; static
     * initializers run in source order, so declaring this above faceImages would not compile.
     */
    public static final String[] faceScr = new String[faceImages.length];

    static {
        // faceNames.length is the first index past the emoji, which is the extra slot only while
        // faceNames and faceImagesNoDel have the same length.
        faceImages[faceNames.length] = R.drawable.e_del;
        for (int i = 0; i < faceNames.length; i++) {
            // Wraps each name in brackets, e.g. e_02_joy becomes [e_02_joy], the exact text CODE
            // matches and CODES holds.
            faceScr[i] = "[" + faceNames[i] + "]";
        }
        // The delete code matches CODE too, but CODES stops before this slot, so a typed [e_del]
        // stays plain text.
        faceScr[faceNames.length] = "[e_del]";
    }

    /**
     * Candidate codes: [e_ then one or more lowercase letters, digits or underscores, then ].
     * [e_01_smile] and [e_del] match; [E_01_smile] and [e_] do not.
     */
    private static final Pattern CODE = Pattern.compile("\\[e_[a-z0-9_]+\\]");
    /**
     * View of faceScr without the delete code, so its indices are those of faceNames and
     * faceImagesNoDel; indexOf scans it linearly for each match.
     */
    private static final List<String> CODES = Arrays.asList(faceScr).subList(0, faceNames.length);

    private final Context context;
    private final int size;

    /** size: the edge in pixels of the emoji drawn in the text. */
    public EmojiInputFilter(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    /**
     * Returning null inserts source[start, end) as given; returning out replaces it with the same
     * characters carrying image spans. Only the inserted range is scanned, so a code completed by
     * a later keystroke, such as a closing bracket typed last, is not spanned.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableString out = null;
        // region limits find to the inserted range, but m.start() and m.end() still count from the
        // beginning of source, hence the subtraction of start below.
        Matcher m = CODE.matcher(source).region(start, end);
        while (m.find()) {
            // -1 for codes that fit the pattern but are not in the set, such as [e_del] or a
            // misspelled name; those stay text.
            int index = CODES.indexOf(m.group());
            // A code that already shows as an image (text copied from the field) keeps its span.
            if (index < 0 || source instanceof Spanned
                    && ((Spanned) source).getSpans(m.start(), m.end(), ImageSpan.class).length > 0) {
                continue;
            }
            if (out == null) {
                // Copied only at the first code that needs a span, so input without one allocates
                // nothing and returns null.
                out = new SpannableString(source.subSequence(start, end));
            }
            Drawable drawable = ContextCompat.getDrawable(context, faceImagesNoDel[index]);
            // ImageSpan sizes and draws by the drawable's bounds, so without this the picture
            // takes no room; every emoji becomes a size by size square, whatever its own
            // proportions.
            drawable.setBounds(0, 0, size, size);
            // Shifts source positions into out, which begins at start: start 2 and a code at 4..16
            // give span 2..14. EXCLUSIVE_EXCLUSIVE keeps text typed right beside the emoji out of
            // the span.
            out.setSpan(new ImageSpan(drawable), m.start() - start, m.end() - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Null when no new code was found, keeping the inserted text and its spans untouched.
        return out;
    }
}

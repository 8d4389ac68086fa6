package com.weltario.sxchatapp.helper;

import android.icu.text.Transliterator;

import com.weltario.sxchatapp.bean.BaseSortData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sorts contacts, rooms and members into the letter sections of the lists: by the first letter of
 * the spelling of their name (Chinese names by pinyin), "#" after Z.
 */
public class SortHelper {

    public interface OnGetSortMark<T> {
        String get(T data);
    }

    private static Transliterator toLatin;

    /**
     * Returns the sorted entries; existMap receives each letter present with the position of its
     * first entry.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<BaseSortData<T>> toSortedModelList(List<T> datas, Map existMap, OnGetSortMark<T> getSortMark) {
        List<BaseSortData<T>> list = new ArrayList<>();
        for (T data : datas) {
            String spell = spell(getSortMark.get(data));
            String first = spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase(Locale.ROOT);
            list.add(new BaseSortData<>(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#", spell, data));
        }
        list.sort((a, b) -> {
            boolean aOther = "#".equals(a.getFirstLetter()), bOther = "#".equals(b.getFirstLetter());
            if (aOther != bOther) return aOther ? 1 : -1;
            return a.getWholeSpell().compareTo(b.getWholeSpell());
        });
        for (int i = 0; i < list.size(); i++) {
            if (!existMap.containsKey(list.get(i).getFirstLetter())) existMap.put(list.get(i).getFirstLetter(), i);
        }
        return list;
    }

    private static synchronized String spell(String name) {
        if (name == null) return "";
        if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        return toLatin.transliterate(name).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
